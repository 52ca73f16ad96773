/*
 * Lets the user enter and save an Alipay account. The field is prefilled from the cached user, and
 * the title bar's Save button sends aliSave with the user's token. BaseActivity's network
 * callbacks then show and hide a progress dialog, toast failures, and on success write the account
 * into the cached user. When the needtoCashAdd extra is true, success also opens
 * Cash2AlipayActivity. Every callback acts only for ALI_SAVE and ignores other requests.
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
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.User;

import xtom.frame.util.XtomToastUtil;

public class AlipayAccountEditActivity extends BaseActivity {
	/**
	 * Request code for the cash screen; onActivityResult matches it to close this screen with
	 * RESULT_OK.
	 */
	private static final int REQUEST_TIXIAN = 2;
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;
	private EditText editText;
	private Button button;
	private boolean needtoCashAdd;
	private String aliuser;

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cardinput);
		// The layout is set before super.onCreate, and editText is used right after it, so
		// findView must have run by the time super.onCreate returns.
		super.onCreate(savedInstanceState);
		User user = getApplicationContext().getUser_2();
		if (user != null) {
			String aliAccount = BaseUtil.transNull(user.getAlipay());
			editText.setText(aliAccount);
			if (!isNull(aliAccount)) {
				// Puts the cursor after the last character, for example at 11 for an 11-character
				// account.
				editText.setSelection(user.getAlipay().length());
			}
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case ALI_SAVE:
			showProgressDialog("请稍候");
			break;

		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case ALI_SAVE:
			cancelProgressDialog();
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case ALI_SAVE:
			User user = getApplicationContext().getUser_2();
			user.setAlipay(aliuser);
			// finish follows in either case, so this screen closes whether or not the cash screen
			// was started.
			if (needtoCashAdd) {
				Intent it = new Intent(mContext, Cash2AlipayActivity.class);
				startActivityForResult(it, REQUEST_TIXIAN);
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case ALI_SAVE:
			XtomToastUtil
					.showShortToast(mContext, "保存失败," + baseResult.getMsg());
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case ALI_SAVE:
			XtomToastUtil.showShortToast(mContext, "保存失败，请稍候再试");
			break;

		default:
			break;
		}
	}

	protected void findView() {
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		titleRight = (Button) findViewById(R.id.title_right_btn);
		editText = (EditText) findViewById(R.id.edittext);
		button = (Button) findViewById(R.id.button);
	}

	protected void getExras() {
		needtoCashAdd = mIntent.getBooleanExtra("needtoCashAdd", false);
	}

	protected void setListener() {
		titleText.setText("支付宝账户");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setText("保存");
		button.setVisibility(View.GONE);
		// The bottom button is hidden and Save sits in the title bar, which is the only control
		// here that triggers aliSave.
		titleRight.setOnClickListener(new SaveListener());
		editText.setHint("请输入支付宝账户");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored here, and only REQUEST_TIXIAN leads to
		// setResult and finish.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_TIXIAN:
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	private class SaveListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The text is kept in aliuser so the success callback stores the value that was sent;
			// an entry that isNull rejects shows a toast and sends nothing.
			aliuser = editText.getText().toString();
			if (isNull(aliuser)) {
				XtomToastUtil.showShortToast(mContext,
						"请输入支付宝账户");
				return;
			}
			String token = getApplicationContext().getUser_2().getToken();
			getNetWorker().aliSave(token, aliuser);
		}
	}

}
