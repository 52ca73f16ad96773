/*
 * Redeems a typed exchange code. Each text change in the code field sends a lookup with the user's
 * token. A successful lookup fills the content and status texts and enables the confirm button
 * only for an unused, unexpired code that fits the user type. Pressing confirm sends the trimmed
 * code for exchange, and a successful exchange shows a dialog with the score from the last lookup,
 * then posts a type 5 event. Shared state is scoreExchangeInfo: the lookup writes it and the
 * exchange handler reads it. The callbacks from the base class dispatch on the request type.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.ScoreExchangeInfo;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.ScoreExchangeDialog;

import de.greenrobot.event.EventBus;

import xtom.frame.util.XtomToastUtil;

public class ExchangeStampActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.title_left_btn)
	ImageButton titleLeftBtn;
	@Bind(R.id.title_right_btn)
	Button titleRightBtn;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.edt_accout)
	EditText edtAccout;
	@Bind(R.id.tv_content)
	TextView tvContent;
	@Bind(R.id.tv_auth)
	TextView tvAuth;
	@Bind(R.id.btn_ok)
	Button btnOk;

	/**
	 * Holds the trimmed code from the last confirm press; the text watcher uses its own local copy
	 * instead.
	 */
	private String exchangeCode = "";
	private User user = null;// 用户对象
	/**
	 * Set only by a successful lookup; the exchange success handler reads its score.
	 */
	private ScoreExchangeInfo scoreExchangeInfo = null;

	private static final int REQUEST_CONTACT = 0x103;
	private static final int PERMISSION_READ_CONTACTS = 0x104;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and the bindings are set before super.onCreate, so the bound views already
		// exist while the superclass's onCreate runs.
		setContentView(R.layout.activity_exchange_stamp);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
		// Read after super.onCreate; the text watcher checks it for null before every lookup.
		user = BaseApplication.getInstance().getUser_2();
	}

	@Override
	protected void findView() {

	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		titleText.setText("兑换");
		titleRightBtn.setVisibility(View.GONE);
		// Every edit fires a lookup, so the info panel and the button state follow the current
		// text.
		edtAccout.addTextChangedListener(new EditTextChangeListener());
	}

	@OnClick({R.id.title_left_btn, R.id.btn_ok})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				break;
			case R.id.btn_ok:// 确定
				// Trimming means input of only spaces counts as empty, which shows the "please
				// enter a code" toast and sends no request.
				exchangeCode = edtAccout.getText().toString().trim();
				if (isNull(exchangeCode)) {
					XtomToastUtil.showShortToast(mContext, "请输入兑换码");
					break;
				}
				getNetWorker().scoreExchange(user.getToken(), exchangeCode);
				break;

			default:
				break;
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();

		switch (information) {
			case SCORE_EXCHANGE: // 兑换码兑换
				// Only the exchange request shows a progress dialog; lookups sent while typing run
				// without one.
				showProgressDialog("请稍候");
				break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();

		switch (information) {
			case SCORE_EXCHANGE: // 兑换码兑换
				cancelProgressDialog();
				break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();

		switch (information) {
			case SCORE_EXCHANGE: // 兑换
				// 需要把兑换的成功消息发出去
				if (scoreExchangeInfo != null) {
					ScoreExchangeDialog rewardDialog = new ScoreExchangeDialog(mContext);
					rewardDialog.setScoreExchange(scoreExchangeInfo.getScore());
					rewardDialog
							.setComfirmClick(new ScoreExchangeDialog.OnRewardDialogConfirmClick() {
								@Override
								public void inputConfirm(String val) {
									finish();
								}
							});
					rewardDialog.show();
					EventBusMsg msg = new EventBusMsg();
					// Type 5 is what subscribers on the default bus receive for a completed
					// exchange.
					msg.setType(5);
					EventBus.getDefault().post(msg);
				}
				break;
			case SCORE_CODE_GET:
				HemaArrayResult<ScoreExchangeInfo> mResult = (HemaArrayResult<ScoreExchangeInfo>) baseResult;
				if (mResult != null) {
					// Only the first object is used; an empty list would throw here.
					scoreExchangeInfo = mResult.getObjects().get(0);
					String content = "您可以兑换粮票额度为" + BaseUtil.transData(scoreExchangeInfo.getScore()) + "市"
							+ "，有效期：" + BaseUtil.transDateChinese(scoreExchangeInfo.getValiddate());
					tvContent.setText(content);
					String auth = "";
					if ("1".equals(scoreExchangeInfo.getUseflag())) {
						auth = "本券已使用,祝您购物愉快!";
						canClickBtn(false);
					} else {// 分为已过期和未过期的情况
						String validdate = scoreExchangeInfo.getValiddate();
						String nowdate = scoreExchangeInfo.getNowdate();
						// Only a result of 0 counts as still valid; any other value takes the
						// expired branch.
						int flag = BaseUtil.compareDateYMD(validdate, nowdate);
						if (flag == 0) {// 未过期
							// Because && binds tighter than ||, this reads as (keytype 1 and
							// newflag 0) or (keytype 2 and newflag 1). For example, keytype "1"
							// with newflag "0" gives "for new users only" and a disabled button,
							// while keytype "1" with newflag "1" enables it.
							if ("1".equals(scoreExchangeInfo.getKeytype()) && "0".equals(scoreExchangeInfo.getNewflag())
									|| "2".equals(scoreExchangeInfo.getKeytype())
									&& "1".equals(scoreExchangeInfo.getNewflag())) {
								auth = "本券只提供给"
										+ ("1".equals(scoreExchangeInfo.getKeytype()) ? "新用户" : "老用户")
										+ ",祝您购物愉快!";
								canClickBtn(false);
							} else {
								auth = "请及时兑换,祝您购物愉快!";
								canClickBtn(true);
							}
						} else {
							auth = "您的粮票券已过期,祝您购物愉快!";
							canClickBtn(false);
						}
					}
					tvAuth.setText(auth);
					// Both views are shown again here because the failure handlers hide them.
					tvContent.setVisibility(View.VISIBLE);
					tvAuth.setVisibility(View.VISIBLE);
				}

				break;
		}
	}

	/**
	 * Sets enabled, focusable and clickable together, and shows yellow when the button is usable
	 * and grey when it is not.
	 */
	public void canClickBtn(boolean isCanCliable) {
		btnOk.setEnabled(isCanCliable);
		btnOk.setFocusable(isCanCliable);
		btnOk.setClickable(isCanCliable);
		if (isCanCliable) {
			btnOk.setBackgroundColor(getResources().getColor(R.color.txt_yellow));
		} else {
			btnOk.setBackgroundColor(getResources().getColor(R.color.text_grey));
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();

		switch (information) {
			case SCORE_EXCHANGE:
				// Shows the server's own rejection message.
				XtomToastUtil.showShortToast(mContext, baseResult.getMsg());
				break;
			case SCORE_CODE_GET:
				// A rejected lookup disables the button and hides the panel, so details of an
				// earlier code do not stay visible.
				canClickBtn(false);
				tvContent.setVisibility(View.GONE);
				tvAuth.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();

		switch (information) {
			case SCORE_EXCHANGE:
				// Covers failures with no server reply, so a fixed text is shown; failedType is
				// not used.
				XtomToastUtil.showShortToast(mContext, "兑换失败!");
				break;
			case SCORE_CODE_GET:
				XtomToastUtil.showShortToast(mContext, "获取兑换码信息失败,请稍后再试");
				canClickBtn(false);
				tvContent.setVisibility(View.GONE);
				tvAuth.setVisibility(View.GONE);
				break;
		}
	}

	class EditTextChangeListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// This local is not trimmed, unlike the confirm path, so lookups send the raw text,
			// spaces included.
			String exchangeCode = s.toString();
			if (user != null) {
				getNetWorker().scoreCodeGet(user.getToken(), exchangeCode);
			}
		}
	}
}
