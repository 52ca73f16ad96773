/*
 * Collects free-text feedback and submits it. setListener wires the back and submit buttons and
 * attaches EditNumWatcher, which caps the text at 100 characters and keeps a counter up to date.
 * On submit, an empty trimmed message is refused; otherwise adviceAdd sends it with the current
 * user's token. The ADVICE_ADD branches of the network callbacks then show and clear a progress
 * dialog and report the server's message or a failure text. On success they show a confirmation
 * and close the screen half a second later.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.view.BaseButtonDialog;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity implements View.OnClickListener{
	private TextView right, title,mTvNum;
	private ImageButton left;
	private EditText edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feedback);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case ADVICE_ADD:
				showProgressDialog("正在提交");
				break;
			default:
				break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case ADVICE_ADD:
				cancelProgressDialog();
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case ADVICE_ADD:
				showTextDialog("意见提交成功");
				// The 500 ms delay leaves the success notice on screen briefly before finish
				// closes the activity.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 500);
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case ADVICE_ADD:
				// Here the server answered but rejected the request, so its own message is shown,
				// unlike the fixed text used in callBackForGetDataFailed.
				showTextDialog(baseResult.getMsg());
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case ADVICE_ADD:
				showTextDialog("意见提交失败");
				break;
			default:
				break;
		}
	}
	@Override
	protected void findView() {
		left = (ImageButton) findViewById(R.id.title_left_btn);
		title = (TextView) findViewById(R.id.title_text);
		right = (TextView) findViewById(R.id.title_right_btn);
		edit = (EditText) findViewById(R.id.edit);
		mTvNum = (TextView) findViewById(R.id.tv_num);
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		title.setText("意见反馈");
		left.setOnClickListener(this);
		right.setText("提交");
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
		edit.addTextChangedListener(new EditNumWatcher());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				break;
			case R.id.title_right_btn:
				// Because the text is trimmed first, a message made only of spaces counts as
				// empty.
				String msg = edit.getText().toString().trim();
				if (isNull(msg)) {
					BaseButtonDialog dialog = new BaseButtonDialog(mContext);
					dialog.setText("反馈意见不能为空");
					dialog.setRightButtonText("确定");
					dialog.setButtonListener(new BaseButtonDialog.OnButtonListener() {
						@Override
						public void onRightButtonClick(BaseButtonDialog dialog) {
							dialog.cancel();
						}

						@Override
						public void onLeftButtonClick(BaseButtonDialog dialog) {

						}
					});
					return;
				}
				// The outcome of this request is handled in the ADVICE_ADD cases of the callbacks
				// above.
				getNetWorker().adviceAdd(getApplicationContext().getUser_2().getToken(), msg);
				break;
		}
	}

	/**
	 * Limits the feedback to MAX_SIZE characters and shows the current count in mTvNum.
	 */
	class EditNumWatcher implements TextWatcher {

		public static final int MAX_SIZE = 100;
		/**
		 * Holds the text as of the latest onTextChanged; afterTextChanged reads it to detect
		 * overflow.
		 */
		private CharSequence temp;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			int number = MAX_SIZE - s.length();
			// The counter shows the current length until the length reaches the limit, then it
			// shows MAX_SIZE. For example, 30 characters gives 70 > 0 and "30/100", while 120
			// characters gives -20 and "100/100".
			number = number <= 0 ? MAX_SIZE : s.length();
			mTvNum.setText(number + "/" + String.valueOf(MAX_SIZE));
			if (temp.length() > MAX_SIZE) {
				// cut off everything past the limit
				s.delete(MAX_SIZE, s.length());
				// Writing the truncated text back fires this watcher again with exactly 100
				// characters. That is not over the limit, so the re-entry stops after one pass.
				edit.setText(s);
			}
			// Moves the cursor to the end, because setText leaves it at the start.
			edit.setSelection(s.length());

		}
	}

}
