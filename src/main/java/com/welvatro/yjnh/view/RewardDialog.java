/*
 * Shows a tip dialog with the recipient's avatar and nickname, a radio group of preset amounts and
 * a field for a custom amount in 粮票. The radio listener records the checked button's tag in flag,
 * and for preset buttons in score as well. On confirm, onClick dismisses, works out the final
 * score from flag and passes it as a string to the OnRewardDialogConfirmClick listener. Call
 * setAvatar and setComfirmClick after construction and before the user can confirm.
 */
package com.welvatro.yjnh.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.utils.ImageUtils;

/**
 * @des 打赏的对话框页
 */
public class RewardDialog extends Dialog implements View.OnClickListener {

	private Button positiveButton;
	private EditText et_reward;//打赏的金额值

	private Context mContext;
	/**
	 * Empty until a radio button is checked; onClick treats the tag "-1" as the custom-input
	 * choice.
	 */
	private String flag="";//标识打赏方式
	private String score="";//打赏分数，单位为粮票

	private ImageView iv_avatar;//头像
	private TextView tvNickname;//名称
	private ImageView close_dialog;//关闭弹窗的按钮
	private RadioGroup moneyGroup;

	private OnRewardDialogConfirmClick comfirmClick;

	public RewardDialog(@NonNull Context context) {
		super(context, R.style.reward_MyDialog);
		mContext=context;
		// The back key and taps outside cannot close it, so from user input only the close icon or
		// the confirm button dismisses it.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		// The no-title feature must be requested before setContentView, and the views can only be
		// looked up after it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reward_dialog);
		findViewById();
		setListener();
	}

	public void setAvatar(String avatarUrl,String nickname){
		ImageUtils.loadAvatar(mContext, avatarUrl,iv_avatar);
		tvNickname.setText(nickname);
	}


	public void findViewById() {
		positiveButton = (Button) findViewById(R.id.positiveButton);
		et_reward = (EditText) findViewById(R.id.et_reward);
		iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
		tvNickname = (TextView) findViewById(R.id.tv_nickname);
		close_dialog= (ImageView) findViewById(R.id.close_dialog);
		moneyGroup= (RadioGroup) findViewById(R.id.group);
		moneyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				//获取被选中的RadioButton
				RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
				flag= (String) radioButton.getTag();
				switch(checkedId){
					case R.id.money_self:
						//清空输入内容
						et_reward.setText("");
						//设置对话框输入焦点（底部有时会弹出虚拟键盘）
						et_reward.setHint("请输入打赏粮票");
						et_reward.requestFocus();
						et_reward.setFocusable(true);
						et_reward.setFocusableInTouchMode(true);
						//设置相应属性
						et_reward.setEnabled(true);
						break;
					// For any preset button the field is cleared and made unfocusable, and the
					// button's tag becomes score, so a later confirm sends that preset.
					default:
						et_reward.setText("");
						et_reward.setHint("默认打赏(2粮票)");
						et_reward.setFocusable(false);
						score= (String) radioButton.getTag();
						break;
				}
			}
		});
	}

	public void setListener() {
		positiveButton.setOnClickListener(this);
		close_dialog.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.close_dialog:
				dismiss();
				break;
			case R.id.positiveButton:
				// Dismisses first, then resolves score. No selection gives "2". The custom choice
				// takes the trimmed field text, which may be empty. A preset keeps the score set
				// by the radio listener, so checking a preset tagged "5" and confirming sends "5".
				dismiss();
				if(!TextUtils.isEmpty(flag)){
					if("-1".equals(flag)){//选择自定打赏
						score=et_reward.getText().toString().trim();
					}
				}else{//默认打赏值是2分
					score="2";
				}
				if (null!=comfirmClick) {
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
		// For example, a 1080-pixel screen gives 864; the cast drops any fraction, so a 1079-pixel
		// screen gives 863.
		layoutParams.width = (int) (BaseUtil.getScreenWidth(mContext) * 0.8);
		getWindow().setAttributes(layoutParams);
	}

	public void setComfirmClick(OnRewardDialogConfirmClick comfirmClick) {
		this.comfirmClick = comfirmClick;
	}

	public interface OnRewardDialogConfirmClick{
		public void inputConfirm(String score);
	}
}
