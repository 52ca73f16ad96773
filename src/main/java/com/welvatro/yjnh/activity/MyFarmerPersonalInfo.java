/*
 * Shows and edits the signed-in farmer's profile and sends the edited values back to the server.
 * onCreate requests the profile and, when the local district table is empty, the district list;
 * the shared network callbacks route each reply by its BaseHttpInformation type. A profile reply
 * fills the pending fields and the text views through setDatas, and a district reply is written to
 * the local table on a background task. Taps open an editor screen or a picker, and each returned
 * value lands in a pending field such as nickname_p or salecontent. Saving checks all seven
 * pending fields in turn, then sends them in one farmerSave call; success posts an EventBus
 * message.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.uu.view.ActionSheetDialog;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.ProvinceCityDistrict;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.db.CityDBClient;
import com.welvatro.yjnh.view.ProvinceCityDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;

/**
 *我的个人信息
 *
 */
public class MyFarmerPersonalInfo extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request codes for the editor screens; onActivityResult uses them to tell which field came
	 * back, e.g. REQUEST_AGE is 256 + 3 = 259.
	 */
	private static final int REQUEST_NICKNAME = 256 + 1;
	private static final int REQUEST_AGE = 256 + 3;
	private static final int REQUEST_NUM = 256 + 4;
	private static final int REQUEST_PHONE = 256 + 5;
	private static final int REQUEST_MAJOR = 256 + 6;

	/**
	 * Pending values shown on screen and sent on save; setDatas, the editor results, the sex sheet
	 * and the area picker all write them.
	 */
	private String nickname_p = "";
	private String sex_p = "";
	private String area_p;
	private String age_p;
	private String num_p;
	private String phone_p;

	private ImageButton titleLeft;
	private Button titleRight;
	private TextView titleText;

	// 修改项
	private TextView tv_nickname;// 户主姓名
	private TextView tv_sex;// 性别
	private TextView tv_area;// 地区
	private TextView tv_role;// 角色
	private TextView tv_major;// 主营项目
	private TextView tv_age;// 年龄
	private TextView tv_num;// 人口
	private TextView tv_phone;// 电话

	/**
	 * Profile from the last successful profile reply; setDatas reads it.
	 */
	private ClientDetails details;

	/**
	 * Area picker, built on the first tap on the area field and reused after that, so its listener
	 * is attached only once.
	 */
	private ProvinceCityDialog dialog;

	/**
	 * Pending main-business text; it is handled like the *_p fields but has no suffix.
	 */
	private String salecontent;
	CityDBClient cityDBClient;
	User user;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		setContentView(R.layout.my_farmer_personal_info);
		super.onCreate(savedInstanceState);
		user = getApplicationContext().getUser_2();
		super.onCreate(savedInstanceState);
		getNetWorker().clientGet(user.getToken(), user.getId());
		cityDBClient = new CityDBClient(mContext);
		// District data is fetched only when the local table has no rows, so a filled table is
		// reused on later visits.
		if (0 == cityDBClient.getDataCount()) {
			getNetWorker().getDistrictList("-2");
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// A cancelled editor leaves the pending field and its view unchanged.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {

				// Each editor returns its text in the "content" extra, and that text replaces both
				// the pending field and the visible text.
				case REQUEST_NICKNAME:
					nickname_p = data.getStringExtra("content");
					tv_nickname.setText(nickname_p);
					break;
				case REQUEST_AGE:
					age_p = data.getStringExtra("content");
					tv_age.setText(age_p);
					break;
				case REQUEST_NUM:
					num_p = data.getStringExtra("content");
					tv_num.setText(num_p);
					break;
				case REQUEST_PHONE:
					phone_p = data.getStringExtra("content");
					tv_phone.setText(phone_p);
					break;
				case REQUEST_MAJOR:
					salecontent = data.getStringExtra("content");
					tv_major.setText(salecontent);
					break;

			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void callBeforeDataBack(final HemaNetTask netTask) {
		BaseHttpInformation info = (BaseHttpInformation) netTask.getHttpInformation();
		// The three request types used on this screen show a blocking progress dialog while they
		// run, and callAfterDataBack closes it.
		switch (info) {
			case CLIENT_GET:
			case DISTRICT_LIST:
			case CLIENT_SAVE:
				showProgressDialog("请稍候");
				break;

			default:
				break;
		}
	}

	@Override
	protected void callAfterDataBack(final HemaNetTask netTask) {
		BaseHttpInformation info = (BaseHttpInformation) netTask.getHttpInformation();
		switch (info) {
			case CLIENT_GET:
			case DISTRICT_LIST:
			case CLIENT_SAVE:
				cancelProgressDialog();
				break;

			default:
				break;
		}
	}

	@Override
	protected void callBackForServerSuccess(final HemaNetTask netTask,
			final HemaBaseResult baseResult) {
		BaseHttpInformation info = (BaseHttpInformation) netTask.getHttpInformation();
		switch (info) {
			case CLIENT_GET:
				@SuppressWarnings("unchecked")
				HemaArrayResult<ClientDetails> uResult = (HemaArrayResult<ClientDetails>) baseResult;
				// Only the first record in the reply is used, so the reply must hold at least one.
				details = uResult.getObjects().get(0);
				setDatas();
				break;

			case CLIENT_SAVE:
				XtomToastUtil.showShortToast(mContext, "保存成功");
				// Other screens get the saved name, area and main business through an EventBus
				// message of type 25, with the current token.
				EventBusMsg msg = new EventBusMsg();
				msg.setType(25);
				// The User is built from the pending fields at the moment the reply arrives, not
				// from a copy of what was sent.
				User user = new User(nickname_p, area_p, getApplicationContext().getUser_2().getToken(), salecontent);
				msg.setUser(user);
				EventBus.getDefault().post(msg);
				break;
			case DISTRICT_LIST:
				HemaPageArrayResult<ProvinceCityDistrict> result = (HemaPageArrayResult<ProvinceCityDistrict>) baseResult;
				ArrayList<ProvinceCityDistrict> districts = result.getObjects();
				// An empty or missing list is ignored, because the save task clears the table
				// before it inserts rows.
				if (null != districts && 0 < districts.size()) {
					new SaveDistrictTask().execute(districts);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerFailed(final HemaNetTask netTask,
			final HemaBaseResult baseResult) {
		BaseHttpInformation info = (BaseHttpInformation) netTask.getHttpInformation();
		switch (info) {
			case CLIENT_GET:
				// The server's own message is added after the fixed prefix.
				XtomToastUtil.showShortToast(mContext, "获取信息失败," + baseResult.getMsg());
				break;
			case CLIENT_SAVE:
				XtomToastUtil.showShortToast(mContext, "保存失败," + baseResult.getMsg());
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(final HemaNetTask netTask,
			final int failedType) {
		BaseHttpInformation info = (BaseHttpInformation) netTask.getHttpInformation();
		switch (info) {
			case CLIENT_GET:
				// This path gets only a failure type and no server message, so a fixed retry hint
				// is shown.
				XtomToastUtil.showShortToast(mContext, "获取信息失败, 请稍候再试");
				break;
			case CLIENT_SAVE:
				XtomToastUtil.showShortToast(mContext, "保存失败, 请稍候再试");
				break;
			default:
				break;
		}
	}

	private void setDatas() {
		nickname_p = details.getNickname();
		sex_p = details.getSex();
		age_p = details.getAge();
		num_p = details.getFamilycount();
		area_p = details.getAddress();
		// The literal text "null" becomes an empty string for the area, phone and main business,
		// so that word never shows in those views. For example, an address of "null" leaves
		// tv_area blank.
		area_p = "null".equals(area_p) ? "" : area_p;
		phone_p = details.getMobile();
		phone_p = "null".equals(phone_p) ? "" : phone_p;
		salecontent = details.getSalecontent();
		salecontent = "null".equals(salecontent) ? "" : salecontent;
		// Name, sex, age and household size are shown exactly as the reply gave them, with no
		// "null" check.
		tv_nickname.setText(details.getNickname());
		tv_sex.setText(details.getSex());
		tv_age.setText(details.getAge());
		tv_num.setText(details.getFamilycount());

		tv_area.setText(isNull(area_p) ? "" : area_p);
		tv_major.setText(isNull(salecontent) ? "" : salecontent);
		tv_phone.setText(isNull(phone_p) ? "" : phone_p);
	}

	@Override
	protected void findView() {
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		titleRight = (Button) findViewById(R.id.title_right_btn);
		tv_nickname = (TextView) findViewById(R.id.nickname);
		tv_sex = (TextView) findViewById(R.id.sex);
		tv_age = (TextView) findViewById(R.id.age);
		tv_num = (TextView) findViewById(R.id.num);
		tv_area = (TextView) findViewById(R.id.area);
		tv_role = (TextView) findViewById(R.id.role);
		tv_major = (TextView) findViewById(R.id.major);
		tv_phone = (TextView) findViewById(R.id.phone);
	}

	@Override
	protected void setListener() {
		titleRight.setVisibility(View.VISIBLE);
		titleText.setText("基本信息");
		titleRight.setText("保存");
		titleLeft.setOnClickListener(this);
		tv_nickname.setOnClickListener(this);
		tv_sex.setOnClickListener(this);
		tv_age.setOnClickListener(this);
		tv_num.setOnClickListener(this);
		tv_area.setOnClickListener(this);
		tv_phone.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		tv_major.setOnClickListener(this);
	}

	public void showSex() {
		// Picking an item sets both sex_p and tv_sex. Closing the sheet without a pick leaves the
		// earlier value in place.
		new ActionSheetDialog(mContext).builder().setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("男", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(final int which) {
						sex_p = "男";
						tv_sex.setText(sex_p);
					}
				}).addSheetItem("女", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(final int which) {
						sex_p = "女";
						tv_sex.setText(sex_p);
					}
				}).show();

	}

	/**
	 * Replaces the local district table with a downloaded list. The progress dialog opens and
	 * closes on the UI thread, while clearing and inserting happen on a worker thread.
	 */
	private class SaveDistrictTask extends AsyncTask<ArrayList<ProvinceCityDistrict>, Void, Void> {

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在保存");
		}

		@Override
		protected Void doInBackground(final ArrayList<ProvinceCityDistrict>... params) {
			// The table is cleared first so rows from an earlier load are not kept next to the new
			// ones.
			cityDBClient.clear();
			for (ProvinceCityDistrict district : params[0]) {
				cityDBClient.insert(district);
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void v) {
			cancelProgressDialog();
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.title_left_btn:// 返回
				finish();
				break;
			case R.id.title_right_btn:// 保存
				// Fields are checked in a fixed order, and only the first missing one is reported
				// before returning. For example, with both age and phone missing, only "请输入年龄"
				// appears.
				if (isNull(nickname_p)) {
					XtomToastUtil.showShortToast(mContext, "请输入昵称");
					return;
				}
				if (isNull(sex_p)) {
					XtomToastUtil.showShortToast(mContext, "请选择性别");
					return;
				}
				if (isNull(area_p)) {
					XtomToastUtil.showShortToast(mContext, "请选择地区");
					return;
				}
				if (isNull(age_p)) {
					XtomToastUtil.showShortToast(mContext, "请输入年龄");
					return;
				}
				if (isNull(num_p)) {
					XtomToastUtil.showShortToast(mContext, "请输入人口数");
					return;
				}
				if (isNull(phone_p)) {
					XtomToastUtil.showShortToast(mContext, "请输入手机号");
					return;
				}
				if (isNull(salecontent)) {
					XtomToastUtil.showShortToast(mContext, "请输入主营项目");
					return;
				}
				// A signed-in user gets a confirm dialog. Otherwise the login check runs and
				// nothing is sent.
				if (BaseUtil.isLogin()) {
					HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
					hbDialog.setText("确定变更个人信息?");
					hbDialog.setLeftButtonText("取消");
					hbDialog.setRightButtonText("确定");
					hbDialog.setRightButtonTextColor(getResources().getColor(
							R.color.theme_orange));
					hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
						@Override
						public void onLeftButtonClick(final HemaButtonDialog dialog) {
							dialog.cancel();
						}

						@Override
						public void onRightButtonClick(final HemaButtonDialog dialog) {
							// The dialog closes before the save request is sent. Values are read
							// from the pending fields when the button is tapped, not when the
							// dialog was built.
							dialog.cancel();
							getNetWorker().farmerSave(
									getApplicationContext().getUser_2().getToken(),
									nickname_p, sex_p, phone_p, area_p, age_p, num_p,
									salecontent);
						}
					});
				} else {
					BaseUtil.checkLogin(mContext);
				}
				break;
			case R.id.nickname:// 昵称
				// The editor gets a label, the current value and a numeric type, and it returns
				// its result under REQUEST_NICKNAME.
				Intent itNick = new Intent(mContext, DataModifyActivity.class);
				itNick.putExtra("hint_name", "户主姓名");
				itNick.putExtra("name", nickname_p);
				itNick.putExtra("type", 1);
				startActivityForResult(itNick, REQUEST_NICKNAME);
				break;
			case R.id.sex:
				showSex();
				break;

			case R.id.area:
				if (dialog == null) {
					dialog = new ProvinceCityDialog(mContext).builder();
					dialog.setListener(new ProvinceCityDialog.onSelectedItemListener() {

						@Override
						public void onSelected(final int province, final int city, final int county) {
							// The picker's three indexes select the names from its own province,
							// city and county lists.
							String provinceStr = dialog.getProvinceDatas().get(province);
							String cityStr = dialog.getCityDatas().get(city);
							String countyStr = dialog.getCountyDatas().get(county);

							// A "暂无" entry means there is no level there and is dropped. For
							// example, province P with city and county both "暂无" gives area_p =
							// "P".
							cityStr = cityStr.equals("暂无") ? "" : cityStr;
							countyStr = countyStr.equals("暂无") ? "" : countyStr;

							// The three names are joined with no separator into one area string,
							// and that string is what save sends.
							area_p = provinceStr + cityStr + countyStr;// 保存信息

							tv_area.setText(area_p);
						}
					});
				}

				dialog.show();
				break;
			case R.id.age:// 年龄
				Intent itAge = new Intent(mContext, DataModifyActivity.class);
				itAge.putExtra("hint_name", "年龄");
				itAge.putExtra("name", age_p);
				itAge.putExtra("type", 6);
				startActivityForResult(itAge, REQUEST_AGE);
				break;
			case R.id.num:// 人口
				// Household size and phone both use editor type 2; only the label and the request
				// code tell them apart.
				Intent itSign = new Intent(mContext, DataModifyActivity.class);
				itSign.putExtra("hint_name", "人口");
				itSign.putExtra("name", num_p);
				itSign.putExtra("type", 2);
				startActivityForResult(itSign, REQUEST_NUM);
				break;
			case R.id.phone:// 电话
				Intent itPhone = new Intent(mContext, DataModifyActivity.class);
				itPhone.putExtra("hint_name", "手机号码");
				itPhone.putExtra("name", phone_p);
				itPhone.putExtra("type", 2);
				startActivityForResult(itPhone, REQUEST_PHONE);
				break;

			case R.id.major:// 主营项目
				// The result comes back under REQUEST_MAJOR and is stored in salecontent, not in a
				// *_p field.
				Intent itFamily = new Intent(mContext, DataModifyActivity.class);
				itFamily.putExtra("hint_name", "主营");
				itFamily.putExtra("name", salecontent);
				itFamily.putExtra("type", 7);
				startActivityForResult(itFamily, REQUEST_MAJOR);
				break;
			default:
				break;
		}
	}

}
