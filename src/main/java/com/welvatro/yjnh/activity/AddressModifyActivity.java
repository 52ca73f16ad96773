/*
 * Creates or edits a shipping address. getExras reads an optional Address from the intent, and
 * init copies its fields and region ids into the form. Without one, id stays "0". Each region row
 * opens CityActivity for a result with a type and a parent id. onActivityResult stores the picked
 * id and name, and clears the lower levels when a parent changes. Save checks the fields in a
 * fixed order and then calls addressSave. The network callbacks show progress, confirm success and
 * finish with RESULT_OK after one second, or show a toast on failure.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Address;

import xtom.frame.util.XtomToastUtil;

/**
 * 地址新增与编辑
 */
public class AddressModifyActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * These request codes only tell onActivityResult which region level CityActivity is returning.
	 * Their values just need to differ from one another.
	 */
	private static final int REQUEST_PROVINCE = 259;
	private static final int REQUEST_CITY = 260;
	private static final int REQUEST_DISTRICT = 261;

	@Bind(R.id.title_right_btn)
	Button titleRightBtn;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.edt_name)
	EditText edtName;
	@Bind(R.id.edt_mobile)
	EditText edtMobile;
	@Bind(R.id.tv_province)
	TextView tvProvince;
	@Bind(R.id.tv_city)
	TextView tvCity;
	@Bind(R.id.tv_region)
	TextView tvRegion;
	@Bind(R.id.edt_zipcode)
	EditText edtZipcode;
	@Bind(R.id.edt_address)
	EditText edtAddress;

	/**
	 * This is null when the screen adds a new address rather than editing one.
	 */
	private Address address;
	/**
	 * The three ids stay empty until they are loaded from the address or picked. isNull checks on
	 * provinceId and cityId gate the city and region pickers.
	 */
	private String provinceId = "";
	private String cityId = "";
	private String regionId = "";
	/**
	 * "0" is sent to addressSave for a new address. When editing, init replaces it with the
	 * existing address id.
	 */
	private String id = "0";
	private int btnColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_addressmodify);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
		BaseUtil.setEmojiFilterWithLength(edtName, 8);
		BaseUtil.setEmojiFilterWithLength(edtAddress, 50);
		init();
	}

	private void init() {
		btnColor=getResources().getColor(R.color.theme_orange);
		// init depends on getExras having already set address. When it is null, the form stays
		// blank and the ids keep their defaults.
		if (address != null) {
			id = address.getId();
			edtName.setText(address.getName());
			edtMobile.setText(address.getTel());
			// namepath must hold at least three comma-separated names, in the order province,
			// city, district. For example, "A,B,C" fills the three labels with A, B and C, while a
			// value with fewer parts throws ArrayIndexOutOfBoundsException.
			String[] str = address.getNamepath().split(",");
			tvProvince.setText(str [0]);
			tvCity.setText(str [1]);
			tvRegion.setText(str [2]);
			edtZipcode.setText(address.getZipcode());
			edtAddress.setText(address.getAddress());
			// The stored ids are loaded so that a save without new picks sends the same region,
			// and so the city and region pickers open under the current parents.
			provinceId = address.getProvince_id();
			cityId = address.getCity_id();
			regionId = address.getDistrict_id();
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		// Only the save request shows the progress dialog. Other task types pass through
		// untouched.
		switch (information) {
		case ADDRESS_SAVE:
			showProgressDialog("请稍后");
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
		case ADDRESS_SAVE:
			// This closes the dialog that callBeforeDataBack opened for the same save task.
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
		case ADDRESS_SAVE:
			showTextDialog("收货地址保存成功");
			// The one-second delay leaves the success dialog on screen before RESULT_OK is
			// returned to the starting activity and this screen finishes.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					setResult(RESULT_OK);
					finish();
				}
			}, 1000);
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
		case ADDRESS_SAVE:
			// Here the server answered with a failure, so its own message is appended.
			// Request-level failures show the generic text below instead.
			XtomToastUtil.showShortToast(mContext, "保存失败，"+baseResult.getMsg());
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
		case ADDRESS_SAVE:
			XtomToastUtil.showShortToast(mContext, "保存失败，请稍后再试");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {

	}

	@Override
	protected void getExras() {
		address = (Address) mIntent.getSerializableExtra("address");
	}

	@Override
	protected void setListener() {
		titleText.setText("地址编辑");
		titleRightBtn.setText("保存");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker changes nothing, and super.onActivityResult is only reached for
		// RESULT_OK.
		if (RESULT_OK == resultCode) {

			switch (requestCode) {
			case REQUEST_PROVINCE:
				// getCityId and getCityName supply the picked id and name. A different province
				// clears the city and region, because they belong to the old one. For example,
				// with province "1" and city "5", picking province "2" empties cityId, regionId
				// and both labels. Re-picking "1" keeps them.
				if (!this.getCityId().equals(provinceId) ) {
					cityId = "";
					regionId = "";
					tvCity.setText("");
					tvRegion.setText("");
				}
				provinceId = this.getCityId();
				tvProvince.setText(this.getCityName());
				break;
			case REQUEST_CITY:
				// The same rule applies one level down: a new city clears only the region.
				if (!this.getCityId().equals(cityId) ) {
					regionId = "";
					tvRegion.setText("");
				}
				cityId = this.getCityId();
				tvCity.setText(this.getCityName());
				break;
			case REQUEST_DISTRICT:
				regionId = this.getCityId();
				tvRegion.setText(this.getCityName());
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	@OnClick({ R.id.title_left_btn, R.id.title_right_btn, R.id.layout_province,
			R.id.layout_city, R.id.layout_region })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_province:
			Intent itProvince = new Intent(mContext, CityActivity.class);
			// Each level passes its parent: the province list uses parent "0", the city list uses
			// provinceId and the region list uses cityId, with types 2, 3 and 4.
			itProvince.putExtra("type", 2);
			itProvince.putExtra("parent_id", "0");
			startActivityForResult(itProvince, REQUEST_PROVINCE);
			break;
		case R.id.layout_city:
			// A city cannot be picked before a province has an id.
			if (isNull(provinceId)) {
				XtomToastUtil.showShortToast(mContext, "请选择省份");
				return;
			}
			Intent itCity = new Intent(mContext, CityActivity.class);
			itCity.putExtra("type", 3);
			itCity.putExtra("parent_id", provinceId);
			startActivityForResult(itCity, REQUEST_CITY);
			break;
		case R.id.layout_region:
			// A region cannot be picked before a city has an id.
			if (isNull(cityId)) {
				XtomToastUtil.showShortToast(mContext, "请选择省份");
				return;
			}
			Intent itRegion = new Intent(mContext, CityActivity.class);
			itRegion.putExtra("type", 4);
			itRegion.putExtra("parent_id", cityId);
			startActivityForResult(itRegion, REQUEST_DISTRICT);
			break;
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_btn:
			// All fields are trimmed before checking, so whitespace-only input counts as empty.
			// The checks below stop at the first failure and show a toast.
			String nicknameStr = edtName.getText().toString().trim();
			String mobileStr = edtMobile.getText().toString().trim();
			String provinceStr = tvProvince.getText().toString().trim();
			String cityStr = tvCity.getText().toString().trim();
			String regionStr = tvRegion.getText().toString().trim();
			String zipcodeStr = edtZipcode.getText().toString().trim();
			String addressStr = edtAddress.getText().toString().trim();
			if (isNull(nicknameStr)) {
				XtomToastUtil.showShortToast(mContext, "请填写收件人姓名");
				return;
			}
			if (isNull(mobileStr)) {
				XtomToastUtil.showShortToast(mContext, "请填写电话号码");
				return;
			}
			// Only the length is checked here, with no pattern: "1380013800" (10 characters) is
			// rejected, while any string of 11 or more characters passes.
			if (mobileStr.length()<11) {
				XtomToastUtil.showShortToast(mContext, "请输入有效的固话或者手机号");
				return;
			}
			// The region checks read the displayed names, not the ids. onActivityResult keeps
			// names and ids cleared together, so the two stay in step.
			if (isNull(provinceStr)) {
				XtomToastUtil.showShortToast(mContext, "请选择省份");
				return;
			}
			if (isNull(cityStr)) {
				XtomToastUtil.showShortToast(mContext, "请选择地级市");
				return;
			}
			if (isNull(regionStr)) {
				XtomToastUtil.showShortToast(mContext, "请选择县区");
				return;
			}
			if (isNull(zipcodeStr)) {
				XtomToastUtil.showShortToast(mContext, "请填写邮编");
				return;
			}
			if (isNull(addressStr)) {
				XtomToastUtil.showShortToast(mContext, "请填写详细地址");
				return;
			}
			// The request carries the current user's token and sends the region ids rather than
			// their names. With id "0", it is a new address.
			getNetWorker().addressSave(getApplicationContext().
					getUser_2().getToken(), id, nicknameStr, 
					mobileStr, provinceId, cityId, regionId, 
					addressStr, zipcodeStr);
			break;
		default:
			break;
		}
	}
}
