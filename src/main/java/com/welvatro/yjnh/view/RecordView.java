/*
 * Full-screen popup for recording a voice clip of up to 90 seconds with Mp3Recorder, playing it
 * back and reporting it when the popup closes. The recorder gets RecordHandler, whose messages
 * update the timer and animation and keep filepath current. The center image toggles recording
 * while there is no file or recording is running, and otherwise toggles playback through
 * XtomVoicePlayer. Deleting clears the file path so the next tap records again. Every dismissal
 * stops recording and releases the player before handing the path and whole-second duration to
 * RecordListener.
 */
package com.welvatro.yjnh.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallevia.audiorecorder.Mp3Recorder;
import com.welvatro.hm_FrameWork.HemaActivity;
import com.welvatro.yjnh.R;

import java.io.IOException;

import xtom.frame.XtomObject;
import xtom.frame.fileload.XtomFileDownLoader;
import xtom.frame.media.XtomVoicePlayer;

public class RecordView extends XtomObject
{
	/**
	 * Handler holding the view: what 0 carries the elapsed recording time in arg1, read as
	 * milliseconds, and what 1 marks the end of a recording with its length in arg1.
	 */
	private static class RecordHandler extends Handler
	{
		RecordView recordView;

		public RecordHandler(RecordView recordView)
		{
			this.recordView = recordView;
		}

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				recordView.filepath = recordView.mRecorder.getFilePath();
				recordView.recording(msg);
				break;
			case 1:
				recordView.mTextView.setText("点击播放");
				recordView.mImageView.setImageResource(R.drawable.img_recordview_play);
				recordView.delete.setVisibility(View.VISIBLE);
				// From here on filepath is set, so an image tap plays the clip instead of
				// recording.
				recordView.filepath = recordView.mRecorder.getFilePath();
				recordView.totalsecond.setText("(" + (msg.arg1 / 1000) + "'')");
				recordView.second.setText((msg.arg1 / 1000) + "''");
				break;
			default:
				break;
			}
		}
	}

	public interface RecordListener
	{
		public void OnFinished(String filepath, String time);
	}

	private HemaActivity mContext;
	private PopupWindow mWindow;
	private ViewGroup mViewGroup;
	private TextView totalsecond;
	private TextView second;
	private ImageView mImageView;
	private TextView mTextView;
	private ImageButton delete;
	private Button finishButton;
	private String filepath;
	private RecordListener recordListener;
	private Mp3Recorder mRecorder;
	private XtomVoicePlayer voicePlayer;
	private View rootView;
	/**
	 * Limit in seconds, compared against arg1 / 1000 in recording().
	 */
	private static final int TOTALSECOND = 90;

	private RecordHandler recordHandler = new RecordHandler(this);

	public RecordView(HemaActivity context)
	{
		mContext = context;
		mRecorder = new Mp3Recorder(mContext, recordHandler);
		rootView = context.findViewById(R.id.rootView);
		mWindow = new PopupWindow(mContext);
		mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		mWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
		mWindow.setFocusable(true);
		mWindow.setAnimationStyle(R.style.PopupAnimation);

		mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(
				R.layout.recordview, null);
		findView();
		setListener();
		mWindow.setContentView(mViewGroup);
	}

	private void recording(Message msg)
	{
		int s = msg.arg1 / 1000;
		// At 90 seconds or more the recording is stopped instead of updating the display.
		if (s >= TOTALSECOND)
		{
			stopRecording();
		} else
		{
			mTextView.setText("正在录音");
			second.setText(s + "''");
			// For example, arg1 = 1350 gives s = 1 and i = 13 % 8 = 5, so frame 5 / 2 = 2; each of
			// the four frames shows for 200 ms, in an 800 ms cycle.
			int i = (msg.arg1 / 100) % 8;
			switch (i / 2)
			{
			case 0:
				mImageView
						.setImageResource(R.drawable.img_recordview_recording_0);
				break;
			case 1:
				mImageView
						.setImageResource(R.drawable.img_recordview_recording_1);
				break;
			case 2:
				mImageView
						.setImageResource(R.drawable.img_recordview_recording_2);
				break;
			case 3:
				mImageView
						.setImageResource(R.drawable.img_recordview_recording_3);
				break;
			default:
				break;
			}
		}
	}

	private void findView()
	{
		second = (TextView) mViewGroup.findViewById(R.id.second);
		totalsecond = (TextView) mViewGroup.findViewById(R.id.totalsecond);
		mImageView = (ImageView) mViewGroup.findViewById(R.id.imageview);
		delete = (ImageButton) mViewGroup.findViewById(R.id.delete);
		mTextView = (TextView) mViewGroup.findViewById(R.id.textview);
		finishButton = (Button) mViewGroup.findViewById(R.id.finish);
	}

	private void setListener()
	{
		mWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				// Runs on every dismissal path (background tap, finish button, dimiss()), so
				// recording stops and the player is released before the listener sees the result;
				// filepath is null when nothing was recorded or the clip was deleted.
				stopRecording();
				stopPlay(true);
				if (recordListener != null)
				{
					int time = getTime();
					String str=String.valueOf(time);
					recordListener.OnFinished(filepath, str);
				}
			}
		});

		// A tap on the popup's root layout dismisses it.
		mViewGroup.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mWindow.dismiss();
			}
		});
		mImageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// With no file, or while recording, the tap toggles recording; once a file exists
				// it toggles playback.
				if (isNull(filepath) || mRecorder.isRecording())
				{
					if (!mRecorder.isRecording())
					{
						startRecording();
					} else
					{
						stopRecording();
					}
				} else
				{
					if (voicePlayer != null && voicePlayer.isPlaying())
					{
						// Passing false keeps the player, so the next tap reuses the same
						// instance.
						stopPlay(false);
					} else
					{
						startPlay();
					}
				}
			}
		});
		delete.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				resetAudio();
			}
		});
		finishButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				mWindow.dismiss();
			}
		});
	}

	public void show()
	{
		mWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}

	private void resetAudio()
	{
		// Releases the player because it was created for the old file path; startPlay builds a new
		// one for the next recording.
		stopPlay(true);
		filepath = null;
		second.setText("0''");
		delete.setVisibility(View.INVISIBLE);
		mTextView.setText("点击录音");
		mImageView.setImageResource(R.drawable.img_recordview_record);
		delete.setVisibility(View.INVISIBLE);
		// Restores the limit label, e.g. "(90'')".
		totalsecond.setText("(" + (TOTALSECOND ) + "'')");
	}

	public void dimiss()
	{
		mWindow.dismiss();
	}

	private void stopRecording()
	{
		// Does nothing unless recording, so both onDismiss and the 90-second limit can call this.
		if (mRecorder != null && mRecorder.isRecording())
		{
			try
			{
				mRecorder.stopRecording();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	private void startRecording()
	{
		if (mRecorder != null && !mRecorder.isRecording())
		{
			try
			{
				mRecorder.startRecording();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	private void startPlay()
	{
		// The player is created once per file path and reused until stopPlay(true) releases it.
		if (voicePlayer == null)
		{
			voicePlayer = new XtomVoicePlayer(mContext, filepath);
			voicePlayer.setXtomVoicePlayListener(new VoicePlayListener());
		}
		if (!voicePlayer.isPlaying())
		{
			voicePlayer.start();
		}
	}

	private void stopPlay(boolean release)
	{
		if (voicePlayer != null)
		{
			voicePlayer.stop();
			if (release)
			{
				voicePlayer.release();
				voicePlayer = null;
			}
		}
	}

	public String getFilepath()
	{
		return filepath;
	}

	public int getTime()
	{
		int time = 0;
		if (mRecorder != null)
		{
			// Integer division truncates, e.g. 4999 becomes 4.
			time = mRecorder.getTime() / 1000;
		}
		return time;
	}

	public RecordListener getRecordListener()
	{
		return recordListener;
	}

	public void setRecordListener(RecordListener recordListener)
	{
		this.recordListener = recordListener;
	}

	private class VoicePlayListener implements XtomVoicePlayer.XtomVoicePlayListener
	{
		@Override
		public void loadStart(XtomVoicePlayer player, XtomFileDownLoader loader)
		{
		}

		@Override
		public void loading(XtomVoicePlayer player, XtomFileDownLoader loader)
		{
		}

		@Override
		public void loadSuccess(XtomVoicePlayer player, XtomFileDownLoader loader)
		{
		}

		@Override
		public void loadFailed(XtomVoicePlayer player, XtomFileDownLoader loader)
		{
		}

		@Override
		public void onStart(XtomVoicePlayer mediaPlayer)
		{
			mTextView.setText("正在播放");
			mImageView.setImageResource(R.drawable.img_recordview_stop);
			delete.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onPause(XtomVoicePlayer mediaPlayer)
		{
		}

		@Override
		public void onPlaying(XtomVoicePlayer mediaPlayer)
		{
			// The position is shown as whole seconds in the same label used while recording.
			int current = mediaPlayer.getCurrentPosition();
			int s = current / 1000;
			second.setText(s + "''");
		}

		@Override
		public void onStop(XtomVoicePlayer mediaPlayer)
		{
			mTextView.setText("点击播放");
			mImageView.setImageResource(R.drawable.img_recordview_play);
			delete.setVisibility(View.VISIBLE);
		}

		@Override
		public void onComplete(XtomVoicePlayer mediaPlayer)
		{
			// Completion restores the same idle state as stop, showing the play icon and the
			// delete button again.
			mTextView.setText("点击播放");
			mImageView.setImageResource(R.drawable.img_recordview_play);
			delete.setVisibility(View.VISIBLE);
		}

		@Override
		public void onError(XtomVoicePlayer mediaPlayer)
		{
		}
	}
}
