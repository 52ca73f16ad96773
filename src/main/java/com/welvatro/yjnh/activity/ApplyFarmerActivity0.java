/*
 * Shows the rules for applying as a farmer and forwards to the application form. It sends no
 * network requests, so every data callback is empty. The apply button opens ApplyFarmerActivity
 * with type 1.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;

/**
 * 申请成为农户(田家)：说明页
 * 立即申请 -> 农户认证(ApplyFarmerActivity type=1)
 */
public class ApplyFarmerActivity0 extends BaseActivity implements View.OnClickListener {
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;
	private TextView tvRule;
	private Button btnApply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_apply_farmer0);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Required by the base class but unused, since this screen sends no requests.
	 */
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
	}

	@Override
	protected void findView() {
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		titleRight = (Button) findViewById(R.id.title_right_btn);
		tvRule = (TextView) findViewById(R.id.tv_rule);
		btnApply = (Button) findViewById(R.id.btn_apply);
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		titleText.setText("申请成为农户");
		// The title's right button is hidden because it has no role on this page.
		titleRight.setVisibility(View.GONE);
		// The rule text is set in code, so changing the requirements shown means editing this
		// string.
		tvRule.setText("成为易家农户后，您可以发布自家农货、接受定制订单、管理顾客并获得收益。\n"
				+ "申请需填写真实姓名、身份证号、联系电话和所在地址，并上传身份证照片，审核通过后即成为农户。");
		titleLeft.setOnClickListener(this);
		btnApply.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				break;
			case R.id.btn_apply:
				// The form opens with type 1, and this page finishes, so going back from the form
				// skips the rules screen.
				Intent it = new Intent(mContext, ApplyFarmerActivity.class);
				it.putExtra("type", 1);
				startActivity(it);
				finish();
				break;
			default:
				break;
		}
	}
}
