/*
 * Records one take at a time with a new MediaRecorder each time: startRecording configures and
 * starts it on a fresh file, and stopRecording stops and releases it. The volatile flag and
 * elapsed time are shared with the TimeThread that each successful start creates with this
 * recorder. Call startRecording before stopRecording; each is ignored when the recorder is already
 * in the state it would produce.
 */
package com.zallevia.audiorecorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

import xtom.frame.XtomObject;
import xtom.frame.util.XtomFileUtil;

/**
 * 录音：用MediaRecorder从麦克风录到缓存目录中的文件（AAC，.m4a）。
 * 录音时由TimeThread每100毫秒把已录时长（毫秒）和音量发给handler（what：TimeThread.ING），停止后发TimeThread.STOP。
 */
public class Mp3Recorder extends XtomObject {
	private Context mContext;
	private Handler mHandler;
	private MediaRecorder mRecorder;
	private String filePath;
	/**
	 * Volatile so that a change made on the caller's thread is seen by other threads, such as the
	 * TimeThread that is handed this object.
	 */
	private volatile boolean recording = false;
	private volatile int time = 0;// 已录时长，毫秒

	public Mp3Recorder(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}

	/**
	 * 开始录音，每次录到一个新文件
	 */
	public void startRecording() throws IOException {
		// A second start during a take is ignored, so the running recorder and its file stay as
		// they are.
		if (recording) {
			return;
		}
		// The millisecond timestamp gives each take its own file, for example record_<millis>.m4a
		// in the temp directory.
		filePath = XtomFileUtil.getTempFileDir(mContext) + "record_" + System.currentTimeMillis() + ".m4a";
		mRecorder = new MediaRecorder();
		try {
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mRecorder.setAudioChannels(1);
			mRecorder.setAudioSamplingRate(44100);
			mRecorder.setAudioEncodingBitRate(64000);
			mRecorder.setOutputFile(filePath);
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			// Releases the native recorder before rethrowing; recording is still false, so a later
			// start can try again.
			releaseRecorder();
			throw e;
		} catch (RuntimeException e) {
			// 麦克风被占用或没有录音权限
			releaseRecorder();
			throw new IOException("录音失败", e);
		}
		// Time and flag are set only after start() succeeds, and before the thread is created, so
		// the thread sees recording as true.
		time = 0;
		recording = true;
		new TimeThread(mHandler, this).start();
	}

	/**
	 * 停止录音，文件录完整
	 */
	public void stopRecording() throws IOException {
		if (!recording) {
			return;
		}
		// Cleared before stop() so that getVolume no longer queries the recorder, even if stop()
		// throws.
		recording = false;
		try {
			mRecorder.stop();
		} catch (RuntimeException e) {
			// 录音太短，没有录到数据
			new File(filePath).delete();
			// A null path tells callers of getFilePath that this take produced no file.
			filePath = null;
			throw new IOException("录音太短", e);
		} finally {
			// Runs on both the success and the failure path, so mRecorder is null after every
			// stop.
			releaseRecorder();
		}
	}

	private void releaseRecorder() {
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
	}

	public boolean isRecording() {
		return recording;
	}

	public String getFilePath() {
		return filePath;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	/**
	 * 当前音量（分贝，0-90），由上次取值以来的最大振幅算出
	 */
	public int getVolume() {
		// Copied to a local so that a concurrent release that nulls the field cannot take effect
		// between the null check and the call.
		MediaRecorder recorder = mRecorder;
		if (!recording || recorder == null) {
			return 0;
		}
		int amplitude;
		try {
			amplitude = recorder.getMaxAmplitude();
		} catch (RuntimeException e) {
			return 0;
		}
		// Amplitudes of 0 or 1 map to 0, because log10 of them would give negative infinity or 0.
		if (amplitude <= 1) {
			return 0;
		}
		// Decibels relative to an amplitude of 1: an amplitude of 1000 gives 20 × 3 = 60, and
		// 32767 gives about 90.3, which truncates to 90.
		return (int) (20 * Math.log10(amplitude));
	}
}
