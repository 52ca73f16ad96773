/*
 * Shows a congratulation dialog that cannot be cancelled and announces an amount of 粮票. Pressing
 * its button dismisses it and passes that same amount back to the registered listener.
 * setScoreExchange must be called after construction to fill both the text and the value the
 * callback returns; without it the callback receives an empty string.
 */
package com.welvatro.yjnh.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;

public class ScoreExchangeDialog extends Dialog implements View.OnClickListener {

	private Button positiveButton;

	private Context mContext;
	private TextView mTvContent;
	private String score = "";//分数，单位为粮票
	private OnRewardDialogConfirmClick comfirmClick;

	public ScoreExchangeDialog(@NonNull Context context) {
		super(context, R.style.reward_MyDialog);
		mContext = context;
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exchange_dialog);
		findViewById();
		setListener();
	}


	public void findViewById() {
		positiveButton = (Button) findViewById(R.id.positiveButton);
		mTvContent = (TextView) findViewById(R.id.tv_content);

	}

	public void setScoreExchange(String score) {
		this.score = score;
		// The callback later receives the raw score string stored above, not the result of
		// BaseUtil.transData shown in the text.
		String content="恭喜您,获得" + BaseUtil.transData(score) + "市粮票\n"+"祝您购物愉快!";
		mTvContent.setText(content);
	}

	public void setListener() {
		positiveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only positiveButton is given this listener here, so this branch runs only if a view
			// with this id is wired to it elsewhere.
			case R.id.close_dialog:
				dismiss();
				break;
			case R.id.positiveButton:
				dismiss();
				if (null != comfirmClick) {
					comfirmClick.inputConfirm(score);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void show() {
		super.show();
		/**
		 * 设置宽度为屏幕宽度的80%，要设置在show的后面
		 */
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = (int) (BaseUtil.getScreenWidth(mContext) * 0.8);
		getWindow().setAttributes(layoutParams);
	}

	public void setComfirmClick(OnRewardDialogConfirmClick comfirmClick) {
		this.comfirmClick = comfirmClick;
	}

	public interface OnRewardDialogConfirmClick {
		public void inputConfirm(String score);
	}
}
