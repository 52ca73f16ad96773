/*
 * First step of password recovery: the user enters a mobile number, requests an SMS code with
 * codeGet, then submits the code with codeVerify. A successful codeGet starts a 60-second
 * countdown thread whose messages swap the send button for a seconds display and back again. A
 * successful codeVerify passes the number, the token returned by the server and keytype on to
 * GetPassword1Activity and closes this screen. The username field holds the number the last code
 * was requested for, and the next step is refused unless the current input matches it.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.User;

import xtom.frame.util.XtomToastUtil;

/**
 * 找回密码1：手机号、验证码
 * keytype 1 登录密码 2 支付(提现)密码；验证通过后进入重设密码(GetPassword1Activity)
 */
public class GetPassword0Activity extends BaseActivity implements View.OnClickListener {
	private ImageButton left;
	private TextView title;
	private Button right;
	private EditText usernameEditText;
	private EditText codeEditText;
	private Button sendButton;
	private LinearLayout layoutRepeat;
	private TextView secondTextView;
	private Button nextButton;

	private String username;
	/**
	 * 1 unless the caller passes another value; getExras restores 1 when the extra is missing.
	 */
	private String keytype = "1";
	private User user;
	/**
	 * Set once a code has been sent successfully; onClick treats a non-null value as proof that a
	 * code was requested.
	 */
	private TimeThread timeThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_getpassword0);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown loop when the screen is destroyed.
		if (timeThread != null) {
			timeThread.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case CODE_GET:
			case CODE_VERIFY:
				showProgressDialog("请稍候");
				break;
			default:
				break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case CODE_GET:
			case CODE_VERIFY:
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
			case CODE_GET:
				XtomToastUtil.showShortToast(mContext, "验证码已发送，请注意查收");
				// Each successful send starts a fresh countdown.
				timeThread = new TimeThread(new TimeHandler(this));
				timeThread.start();
				break;
			case CODE_VERIFY:
				HemaArrayResult<String> sResult = (HemaArrayResult<String>) baseResult;
				// The server returns the temporary token as the first element of the array result.
				String tempToken = sResult.getObjects().get(0);
				Intent it = new Intent(mContext, GetPassword1Activity.class);
				it.putExtra("username", username);
				it.putExtra("tempToken", tempToken);
				it.putExtra("keytype", keytype);
				startActivity(it);
				// Closing here means pressing back on the next step does not return to this
				// screen.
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
			case CODE_GET:
				XtomToastUtil.showShortToast(mContext, "发送验证码失败，" + baseResult.getMsg());
				break;
			case CODE_VERIFY:
				XtomToastUtil.showShortToast(mContext, "验证码错误，" + baseResult.getMsg());
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case CODE_GET:
				XtomToastUtil.showShortToast(mContext, "发送验证码失败，请稍后再试");
				break;
			case CODE_VERIFY:
				XtomToastUtil.showShortToast(mContext, "验证失败，请稍后再试");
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
		codeEditText = (EditText) findViewById(R.id.code);
		sendButton = (Button) findViewById(R.id.sendcode);
		layoutRepeat = (LinearLayout) findViewById(R.id.layout_repeat);
		secondTextView = (TextView) findViewById(R.id.second);
		nextButton = (Button) findViewById(R.id.next);
	}

	@Override
	protected void getExras() {
		// getStringExtra yields null when the extra is absent, which would overwrite the field's
		// default without the check below.
		keytype = mIntent.getStringExtra("keytype");
		if (isNull(keytype)) {
			keytype = "1";
		}
		user = getApplicationContext().getUser_2();
	}

	@Override
	protected void setListener() {
		title.setText("2".equals(keytype) ? "找回支付密码" : "找回密码");
		if ("2".equals(keytype) && user != null) {
			// 支付密码只能通过本账号手机号找回
			usernameEditText.setText(user.getUsername());
			usernameEditText.setEnabled(false);
		}
		right.setVisibility(View.GONE);
		left.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				break;
			case R.id.sendcode:
				// The number is remembered at send time so Next can check that the code belongs to
				// it.
				username = usernameEditText.getText().toString().trim();
				if (!checkMobile(username)) {
					return;
				}
				getNetWorker().codeGet(username);
				break;
			case R.id.next:
				String mobile = usernameEditText.getText().toString().trim();
				if (!checkMobile(mobile)) {
					return;
				}
				// Refuses when no code was ever sent or the number was edited after sending, e.g.
				// a code sent to one number and the field then changed to another.
				if (timeThread == null || !mobile.equals(username)) {
					XtomToastUtil.showShortToast(mContext, "请先获取验证码");
					return;
				}
				String code = codeEditText.getText().toString().trim();
				if (isNull(code)) {
					XtomToastUtil.showShortToast(mContext, "请输入验证码");
					return;
				}
				getNetWorker().codeVerify(username, code);
				break;
			default:
				break;
		}
	}

	private boolean checkMobile(String mobile) {
		if (isNull(mobile)) {
			XtomToastUtil.showShortToast(mContext, "请输入手机号");
			return false;
		}
		// Whole-string match: a 1, then a digit from 3 to 8, then nine more digits, 11 in all;
		// 13812345678 passes and 12812345678 fails.
		if (!mobile.matches("^[1][3-8]\\d{9}")) {
			XtomToastUtil.showShortToast(mContext, "手机号格式不正确");
			return false;
		}
		return true;
	}

	/**
	 * Applies countdown messages to the activity's views: what carries the seconds left, and -1
	 * means the countdown is over.
	 */
	private static class TimeHandler extends Handler {

		GetPassword0Activity activity;

		public TimeHandler(GetPassword0Activity activity) {
			this.activity = activity;
		}

		public void handleMessage(Message msg) {
			int curr = msg.what;
			switch (curr) {
				// End of the countdown: the send button comes back, labelled for resending.
				case -1:
					activity.sendButton.setText("重新发送");
					activity.sendButton.setVisibility(View.VISIBLE);
					activity.layoutRepeat.setVisibility(View.GONE);
					break;
				default:
					// Any other value hides the send button and shows the remaining seconds.
					activity.sendButton.setVisibility(View.GONE);
					activity.layoutRepeat.setVisibility(View.VISIBLE);
					activity.secondTextView.setText("" + curr);
					break;
			}
		}
	}

	private class TimeThread extends Thread {

		private TimeHandler timeHandler;
		private int curr;

		public TimeThread(TimeHandler timeHandler) {
			this.timeHandler = timeHandler;
		}

		/**
		 * Zeroing curr makes the loop end after its current sleep; the final -1 message is still
		 * sent.
		 */
		void cancel() {
			this.curr = 0;
		}

		@Override
		public void run() {
			// Sends 60, 59 and so on down to 1, one second apart, then -1; an interrupt only cuts
			// that second short.
			curr = 60;
			while (curr > 0) {
				timeHandler.sendEmptyMessage(curr);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				curr--;
			}
			timeHandler.sendEmptyMessage(-1);
		}
	}
}
