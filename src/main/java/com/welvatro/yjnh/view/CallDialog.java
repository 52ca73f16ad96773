/*
 * Call confirmation dialog showing a contact's avatar, nickname and number, with two buttons. The
 * constructor builds and shows it at once, and each setter fills one view afterwards.
 */
package com.welvatro.yjnh.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.utils.ImageUtils;

/**
 * 拨打电话确认框：对方头像、昵称、电话，左右两个按钮，创建即显示
 */
public class CallDialog {
	/**
	 * Kept so the avatar image can be loaded after construction.
	 */
	private Context mContext;
	private Dialog mDialog;
	private ImageView mIvAvatar;
	private TextView mTvNickName;
	private TextView mTextView;
	private TextView mLeftButton;
	private TextView mRightButton;
	/**
	 * Shared by both buttons. When null, either button only cancels the dialog; otherwise the
	 * matching callback runs and the dialog stays open until the listener calls cancel().
	 */
	private OnButtonListener buttonListener;

	public CallDialog(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_call, null);
		mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
		mTvNickName = (TextView) view.findViewById(R.id.tv_nickname);
		mTextView = (TextView) view.findViewById(R.id.tv_text);
		mLeftButton = (TextView) view.findViewById(R.id.tv_left);
		mRightButton = (TextView) view.findViewById(R.id.tv_right);
		mLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonListener != null) {
					buttonListener.onLeftButtonClick(CallDialog.this);
				} else {
					cancel();
				}
			}
		});
		mRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonListener != null) {
					buttonListener.onRightButtonClick(CallDialog.this);
				} else {
					cancel();
				}
			}
		});
		mDialog = new Dialog(context, R.style.MyDialog);
		mDialog.setContentView(view);
		// This dialog stays cancelable, so Back or a touch outside the content closes it without
		// any callback.
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
	}

	/**
	 * 电话号码
	 */
	public void setText(String text) {
		mTextView.setText(text);
	}

	public void setAvatar(String avatar) {
		// Loading is handed to ImageUtils.loadAvatar with the stored context and the avatar view.
		ImageUtils.loadAvatar(mContext, avatar, mIvAvatar);
	}

	public void setNickName(String nickName) {
		mTvNickName.setText(nickName);
	}

	public void setLeftButtonText(String text) {
		mLeftButton.setText(text);
	}

	public void setRightButtonText(String text) {
		mRightButton.setText(text);
	}

	public void setButtonListener(OnButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	public void cancel() {
		mDialog.cancel();
	}

	public interface OnButtonListener {
		void onLeftButtonClick(CallDialog dialog);

		void onRightButtonClick(CallDialog dialog);
	}
}
