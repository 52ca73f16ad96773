/*
 * Shows one merchant's detail page. On creation it requests the merchant record, then fills the
 * header image, name, rating, address, intro text and follow icon from the first record returned.
 * The user can then follow or unfollow, call, open a QQ chat, see the map or open four product
 * lists. Network results come back through the before, after, success and failed callbacks, each
 * switching on the request type. The loaded record is kept in details, which the click handlers
 * and the follow callback read; the follow callback flips its flag locally instead of loading the
 * record again.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.view.HemaWebView;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.ShowTextPop;

import xtom.frame.util.XtomToastUtil;

public class ZouzouCampsiteMerchantDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private ImageView titleLove;
	/**
	 * Merchant id taken from the launching intent's "client_id" extra in getExras and sent with
	 * the CLIENT_GET request.
	 */
	private String client_id;
	private ScrollView scrollview;

	private ImageView image;
	private TextView tvMerchantName;
	private RatingBar ratingBar;
	private TextView tvMerchantAddress;
	private TextView tvFcly;
	private TextView tvZjly;
	private TextView tvZply;
	private TextView tvGoods;
	private HemaWebView webview;
	private TextView tvPhone;
	private TextView tvConsultOnline;
	private LinearLayout returnTop;
	private User user;
	private ImageView iv_info;
	private TextView tv_info;
	/**
	 * Record from the last successful CLIENT_GET; stays null until that reply arrives, and its
	 * follow flag is changed in place after each successful follow operation.
	 */
	private ClientDetails details;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set and the user read before super.onCreate, and the merchant request goes
		// out only after super.onCreate returns.
		setContentView(R.layout.activity_zouzou_campsite_merchant_detail);
		user = getApplicationContext().getUser_2();
		super.onCreate(savedInstanceState);
		// With no user an empty token is sent, so the detail request is still made.
		String token = user == null ? "" : user.getToken();
		getNetWorker().clientGet(token, client_id);
	}

	protected void getExras() {
		client_id = mIntent.getStringExtra("client_id");
	}

	protected void findView() {
		titleText = (TextView) this.findViewById(R.id.title_text);
		titleLeft = (ImageButton) this.findViewById(R.id.title_left_btn);
		titleRight = (Button) this.findViewById(R.id.title_right_btn);
		titleLove = (ImageView) this.findViewById(R.id.title_right_img); // 关注（或取消关注）

		scrollview = (ScrollView) findViewById(R.id.scrollview);
		image = (ImageView) this.findViewById(R.id.image);

		tvMerchantName = (TextView) this.findViewById(R.id.tv_merchant_name);
		ratingBar = (RatingBar) this.findViewById(R.id.ratingBar);
		tvMerchantAddress = (TextView) this
				.findViewById(R.id.tv_merchant_address);
		tvFcly = (TextView) this.findViewById(R.id.tv_fcly);
		tvZjly = (TextView) this.findViewById(R.id.tv_zjly);
		tvZply = (TextView) this.findViewById(R.id.tv_zply);
		tvGoods = (TextView) findViewById(R.id.tv_goods);
		webview = (HemaWebView) this.findViewById(R.id.webview);
		tvPhone = (TextView) this.findViewById(R.id.tv_phone);
		tvConsultOnline = (TextView) this.findViewById(R.id.tv_consult_online);

		tv_info=(TextView) findViewById(R.id.tv_info);
		iv_info=(ImageView) findViewById(R.id.iv_info);
		returnTop = (LinearLayout) this.findViewById(R.id.ll_return_top);
	}

	protected void setListener() {
		titleText.setText("商家详情");
		titleLeft.setOnClickListener(this);
		titleRight.setVisibility(View.GONE);
		titleLove.setVisibility(View.VISIBLE);
		// This star icon is replaced by one of the heart icons as soon as setData runs.
		titleLove.setImageResource(R.drawable.star_while_stroke);
		titleLove.setOnClickListener(this);

		returnTop.setOnClickListener(this);
		tvPhone.setOnClickListener(this);
		tvConsultOnline.setOnClickListener(this);
		tvMerchantAddress.setOnClickListener(this);
		tvFcly.setOnClickListener(this);
		tvZjly.setOnClickListener(this);
		tvZply.setOnClickListener(this);
		tvGoods.setOnClickListener(this);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case CLIENT_GET:
				// Only the detail load shows a progress dialog; follow operations run without one.
				showProgressDialog("请稍候");
				break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case CLIENT_GET:
				// Closes the dialog opened in callBeforeDataBack for the same request type.
				cancelProgressDialog();
				break;
		}
	}

	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case CLIENT_GET:
				HemaArrayResult<ClientDetails> uResult = (HemaArrayResult<ClientDetails>) baseResult;
				// Only the first element of the result array is used as the merchant record.
				details = uResult.getObjects().get(0);
				setData();
				break;
			case FOLLOW_COLLECT_SAVEOPERATE:
				String oper = netTask.getParams().get("oper");
				ShowTextPop stp = new ShowTextPop(mContext,
						findViewById(R.id.father));
				// The icon and popup follow the flag held before the request: "0" becomes "1" with
				// a filled heart and the followed popup, "1" becomes "0" with an outline heart.
				// For any other value the flag and icon stay as they are.
				String follow = details.getFollowflag();
				if (follow.equals("0")) {
					details.setFollowflag("1");
					stp.setText("已关注");
					stp.setDrawable(R.drawable.follow, 0, 0, 0);
					titleLove.setImageResource(R.drawable.heart_while);
				} else if (follow.equals("1")) {
					details.setFollowflag("0");
					stp.setText("取消关注");
					stp.setDrawable(R.drawable.unfollow, 0, 0, 0);
					titleLove.setImageResource(R.drawable.heart_while_stroke);
				}
				stp.show();
				break;
		}
	}

	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case CLIENT_GET:
				showTextDialog("获取商家信息失败！");
				// The error dialog stays up for 1000 ms before the page closes. The delay is
				// posted through the title view, so finish runs on the UI thread.
				titleText.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 1000);
				break;
			case FOLLOW_COLLECT_SAVEOPERATE:
				String oper = netTask.getParams().get("oper");
				// "oper" is "1" for a follow request, so any other value is reported as a failed
				// unfollow.
				if (oper.equals("1")) {
					showTextDialog("添加关注失败!");
				} else {
					showTextDialog("取消关注失败!");
				}
				break;
		}
	}

	/**
	 * Covers requests that returned no usable data, with the same messages and the same one-second
	 * close as callBackForServerFailed.
	 */
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case CLIENT_GET:
				showTextDialog("获取商家信息失败！");
				titleText.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 1000);
				break;
			case FOLLOW_COLLECT_SAVEOPERATE:
				String oper = netTask.getParams().get("oper");
				if (oper.equals("1")) {
					showTextDialog("添加关注失败!");
				} else {
					showTextDialog("取消关注失败!");
				}
				break;
		}
	}

	/**
	 * Does nothing while details is null, so the views keep their layout defaults.
	 */
	private void setData() {
		if (details != null) {
			tvMerchantName.setText(details.getNickname());
			// The intro text view is hidden when the content is empty instead of showing a blank
			// area.
			if(!isNull(details.getContent())){
				tv_info.setVisibility(View.VISIBLE);
				tv_info.setText(details.getContent());
			}else{
				tv_info.setVisibility(View.GONE);
			}
			ImageUtils.loadBigImage(mContext, details.getImgurl0(), iv_info);
			ImageUtils.loadBigImage(mContext, details.getBackimg(), image);
			// A star score of "4.5" becomes the float 4.5, shown as four and a half stars.
			Float score = Float.parseFloat(details.getStarscore());
			ratingBar.setRating(score);
			tvMerchantAddress.setText(details.getAddress());
			String follow = details.getFollowflag();

			// A null flag counts as not followed, the same as "0"; every other value shows the
			// filled heart.
			if (follow != null && !follow.equals("0")) {
				titleLove.setImageResource(R.drawable.heart_while);
			} else {
				titleLove.setImageResource(R.drawable.heart_while_stroke);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				break;
			case R.id.title_right_img: // 关注或取消关注

				// Following needs a login; otherwise the login screen opens and no request is
				// sent.
				if (BaseUtil.isLogin()) {
					String token = getApplicationContext().getUser_2()
							.getToken();
					// The two calls differ only in the fourth argument: "1" when the flag is "0",
					// and "2" for any other flag, including null.
					if ("0".equals(details.getFollowflag())) {
						getNetWorker().FolColOperate(token, "1",
								"1", "1",
								details.getId());
					} else {
						getNetWorker().FolColOperate(token, "1",
								"1", "2",
								details.getId());
					}
				} else {
					Intent itCart = new Intent(mContext, LoginActivity.class);
					startActivity(itCart);
				}
				break;
			case R.id.ll_return_top:
				scrollview.smoothScrollTo(0, 0);
				break;
			case R.id.tv_phone:
				final String phone = details.getMobile();
				// A null, empty or literal "无" phone number is refused before any dialog is built.
				if(phone==null||phone.isEmpty()||phone.equals("无")){
					showTextDialog("对方没有提供有效的电话号码");
					return;
				}
				final HemaButtonDialog phoneDialog = new HemaButtonDialog(mContext);
				// Asks the user to confirm; the call is placed only from the right button.
				phoneDialog.setText("是否直接拨打"+phone+"?");
				phoneDialog.setLeftButtonText("取消");
				phoneDialog.setRightButtonText("拨打");
				phoneDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
				phoneDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
					@Override
					public void onLeftButtonClick(HemaButtonDialog mDialog) {
						mDialog.cancel();
					}
					@Override
					public void onRightButtonClick(HemaButtonDialog mDialog) {
						mDialog.cancel();
						// ACTION_CALL dials at once without the dialer screen, which Android
						// allows only when the CALL_PHONE permission is granted.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));//直接打电话
						startActivity(intent);
					}
				});
				phoneDialog.show();
				break;
			case R.id.tv_consult_online: // 调起QQ
				if (BaseUtil.isLogin()) {
					String mQQNum = details.getQq();
					// The literal string "null" is treated like a missing QQ number.
					if(mQQNum==null||mQQNum.isEmpty()||mQQNum.equals("null")){
						XtomToastUtil.showShortToast(mContext, "对方没有指定QQ");
						return;
					}
					// The QQ number is added as the uin parameter of the chat URI.
					String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mQQNum;
					// startActivity throws if no installed app handles the URI; that case is
					// caught and shown as a dialog.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(url)));
					} catch (Exception e) {
						showTextDialog("打开QQ客户端失败\n请确保已经安装了QQ手机客户端");
						e.printStackTrace();
					}
				} else {
					Intent itCart = new Intent(mContext, LoginActivity.class);
					startActivity(itCart);
				}
				break;
			case R.id.tv_merchant_address: // 商家在地图上的位置
				Intent itAddress = new Intent(mContext, SellerMapActivity.class);
				// The whole details object goes to the map screen as the "merchant" extra.
				itAddress.putExtra("merchant", details);
				startActivity(itAddress);
				break;
			case R.id.tv_fcly: // 房车露营
				// The four category buttons open the same list screen with keytype "10". They
				// differ only in the title and keyid ("71" to "74"), and every other filter is
				// sent as an empty string.
				Intent it = new Intent(mContext, CmnProductionListActivity.class);
					it.putExtra("title", "房车露营");
				it.putExtra("keytype", "10");
				it.putExtra("keyid", "71");
				it.putExtra("keyword", "");
				it.putExtra("saleflag", "");
				it.putExtra("topflag", "");
				it.putExtra("cheapflag", "");
				it.putExtra("score_percent", "");
				it.putExtra("seller_id", "");
				it.putExtra("district_name", "");
				startActivity(it);
				break;
			case R.id.tv_zjly: // 自驾露营
				Intent itZjly = new Intent(mContext,
						CmnProductionListActivity.class);
					itZjly.putExtra("title", "自驾露营");
				itZjly.putExtra("keytype", "10");
				itZjly.putExtra("keyid", "72");
				itZjly.putExtra("keyword", "");
				itZjly.putExtra("saleflag", "");
				itZjly.putExtra("topflag", "");
				itZjly.putExtra("cheapflag", "");
				itZjly.putExtra("score_percent", "");
				itZjly.putExtra("seller_id", "");
				itZjly.putExtra("district_name", "");
				startActivity(itZjly);
				break;
			case R.id.tv_zply: // 帐篷露营
				Intent itZply = new Intent(mContext,
						CmnProductionListActivity.class);
					itZply.putExtra("title", "帐篷露营");
				itZply.putExtra("keytype", "10");
				itZply.putExtra("keyid", "73");
				itZply.putExtra("keyword", "");
				itZply.putExtra("saleflag", "");
				itZply.putExtra("topflag", "");
				itZply.putExtra("cheapflag", "");
				itZply.putExtra("score_percent", "");
				itZply.putExtra("seller_id", "");
				itZply.putExtra("district_name", "");
				startActivity(itZply);
				break;
			case R.id.tv_goods: // 商品区
				Intent itGoods = new Intent(mContext,
						CmnProductionListActivity.class);
					itGoods.putExtra("title", "商品区");
				itGoods.putExtra("keytype", "10");
				itGoods.putExtra("keyid", "74");
				itGoods.putExtra("keyword", "");
				itGoods.putExtra("saleflag", "");
				itGoods.putExtra("topflag", "");
				itGoods.putExtra("cheapflag", "");
				itGoods.putExtra("score_percent", "");
				itGoods.putExtra("seller_id", "");
				itGoods.putExtra("district_name", "");
				startActivity(itGoods);
				break;
		}
	}
}
