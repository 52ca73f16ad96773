/*
 * Signs the user in with a phone number and password through clientLogin. On success it stores the
 * returned user, the login parameters and an auto-login flag, then announces the change on
 * EventBus. Where the app lands next depends on isIndex and on whether a Main2Activity is still
 * open. The screen also pre-fills the last saved username and links to registration and password
 * recovery.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;

import de.greenrobot.event.EventBus;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 用户登录
 * isIndex true 登录后返回主界面 false 登录后返回当前界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton left;
	private TextView title;
	private Button right;
	private EditText usernameEditText;
	private EditText passwordEditText;
	private Button loginButton;
	private TextView registerTextView;
	private TextView forgetTextView;

	/**
	 * Read from the intent in getExras; forwarded to registration and set on the user after login.
	 */
	private boolean isIndex = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case CLIENT_LOGIN:
				showProgressDialog("正在登录");
				break;
			default:
				break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case CLIENT_LOGIN:
				cancelProgressDialog();
				break;
			default:
				break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case CLIENT_LOGIN:
				HemaArrayResult<User> uResult = (HemaArrayResult<User>) baseResult;
				// The first object of the array result is the signed-in user; it is stored on the
				// application before anything is broadcast.
				User user = uResult.getObjects().get(0);
				getApplicationContext().setUser(user);

				// 保存用户名、密码（已加密）,下次自动登录
				String username = netTask.getParams().get("username");
				String password = netTask.getParams().get("password");
				XtomSharedPreferencesUtil.save(mContext, "username", username);
				XtomSharedPreferencesUtil.save(mContext, "password", password);
				// setListener reads the saved username back to pre-fill the field.
				XtomSharedPreferencesUtil.save(mContext, "autoLogin", "yes");
				HemaUtil.setThirdSave(mContext, false);

				// 登录状态改变
				user.setIndex(isIndex);
				// Event type 1 carries the newly signed-in user to subscribers.
				EventBusMsg msg = new EventBusMsg();
				msg.setType(1);
				msg.setUser(user);
				EventBus.getDefault().post(msg);

				// When isIndex is set or no Main2Activity is open, every activity is closed and
				// Main2Activity is started fresh; otherwise finishing simply returns to the screen
				// beneath.
				if (isIndex || XtomActivityManager.getActivityByClass(Main2Activity.class) == null) {
					XtomActivityManager.finishAll();
					Intent it = new Intent(mContext, Main2Activity.class);
					startActivity(it);
				}
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case CLIENT_LOGIN:
				XtomToastUtil.showShortToast(mContext, "登录失败，" + baseResult.getMsg());
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case CLIENT_LOGIN:
				XtomToastUtil.showShortToast(mContext, "登录失败，请稍后再试");
				break;
			default:
				break;
		}
	}

	@Override
	protected void findView() {
		left = (ImageButton) findViewById(R.id.title_left_btn);
		title = (TextView) findViewById(R.id.title_text);
		right = (Button) findViewById(R.id.title_right_btn);
		usernameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);
		loginButton = (Button) findViewById(R.id.login);
		registerTextView = (TextView) findViewById(R.id.register);
		forgetTextView = (TextView) findViewById(R.id.forget_password);
	}

	@Override
	protected void getExras() {
		isIndex = mIntent.getBooleanExtra("isIndex", false);
	}

	@Override
	protected void setListener() {
		title.setText("登录");
		right.setVisibility(View.GONE);
		left.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerTextView.setOnClickListener(this);
		forgetTextView.setOnClickListener(this);

		String username = XtomSharedPreferencesUtil.get(mContext, "username");
		if (!isNull(username)) {
			usernameEditText.setText(username);
		}
	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				break;
			case R.id.login:
				String username = usernameEditText.getText().toString().trim();
				// Unlike the username, the password is not trimmed, so leading and trailing spaces
				// are sent as part of it.
				String password = passwordEditText.getText().toString();
				if (isNull(username)) {
					XtomToastUtil.showShortToast(mContext, "请输入手机号");
					return;
				}
				if (isNull(password)) {
					XtomToastUtil.showShortToast(mContext, "请输入密码");
					return;
				}
				getNetWorker().clientLogin(username, password);
				break;
			case R.id.register:
				it = new Intent(mContext, Register0Activity.class);
				// Passes isIndex on to registration.
				it.putExtra("isIndex", isIndex);
				startActivity(it);
				break;
			case R.id.forget_password:
				it = new Intent(mContext, GetPassword0Activity.class);
				// keytype 1 selects recovery of the login password.
				it.putExtra("keytype", "1");
				startActivity(it);
				break;
			default:
				break;
		}
	}
}
