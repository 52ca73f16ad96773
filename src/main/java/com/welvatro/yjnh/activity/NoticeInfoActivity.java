/*
 * Shows one system notice passed in the intent as a serialized Notice, with its sender name, time
 * and content. The screen makes no requests, so its network callbacks are empty.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Notice;

import xtom.frame.util.XtomToastUtil;

/**
 * 系统通知详情
 */
public class NoticeInfoActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton left;
	private TextView title;
	private Button right;
	private TextView nicknameTextView;
	private TextView timeTextView;
	private TextView contentTextView;

	private Notice notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_notice_info);
		super.onCreate(savedInstanceState);
		// Checked after super.onCreate because notice is only filled in by getExras. A missing
		// notice gives a toast and closes the screen.
		if (notice == null) {
			XtomToastUtil.showShortToast(mContext, "获取通知信息失败");
			finish();
		}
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
		nicknameTextView = (TextView) findViewById(R.id.nickname);
		timeTextView = (TextView) findViewById(R.id.time);
		contentTextView = (TextView) findViewById(R.id.content);
	}

	@Override
	protected void getExras() {
		// Null when the "notice" extra is absent.
		notice = (Notice) mIntent.getSerializableExtra("notice");
	}

	@Override
	protected void setListener() {
		title.setText("通知详情");
		right.setVisibility(View.GONE);
		left.setOnClickListener(this);
		// Guarded because this setup can run before onCreate's null check closes the screen.
		if (notice != null) {
			// An empty nickname falls back to a generic "系统通知" label. Empty time and content show
			// blank text instead.
			nicknameTextView.setText(isNull(notice.getNickname()) ? "系统通知" : notice.getNickname());
			timeTextView.setText(isNull(notice.getRegdate()) ? "" : notice.getRegdate());
			contentTextView.setText(isNull(notice.getContent()) ? "" : notice.getContent());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				break;
			default:
				break;
		}
	}
}
