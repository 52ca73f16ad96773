/*
 * Takes a typed search phrase and hands it to NewSearchActivity. The search button and the
 * keyboard's search action both call search. search rejects blank input, hides the keyboard,
 * starts NewSearchActivity with the keyword, and finishes this screen so that Back does not return
 * to it.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;

import xtom.frame.util.XtomToastUtil;

/**
 * 语音搜索：没有语音识别服务，说的话用文字输入，然后搜索
 */
public class SpeechActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton titleLeft;
	private TextView titleText;
	private EditText edContent;
	private Button btnSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_speech);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() {
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		edContent = (EditText) findViewById(R.id.ed_content);
		btnSearch = (Button) findViewById(R.id.btn_search);
	}

	@Override
	protected void setListener() {
		titleText.setText("语音搜索");
		edContent.setHint("请输入要搜索的内容");
		titleLeft.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed; returning false for any other action leaves
				// it to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.btn_search:
			search();
			break;
		default:
			break;
		}
	}

	private void search() {
		// Trimming first means input made only of spaces counts as blank and gets the prompt
		// instead of a search.
		String keyword = edContent.getText().toString().trim();
		if (isNull(keyword)) {
			XtomToastUtil.showShortToast(mContext, "请输入要搜索的内容");
			return;
		}
		mInputMethodManager.hideSoftInputFromWindow(edContent.getWindowToken(), 0);
		Intent it = new Intent(mContext, NewSearchActivity.class);
		it.putExtra("keyword", keyword);
		startActivity(it);
		finish();
	}
}
