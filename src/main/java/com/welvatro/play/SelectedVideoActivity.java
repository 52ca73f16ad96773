/*
 * Lets the user pick one video from the device's media store and returns its file path to the
 * calling activity. Creating the activity posts a message that starts a background task; the task
 * queries the media store into videoList, then on the UI thread wraps that list in a VideoAdapter
 * and attaches it to the grid. Tapping a cell marks only that item as checked and stores its path
 * in urlPath. The confirm button returns urlPath under the "VIDEOPATH" extra, and the back button
 * returns a cancelled result.
 */
package com.welvatro.play;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.view.CusImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import xtom.frame.util.XtomToastUtil;

public class SelectedVideoActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private Cursor cursor;
	/**
	 * Stays null until a grid item is tapped, which is what makes the confirm button show a toast
	 * instead of finishing.
	 */
	private String urlPath = null;
	private GridView gride;
	private ArrayList<VideoInfo> videoList = new ArrayList<VideoInfo>();
	private VideoAdapter adapter;
	private Intent intent;

	/**
	 * One grid entry; only thumbPath and isCheck are filled, and thumbPath holds the video file's
	 * own path, not a separate thumbnail file.
	 */
	static class VideoInfo {
		String thumbPath;
		String filePath;
		String title;
		boolean isCheck;
		String mimeType;

	}

	static class VideoAdapter extends BaseAdapter {
		private Context context;
		private List<VideoInfo> videoItems;
		/**
		 * "0" makes getView rebuild every thumbnail it shows; onItemClick switches it to "1" so
		 * rebinding after a selection change skips decoding cells whose view already holds the
		 * same item.
		 */
		private String keytype = "0";

		public VideoAdapter(Context context, List<VideoInfo> data) {
			this.context = context;
			this.videoItems = data;
			keytype = "0";
		}

		public int getCount() {
			return videoItems.size();
		}

		public Object getItem(int position) {
			return videoItems.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the recycled cell's ViewHolder through the view tag, so findViewById runs only
		 * when a cell is first inflated.
		 */
		@SuppressLint("NewApi")
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_gride_video_select, null);
				holder.thumbImage = (CusImageView) convertView
						.findViewById(R.id.info_video_image);
				holder.thumbImage.setRatio(1);
				holder.selectImage = (ImageView) convertView
						.findViewById(R.id.info_vide_select_img);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			VideoInfo videoInfo = videoItems.get(position);

			// The pressed state of the overlay image is what shows the selection mark, driven by
			// the item's isCheck flag.
			if (videoInfo.isCheck) {
				holder.selectImage.setPressed(true);
			} else
				holder.selectImage.setPressed(false);
			// The thumbnail view's tag records which item it last drew; with keytype "1" a
			// recycled view bound to the same item keeps its bitmap, while a view now showing a
			// different item is decoded again.
			if ("0".equals(keytype) || holder.thumbImage.getTag() != videoInfo) {
				holder.thumbImage.setTag(videoInfo);
				// Kind 1 is the mini thumbnail kind; decoding happens synchronously on the UI
				// thread for every rebuilt cell, and a null result (unreadable file) falls back to
				// the default image.
				Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
						videoInfo.thumbPath, 1);
				if (bitmap != null) {
					holder.thumbImage.setImageBitmap(bitmap);
				} else {
					holder.thumbImage
							.setImageResource(R.mipmap.img_default_pic);
				}
			}
			ViewCompat.setLayerType(holder.thumbImage,
					View.LAYER_TYPE_SOFTWARE, null);
			return convertView;
		}

		public void setKeytype(String keyType) {
			this.keytype = keyType;
		}

		class ViewHolder {
			CusImageView thumbImage;
			ImageView selectImage;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_album_video_select);
		super.onCreate(savedInstanceState);
		// The handler's only case starts DownloadTask, so the media query runs off the UI thread.
		handler.sendEmptyMessage(4097);
	}

	@Override
	protected void getExras() {
		this.intent = getIntent();
	}

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	@Override
	protected void findView() {
		this.titleText = (TextView) this.findViewById(R.id.title_text);
		this.titleLeft = (ImageButton) this.findViewById(R.id.title_left_btn);
		this.titleRight = (Button) this.findViewById(R.id.title_right_btn);
		this.gride = (GridView) this.findViewById(R.id.info_album_video_gridview);

	}

	@Override
	protected void setListener() {
		this.titleText.setText("视频选择");
		this.titleLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The same intent that started this activity is handed back, so any extras the
				// caller put in come back with the result.
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});
		this.titleRight.setText("确定");
		this.titleRight.setVisibility(View.VISIBLE);
		this.titleRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (isNull(urlPath)) {
					XtomToastUtil.showLongToast(mContext, "请选择视频!");
				} else {
					intent.putExtra("VIDEOPATH", urlPath);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		gride.setOnItemClickListener(this);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4097:
				DownloadTask dTask = new DownloadTask();
				dTask.execute();
				break;
			}
		}
	};

	/**
	 * Runs on the background thread: it reads the DATA column for every external video, ordered by
	 * title, and appends one VideoInfo per row to videoList.
	 */
	private void init() {

		ContentResolver contentResolver = mContext.getContentResolver();
		String[] projection = new String[] { MediaStore.Video.Media.DATA };
		Cursor cursor = contentResolver.query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null,
				null, MediaStore.Video.Media.TITLE);
		// moveToFirst followed by getCount iterations visits each row once; with zero rows the
		// loop body never runs.
		cursor.moveToFirst();
		int fileNum = cursor.getCount();
		for (int counter = 0; counter < fileNum; counter++) {

			VideoInfo info = new VideoInfo();
			info.thumbPath = cursor
					.getString(cursor
							.getColumnIndex(MediaStore.Video.Media.DATA));
			videoList.add(info);
			cursor.moveToNext();
		}
		cursor.close();

	}

	/**
	 * onPreExecute shows a loading dialog, doInBackground fills videoList, and onPostExecute
	 * closes the dialog and only then creates the adapter, so the grid never sees the list while
	 * it is still being filled.
	 */
	class DownloadTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog("加载中...");

		}

		@Override
		protected String doInBackground(Integer... arg0) {

			init();
			return "执行完毕";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			cancelProgressDialog();
			adapter = new VideoAdapter(mContext, videoList);
			gride.setAdapter(adapter);

		}
	}

	/**
	 * Clearing every flag before setting the tapped one keeps at most one item checked; for
	 * example, tapping position 3 after position 1 unchecks 1, checks 3 and overwrites urlPath
	 * with item 3's path.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		adapter.setKeytype("1");
		for (VideoInfo v : videoList) {
			v.isCheck = false;
		}
		videoList.get(position).isCheck = true;
		urlPath = videoList.get(position).thumbPath;
		adapter.notifyDataSetChanged();
	}
	

}
