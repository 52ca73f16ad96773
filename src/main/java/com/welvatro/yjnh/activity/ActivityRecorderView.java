/*
 * Records audio to a file with Mp3Recorder and returns the finished file's path to the caller. A
 * TimeThread posts timing messages to RecordHandler, which converts milliseconds to whole seconds.
 * It calls recording while a take runs and recorded once it stops. Tapping the image toggles
 * recording. "完成" returns the path as VIDEOPATH with RESULT_OK, while the back button stops
 * recording, deletes the file and returns RESULT_CANCELED. filePath is set by recorded and cleared
 * whenever the file is deleted.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;
import com.zallevia.audiorecorder.Mp3Recorder;
import com.zallevia.audiorecorder.TimeThread;

import java.io.File;
import java.io.IOException;

import xtom.frame.util.XtomToastUtil;

/**
 * 录制小视频：没有摄像头可用，只录下声音；点击开始/停止，完成后把录好的文件路径（VIDEOPATH）返回
 */
public class ActivityRecorderView extends BaseActivity implements View.OnClickListener {

	/**
	 * Checked in recording: once the reported second reaches 90, the recorder is stopped.
	 */
	private static final int TOTALSECOND = 90;// 最长录制秒数

	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;
	private ImageView ivRecord;
	private TextView tvTime;
	private TextView tvHint;

	private Mp3Recorder mRecorder;
	private String filePath;

	/**
	 * Holds the activity explicitly as a static nested class. It is created in onCreate, so it is
	 * bound to the main thread's looper and its callbacks may update views.
	 */
	private static class RecordHandler extends Handler {
		ActivityRecorderView activity;

		RecordHandler(ActivityRecorderView activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TimeThread.ING:
				// arg1 is treated as milliseconds. Integer division truncates, so 2500 becomes 2.
				activity.recording(msg.arg1 / 1000);
				break;
			case TimeThread.STOP:
				activity.recorded(msg.arg1 / 1000);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recorder_view);
		super.onCreate(savedInstanceState);
		mRecorder = new Mp3Recorder(mContext, new RecordHandler(this));
	}

	@Override
	protected void onDestroy() {
		// Ends an active take before the screen goes away. stopRecording returns at once when
		// nothing is recording.
		stopRecording();
		super.onDestroy();
	}

	@Override
	protected void findView() {
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		titleRight = (Button) findViewById(R.id.title_right_btn);
		ivRecord = (ImageView) findViewById(R.id.iv_record);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvHint = (TextView) findViewById(R.id.tv_hint);
	}

	@Override
	protected void setListener() {
		titleText.setText("小视频");
		titleRight.setText("完成");
		titleRight.setVisibility(View.GONE);
		ivRecord.setImageResource(R.drawable.img_recordview_recording_0);
		tvTime.setText("0''");
		tvHint.setText("点击开始录制");
		titleLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		ivRecord.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			stopRecording();
			// Reads the path straight from the recorder instead of waiting for the STOP message,
			// so the take just stopped is deleted too.
			filePath = mRecorder.getFilePath();
			deleteFile();
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.title_right_btn:
			// filePath is only set by recorded, so "完成" works only after a take has finished with
			// a file.
			if (isNull(filePath)) {
				XtomToastUtil.showShortToast(mContext, "请先录制");
				return;
			}
			Intent it = new Intent();
			it.putExtra("VIDEOPATH", filePath);
			setResult(RESULT_OK, it);
			finish();
			break;
		case R.id.iv_record:
			if (mRecorder.isRecording()) {
				stopRecording();
			} else {
				startRecording();
			}
			break;
		default:
			break;
		}
	}

	private void startRecording() {
		// Removes the previous take before a new one starts, and hides "完成" until this take
		// completes.
		deleteFile();
		titleRight.setVisibility(View.GONE);
		try {
			mRecorder.startRecording();
			tvHint.setText("正在录制，点击停止");
		} catch (IOException e) {
			// On failure the hint keeps its previous text.
			XtomToastUtil.showShortToast(mContext, "录制失败，请检查录音权限");
		}
	}

	private void stopRecording() {
		// Returning early when there is no recorder or no active take lets both the buttons and
		// onDestroy call this freely.
		if (mRecorder == null || !mRecorder.isRecording()) {
			return;
		}
		try {
			mRecorder.stopRecording();
		} catch (IOException e) {
			XtomToastUtil.showShortToast(mContext, "录制时间太短");
		}
	}

	/**
	 * 删除上次录好的文件
	 */
	private void deleteFile() {
		if (!isNull(filePath)) {
			new File(filePath).delete();
			filePath = null;
		}
	}

	private void recording(int second) {
		if (second >= TOTALSECOND) {
			stopRecording();
			return;
		}
		tvTime.setText(second + "''");
		// Cycles four frames by second. For example, second 5 gives 5 % 4 = 1, which selects the
		// second frame.
		switch ((second % 4)) {
		case 0:
			ivRecord.setImageResource(R.drawable.img_recordview_recording_0);
			break;
		case 1:
			ivRecord.setImageResource(R.drawable.img_recordview_recording_1);
			break;
		case 2:
			ivRecord.setImageResource(R.drawable.img_recordview_recording_2);
			break;
		default:
			ivRecord.setImageResource(R.drawable.img_recordview_recording_3);
			break;
		}
	}

	private void recorded(int second) {
		ivRecord.setImageResource(R.drawable.img_recordview_recording_0);
		filePath = mRecorder.getFilePath();
		// An empty path resets the hint and keeps "完成" hidden, so nothing can be returned.
		if (isNull(filePath)) {
			tvHint.setText("点击开始录制");
			return;
		}
		tvTime.setText(second + "''");
		tvHint.setText("录制完成，点击重新录制");
		titleRight.setVisibility(View.VISIBLE);
	}
}
