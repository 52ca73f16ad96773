/*
 * Lets the user edit the bank account used for withdrawals. Four rows show the bank name, account
 * holder, card number and opening branch, and each row opens a picker or input screen whose result
 * is written back into its TextView. The title-bar save button checks the four values and sends
 * them in a bank-save request. The network callbacks, keyed on BANK_SAVE, show and hide a progress
 * dialog and report failures by toast; on success they copy the submitted strings into the cached
 * User and close the screen. When the screen is started with needtoCashAdd set, a successful save
 * also opens the cash-withdrawal screen.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Bank;
import com.welvatro.yjnh.bean.User;

import xtom.frame.util.XtomToastUtil;

/**
 * 
 * 银行卡详情
 */
public class BankEditActivity extends BaseActivity implements OnClickListener {
	private LinearLayout layout_0, layout_1, layout_2, layout_3;
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView titleText;
	private User user;
	private TextView bankname, bankuser, bankcard, bankaddress;
	/**
	 * Snapshot of the four values taken when save is pressed; the success callback copies these
	 * into the user, not whatever the TextViews show by then.
	 */
	String nameStr, userStr, cardStr, addressStr;
	private static final int REQUEST_TIXIAN = 18;
	/**
	 * Read from the "needtoCashAdd" intent extra and false when that extra is absent.
	 */
	private boolean needtoCashAdd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_editcard);
		// The cached user supplies the initial field values and also the prefill sent to the input
		// screens; it is read before super.onCreate runs.
		user = getApplicationContext().getUser_2();
		super.onCreate(savedInstanceState);
		// initBank writes into the TextView fields, so it must run after findView has assigned
		// them.
		initBank();

	}

	private void initBank() {
		// With no cached user, the four fields keep their layout text.
		if (user != null) {
			bankname.setText(user.getBankname());
			bankuser.setText(user.getBankuser());
			bankcard.setText(user.getBankcard());
			bankaddress.setText(user.getBankaddress());
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case BANK_SAVE:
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
		case BANK_SAVE:
			// Dismisses the dialog opened in callBeforeDataBack for the same request.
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
		case BANK_SAVE:
			// Keeps the in-memory user in step with the server, so later reads of getUser_2 see
			// the new account without a reload.
			user.setBankname(nameStr);
			user.setBankuser(userStr);
			user.setBankcard(cardStr);
			user.setBankaddress(addressStr);
			// The withdrawal screen is started and this screen is then closed in the same pass.
			if(needtoCashAdd){
				Intent it = new Intent(mContext, Cash2BankActivity.class);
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
		case BANK_SAVE:
			XtomToastUtil.showShortToast(mContext, "保存失败," + baseResult.getMsg());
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
		case BANK_SAVE:
			// This callback gets no result object, so a fixed message is shown instead of a server
			// message.
			XtomToastUtil.showShortToast(mContext, "保存失败，请稍后再试");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		this.titleLeft = (ImageButton) this.findViewById(R.id.title_left_btn);
		this.titleText = (TextView) this.findViewById(R.id.title_text);
		this.titleRight = (Button) this.findViewById(R.id.title_right_btn);
		this.layout_0 = (LinearLayout) findViewById(R.id.layout_0);
		this.bankname = (TextView) this.findViewById(R.id.bankname);
		this.layout_1 = (LinearLayout) findViewById(R.id.layout_1);
		this.bankuser = (TextView) this.findViewById(R.id.bankuser);
		this.layout_2 = (LinearLayout) findViewById(R.id.layout_2);
		this.bankcard = (TextView) this.findViewById(R.id.bankcard);
		this.layout_3 = (LinearLayout) findViewById(R.id.layout_3);
		this.bankaddress = (TextView) this.findViewById(R.id.bankaddress);

	}

	@Override
	protected void getExras() {
		needtoCashAdd= mIntent.getBooleanExtra("needtoCashAdd", false);
	}

	@Override
	protected void setListener() {
		titleText.setText("编辑提现账号");
		titleLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setText("保存");
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setOnClickListener(new SaveListener());
		layout_0.setOnClickListener(this);
		layout_1.setOnClickListener(this);
		layout_2.setOnClickListener(this);
		layout_3.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_0:
			// Request code 0 returns a serialized Bank in "bank"; codes 1 to 3 match the cases in
			// onActivityResult.
			Intent it = new Intent(mContext, BankActivity.class);
			startActivityForResult(it, 0);
			break;
		case R.id.layout_1:
			// SetInputActivity receives the request code, a field label and the value to prefill.
			// The value comes from the user object, not from the TextView.
			Intent it1 = new Intent(mContext, SetInputActivity.class);
			it1.putExtra("requestCode", 1);
			it1.putExtra("name", "户主姓名");
			it1.putExtra("value", user.getBankuser());
			startActivityForResult(it1, 1);
			break;
		case R.id.layout_2:
			Intent it2 = new Intent(mContext, SetInputActivity.class);
			it2.putExtra("requestCode", 2);
			it2.putExtra("name", "银行卡号");
			it2.putExtra("value", user.getBankcard());
			startActivityForResult(it2, 2);
			break;
		case R.id.layout_3:
			Intent it3 = new Intent(mContext, SetInputActivity.class);
			it3.putExtra("requestCode", 3);
			it3.putExtra("name", "开户行名称");
			it3.putExtra("value", user.getBankaddress());
			startActivityForResult(it3, 3);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or input screen leaves its field untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				Bank bank = (Bank) data.getSerializableExtra("bank");
				// Only the bank's name is kept from the returned Bank.
				bankname.setText(bank.getName());
				break;
			case 1:
				String user = data.getStringExtra("backdata");
				bankuser.setText(user);
				break;
			case 2:
				String card = data.getStringExtra("backdata");
				bankcard.setText(card);
				break;
			case 3:
				String address = data.getStringExtra("backdata");
				bankaddress.setText(address);
				break;
			// The withdrawal screen's OK result is passed on to this screen's caller.
			case REQUEST_TIXIAN:
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 银行卡保存监听
	 * 
	 */
	private class SaveListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			// All four values are captured before any check, and the checks report only the first
			// empty one: bank, then holder, then card, then branch.
			userStr = bankuser.getText().toString();
			nameStr = bankname.getText().toString();
			cardStr = bankcard.getText().toString();
			addressStr = bankaddress.getText().toString();
			if (isNull(nameStr)) {
				XtomToastUtil.showShortToast(mContext, "请选择一个银行");
				return;
			}
			if (isNull(userStr)) {
				XtomToastUtil.showShortToast(mContext, "请输入户主姓名");
				return;
			}
			if (isNull(cardStr)) {
				XtomToastUtil.showShortToast(mContext, "请输入银行卡号");
				return;
			}
			if (isNull(addressStr)) {
				XtomToastUtil.showShortToast(mContext, "请输入开户行名称");
				return;
			}
			// The token is read from the application context at click time.
			String token = getApplicationContext().getUser_2().getToken();
			// Arguments go as holder, bank name, card, branch; the outcome arrives through the
			// callbacks above.
			getNetWorker().bankSave(token, userStr, nameStr, cardStr,
					addressStr);
		}

	}

}
