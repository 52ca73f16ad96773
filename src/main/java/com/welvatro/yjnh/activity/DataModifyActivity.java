/*
 * Edits one value passed in by the caller and returns it in the result intent under content, after
 * checking that it is not blank and, for an age, that it lies between 1 and 150. The type extra
 * picks the keyboard in setListener and turns on the age check in onClick. This screen sends no
 * requests, so the network callbacks are left empty.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;

import xtom.frame.util.XtomToastUtil;

/**
 * 资料修改（单项编辑）
 * hint_name 修改项名称 name 原内容
 * type 1 昵称/姓名 2 数字(手机号、人口) 3 个性签名 6 年龄 7 主营
 * 返回 RESULT_OK, content 新内容
 */
public class DataModifyActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton left;
	private TextView title;
	private Button right;
	private EditText contentEditText;
	private ImageButton clearButton;

	private String hint_name;
	private String name;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_data_modify);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
	}

	@Override
	protected void findView() {
		left = (ImageButton) findViewById(R.id.title_left_btn);
		title = (TextView) findViewById(R.id.title_text);
		right = (Button) findViewById(R.id.title_right_btn);
		contentEditText = (EditText) findViewById(R.id.content);
		clearButton = (ImageButton) findViewById(R.id.clear);
	}

	@Override
	protected void getExras() {
		hint_name = mIntent.getStringExtra("hint_name");
		name = mIntent.getStringExtra("name");
		// A missing type falls back to 1, the single-line text case.
		type = mIntent.getIntExtra("type", 1);
	}

	@Override
	protected void setListener() {
		title.setText(isNull(hint_name) ? "修改资料" : hint_name);
		right.setVisibility(View.VISIBLE);
		right.setText("确定");
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		// Types 2 and 6 get a digits keyboard, 3 a multi-line text field, and any other value a
		// single-line text field.
		switch (type) {
			case 2:
			case 6:
				contentEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case 3:
				contentEditText.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				break;
			default:
				contentEditText.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
		}
		contentEditText.setHint("请输入" + (isNull(hint_name) ? "内容" : hint_name));
		if (!isNull(name)) {
			contentEditText.setText(name);
			// Puts the cursor after the pre-filled text so typing appends to it.
			contentEditText.setSelection(name.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				break;
			case R.id.clear:
				// Only empties the field; nothing goes back to the caller until confirm is
				// pressed.
				contentEditText.setText("");
				break;
			case R.id.title_right_btn:
				// Surrounding spaces are dropped before both the blank check and the value that is
				// returned.
				String content = contentEditText.getText().toString().trim();
				if (isNull(content)) {
					XtomToastUtil.showShortToast(mContext, "请输入" + (isNull(hint_name) ? "内容" : hint_name));
					return;
				}
				if (type == 6) {
					int age;
					try {
						// Input longer than three characters is replaced by 999 before parsing, so
						// a long number cannot overflow int and still fails the range check; for
						// example 1234 becomes 999 and is rejected, while 45 passes.
						age = Integer.parseInt(content.length() > 3 ? "999" : content);
					} catch (NumberFormatException e) {
						// Non-numeric text counts as 0, which the range check then rejects.
						age = 0;
					}
					if (age <= 0 || age > 150) {
						XtomToastUtil.showShortToast(mContext, "年龄输入不正确");
						return;
					}
				}
				Intent data = new Intent();
				data.putExtra("content", content);
				// The trimmed text goes back to the caller; leaving through the left button sets
				// no result, so the caller sees a cancel.
				setResult(RESULT_OK, data);
				finish();
				break;
			default:
				break;
		}
	}
}
