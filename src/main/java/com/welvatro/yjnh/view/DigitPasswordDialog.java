/*
 * Six-digit payment password dialog. A hidden numeric EditText takes the keystrokes, while six
 * cells in layout_digits show a dot for each digit typed. Reaching six digits dismisses the dialog
 * and passes the password to inputConfirm; cancel and forget each dismiss before calling their own
 * callback. show() sizes the window and raises the keyboard.
 */
package com.welvatro.yjnh.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;

/**
 * 六位数字支付密码输入框：输满6位即提交（inputConfirm），取消回调 inputCancel，
 * 点“忘记密码”回调 onPasswordGet
 */
public class DigitPasswordDialog extends Dialog implements View.OnClickListener {
	private static final int PASSWORD_LENGTH = 6;

	private Context mContext;
	private EditText mEdtPassword;
	/**
	 * One cell per password position, created in findView and updated by the text watcher.
	 */
	private TextView[] mDigits = new TextView[PASSWORD_LENGTH];
	private TextView mTvCancel;
	private TextView mTvForget;
	private DigitPasswordDialogConfirmClick comfirmClick;

	public DigitPasswordDialog(@NonNull Context context) {
		super(context, R.style.MyDialog);
		mContext = context;
		// Back and outside touches are disabled, so the dialog closes only through cancel, forget
		// or a full password.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_digit_password);
		findView();
		setListener();
	}

	private void findView() {
		mEdtPassword = (EditText) findViewById(R.id.edt_password);
		mTvCancel = (TextView) findViewById(R.id.tv_cancel);
		mTvForget = (TextView) findViewById(R.id.tv_forget);
		// Number keyboard with the password variation, and LengthFilter drops anything past six
		// characters, so the watcher never sees more than six.
		mEdtPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		mEdtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
		// 六个显示圆点的格子
		LinearLayout layoutDigits = (LinearLayout) findViewById(R.id.layout_digits);
		int size = BaseUtil.dip2px(mContext, 40);
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			TextView digit = new TextView(mContext);
			digit.setGravity(Gravity.CENTER);
			// 20 is in sp, the unit setTextSize uses by default.
			digit.setTextSize(20);
			// Width 0 with weight 1 splits the row into six equal cells, each 40 dp high.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1);
			layoutDigits.addView(digit, lp);
			mDigits[i] = digit;
		}
	}

	private void setListener() {
		mTvCancel.setOnClickListener(this);
		mTvForget.setOnClickListener(this);
		// 点格子区域时把输入焦点给隐藏的输入框
		findViewById(R.id.layout_digits).setOnClickListener(this);
		mEdtPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String password = s.toString();
				for (int i = 0; i < PASSWORD_LENGTH; i++) {
					// Cells before the current length show a dot and the rest are blanked, so
					// three digits fill cells 0 to 2 and clear 3 to 5; deleting works the same
					// way.
					mDigits[i].setText(i < password.length() ? "●" : "");
				}
				if (password.length() == PASSWORD_LENGTH) {
					// The dialog is dismissed before inputConfirm runs, and the typed text stays
					// in the EditText.
					dismiss();
					if (comfirmClick != null) {
						comfirmClick.inputConfirm(password);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cancel:
				dismiss();
				if (comfirmClick != null) {
					comfirmClick.inputCancel();
				}
				break;
			case R.id.tv_forget:
				dismiss();
				if (comfirmClick != null) {
					comfirmClick.onPasswordGet();
				}
				break;
			case R.id.layout_digits:
				// Tapping the cells gives focus back to the EditText so typing can continue.
				mEdtPassword.requestFocus();
				break;
			default:
				break;
		}
	}

	@Override
	public void show() {
		super.show();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 80% of the screen width, so a 1080 px screen gives 864 px, applied after the window is
		// shown.
		lp.width = (int) (BaseUtil.getScreenWidth(mContext) * 0.8);
		getWindow().setAttributes(lp);
		// Asks for the soft keyboard to appear with the window, and focusing the EditText sends
		// the keys to it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		mEdtPassword.requestFocus();
	}

	/**
	 * 设置输入的回调
	 */
	public void setComfirmClick(DigitPasswordDialogConfirmClick comfirmClick) {
		this.comfirmClick = comfirmClick;
	}

	public interface DigitPasswordDialogConfirmClick {
		/** 输满六位 */
		void inputConfirm(String password);

		/** 取消输入 */
		void inputCancel();

		/** 忘记密码 */
		void onPasswordGet();
	}
}
