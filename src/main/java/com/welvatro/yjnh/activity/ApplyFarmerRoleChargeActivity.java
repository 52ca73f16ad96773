/*
 * Reuses the top-up screen to pay the fixed agent fee, then submits the agent application. After
 * payment succeeds it posts an upgrade event and sends the applicant data. An AUTH_SAVE success
 * yields an authid, after which curImg steps through two FILE_UPLOAD requests for the front and
 * back ID photos. toSuccess then marks the user as an agent and opens the success page. Other
 * request types fall through to the parent, which handles the payment requests.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.bean.ApplyFarmerRoleBean;
import com.welvatro.yjnh.bean.EventBusMsg;

import de.greenrobot.event.EventBus;

/**
 * 经纪人申请：支付经纪人费用(分红等级充值)
 * type 3, activity_id 分红等级活动id, recharge 充值金额, bean 经纪人申请资料
 * 支付成功后提交申请资料及证件照片，进入申请成功页(ApplyFarmerRoleSuccessActivity)
 */
public class ApplyFarmerRoleChargeActivity extends ChargeMoneyActivity {
	private ApplyFarmerRoleBean roleBean = null;
	/**
	 * Next photo to upload: 2 is the ID front and 3 the back; any value above 3 means both are
	 * done.
	 */
	private int curImg = 2;
	/**
	 * Set from the first object of the AUTH_SAVE result and sent with each photo upload.
	 */
	private String authid = "";

	@Override
	protected void getExras() {
		super.getExras();
		// Forced to 3 after the parent reads the extras, so the payment uses key type 3 whatever
		// type the intent carried.
		type = 3;
		roleBean = (ApplyFarmerRoleBean) mIntent.getSerializableExtra("bean");
	}

	@Override
	protected void setListener() {
		super.setListener();
		titleText.setText("经纪人申请");
	}

	@Override
	protected void onPaySuccess() {
		showTextDialog("支付成功");
		EventBusMsg event = new EventBusMsg();
		event.setType(22);// 升级
		EventBus.getDefault().post(event);
		farmerRoleSave();
	}

	/**
	 * 提交成为经纪人资料，申请经纪人
	 */
	private void farmerRoleSave() {
		if (roleBean != null && user != null) {
			getNetWorker().applyFarmer(user.getToken(), roleBean.getName(), roleBean.getSex(), roleBean.getAddress(),
					roleBean.getTel(), roleBean.getPersonid(), roleBean.getFarmer_role(), roleBean.getLat(), roleBean.getLng());
		} else {
			// Without applicant data or a user, the application is skipped and the success path
			// runs straight away.
			toSuccess();
		}
	}

	private void fileUpload() {
		String token = user.getToken();
		switch (curImg) {
			case 2: // 上传身份证正面
				getNetWorker().fileUpload(token, "11", authid, "0", "0", "无", roleBean.getId_front_path());
				break;
			case 3: // 上传身份证背面
				getNetWorker().fileUpload(token, "12", authid, "0", "0", "无", roleBean.getId_back_path());
				break;
		}
		curImg++;
	}

	private void toSuccess() {
		// The user is stored back in the application and broadcast with a type 1 event so other
		// screens see the new agent flag.
		user.setFarmer_agent("1");
		BaseApplication.getInstance().setUser(user);
		EventBusMsg msg = new EventBusMsg();
		msg.setType(1);
		msg.setUser(user);
		EventBus.getDefault().post(msg);
		cancelTextDialog();
		Intent intentSuccess = new Intent(mContext, ApplyFarmerRoleSuccessActivity.class);
		startActivity(intentSuccess);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case AUTH_SAVE:
			case FILE_UPLOAD:
				showProgressDialog("请稍候");
				break;
			default:
				super.callBeforeDataBack(netTask);
				break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case AUTH_SAVE:
			case FILE_UPLOAD:
				cancelProgressDialog();
				break;
			default:
				super.callAfterDataBack(netTask);
				break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case AUTH_SAVE:
				HemaArrayResult<String> tResult = (HemaArrayResult<String>) baseResult;
				authid = tResult.getObjects().get(0);// 保存authid
				curImg = 2;
				fileUpload();
				break;
			case FILE_UPLOAD:
				// Trace: AUTH_SAVE sets curImg to 2 and uploads the front, leaving 3. The first
				// FILE_UPLOAD success sees 3, uploads the back, and leaves 4. The second sees 4
				// and calls toSuccess.
				if (curImg <= 3) { // 继续上传下一张
					fileUpload();
					return;
				}
				toSuccess();
				break;
			default:
				super.callBackForServerSuccess(netTask, baseResult);
				break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case AUTH_SAVE:
			case FILE_UPLOAD:
				showTextDialog("提交申请失败，" + baseResult.getMsg());
				break;
			default:
				super.callBackForServerFailed(netTask, baseResult);
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case AUTH_SAVE:
			case FILE_UPLOAD:
				showTextDialog("提交申请失败，请稍后再试");
				break;
			default:
				super.callBackForGetDataFailed(netTask, failedType);
				break;
		}
	}
}
