/*
 * Binds a media control bar that already exists in an Activity's layout, looking up its views by
 * id in the constructor and wiring them to itself. Button taps and user-driven seek bar moves are
 * passed to a single ControlListener, and input is ignored while none is set. Callers push display
 * state back in through the text and progress setters, show and hide, and the play and pause state
 * toggles.
 */
package com.welvatro.play;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welvatro.yjnh.R;

import xtom.frame.XtomObject;

public class ControlView extends XtomObject implements View.OnClickListener {
	private Activity mContext;
	private View controlView;
	private TextView nameView, currentView, allView;
	private ImageButton playButton, pauseButton,kuaijinButton,kuaituiButton
	,lastButton,nextButton;
	private SeekBar seekBar;
	private ControlListener controlListener;

	/**
	 * The Activity must already have its content view set, because findView looks up the views
	 * through it straight away; a missing id leaves a null field, which then fails in setListener.
	 */
	public ControlView(Activity context) {
		mContext = context;
		findView();
		setListener();
	}

	private void findView() {
		controlView = findViewById(R.id.control);
		nameView = (TextView) findViewById(R.id.name);
		currentView = (TextView) findViewById(R.id.current);
		allView = (TextView) findViewById(R.id.all);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		playButton = (ImageButton) findViewById(R.id.play);
		pauseButton = (ImageButton) findViewById(R.id.pause);
		kuaijinButton = (ImageButton) findViewById(R.id.kuaijin);
		kuaituiButton = (ImageButton) findViewById(R.id.kuaitui);
		lastButton = (ImageButton) findViewById(R.id.last);
		nextButton = (ImageButton) findViewById(R.id.next);
	}

	private void setListener() {
		seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
		playButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		kuaijinButton.setOnClickListener(this);
		kuaituiButton.setOnClickListener(this);
		lastButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	private View findViewById(int id) {
		return mContext.findViewById(id);
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	public void setCurrentTime(String curr) {
		currentView.setText(curr);
	}

	public void setAllTime(String all) {
		allView.setText(all);
	}

	public void setProgress(int progress) {
		// Skips updates while the user is holding the seek bar, so playback progress ticks don't
		// pull the thumb away from where the user is dragging.
		if(!seekBar.isPressed()){
			seekBar.setProgress(progress);
		}
	}

	/**
	 * While playing, the pause button takes the place of the play button; INVISIBLE keeps the
	 * layout space of both buttons.
	 */
	public void showPlayState() {
		playButton.setVisibility(View.INVISIBLE);
		pauseButton.setVisibility(View.VISIBLE);
	}

	public void showPauseState() {
		playButton.setVisibility(View.VISIBLE);
		pauseButton.setVisibility(View.INVISIBLE);
	}

	public boolean isShowing() {
		return controlView.getVisibility() == View.VISIBLE;
	}

	public void show() {
		controlView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		// INVISIBLE rather than GONE, so the bar keeps its space in the layout and isShowing
		// returns false.
		controlView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		// With no listener attached, taps are dropped without any effect.
		if (controlListener == null)
			return;
		switch (v.getId()) {
		case R.id.next://下一首
			controlListener.onNext();
			break;
		case R.id.play:
			controlListener.onPlay();
			break;
		case R.id.pause:
			controlListener.onPause();
			break;
		case R.id.kuaitui:
			controlListener.onKuaitui();
			break;
		case R.id.kuaijin:
			controlListener.onKuaijin();
			break;
		case R.id.last://上一首
			controlListener.onLast();
			break;
		default:
			break;
		}
	}

	private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Only user drags are passed on; setProgress calls arrive with fromUser false, so they
			// don't loop back into onProgress.
			if (fromUser && controlListener != null) {
				controlListener.onProgress(progress);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

	}

	public ControlListener getControlListener() {
		return controlListener;
	}

	public void setControlListener(ControlListener controlListener) {
		this.controlListener = controlListener;
	}

	public interface ControlListener {

		public void onNext();//下一首
		public void onLast();//上一首
		public void onPlay();
		public void onPause();
		public void onKuaijin();
		public void onKuaitui();
		/**
		 * Receives the seek bar's raw progress value when the user drags it.
		 */
		public void onProgress(int progress);
	}

}
