/*
 * Lets the user pick up to limitCount pictures from the device's media store and returns their
 * paths. LoadTask reads every image path into imageList on a background thread, then attaches
 * ImageAdapter, which shares that same list. Grid taps flip each ImageInfo's isCheck flag and
 * refresh the grid. The confirm button returns the checked paths in the "images" extra with
 * RESULT_OK, and the back button returns RESULT_CANCELED.
 */
package com.welvatro.yjnh.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.CusImageView;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;

/**
 * 相册选图：列出手机里的图片，可多选（最多limitCount张），确定后把图片路径（images）返回
 */
public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private GridView gride;

	/**
	 * Filled only by init on the background thread, then handed by reference to the adapter, so
	 * isCheck changes made by taps show up after notifyDataSetChanged.
	 */
	private ArrayList<ImageInfo> imageList = new ArrayList<ImageInfo>();
	private ImageAdapter adapter;
	/**
	 * Read from the "limitCount" extra, defaulting to 1; with 0 or less no picture can ever be
	 * checked.
	 */
	private int limitCount = 1;// 最多可选张数

	static class ImageInfo {
		String filePath;
		boolean isCheck;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_album_video_select);
		super.onCreate(savedInstanceState);
		// onPostExecute sets the adapter on gride, so findView must have run before the load
		// finishes.
		new LoadTask().execute();
	}

	@Override
	protected void getExras() {
		limitCount = mIntent.getIntExtra("limitCount", 1);
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleRight = (Button) findViewById(R.id.title_right_btn);
		gride = (GridView) findViewById(R.id.info_album_video_gridview);
	}

	@Override
	protected void setListener() {
		titleText.setText("相册");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		titleRight.setText("确定");
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				ArrayList<String> images = getCheckedPaths();
				// With nothing checked the screen stays open and shows a toast instead of
				// returning an empty list.
				if (images.size() == 0) {
					XtomToastUtil.showShortToast(mContext, "请选择图片");
				} else {
					Intent it = new Intent();
					it.putStringArrayListExtra("images", images);
					setResult(RESULT_OK, it);
					finish();
				}
			}
		});
		gride.setOnItemClickListener(this);
	}

	/**
	 * Paths come back in imageList order, that is newest image first, not in the order the user
	 * tapped them.
	 */
	private ArrayList<String> getCheckedPaths() {
		ArrayList<String> images = new ArrayList<String>();
		for (ImageInfo info : imageList) {
			if (info.isCheck) {
				images.add(info.filePath);
			}
		}
		return images;
	}

	/**
	 * 读出相册中的图片（新的在前）
	 */
	private void init() {
		ContentResolver contentResolver = mContext.getContentResolver();
		// Only the file path column is read; rows are sorted by DATE_ADDED descending so the
		// newest pictures come first.
		String[] projection = new String[] { MediaStore.Images.Media.DATA };
		Cursor cursor = contentResolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
				null, MediaStore.Images.Media.DATE_ADDED + " desc");
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			if (!isNull(path)) {
				ImageInfo info = new ImageInfo();
				info.filePath = path;
				imageList.add(info);
			}
		}
		cursor.close();
	}

	private class LoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			showProgressDialog("加载中...");
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs the media query off the main thread; the adapter is only created afterwards, so
			// the grid never reads the list while it is still growing.
			init();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			cancelProgressDialog();
			if (imageList.size() == 0) {
				XtomToastUtil.showShortToast(mContext, "相册中没有图片");
			}
			adapter = new ImageAdapter(mContext, imageList);
			gride.setAdapter(adapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageInfo info = imageList.get(position);
		if (info.isCheck) {
			info.isCheck = false;
		} else {
			// Unchecking is always allowed; checking a new picture is refused once the checked
			// count reaches limitCount. Example: limitCount 3 with three checked, tapping a fourth
			// shows the limit toast and leaves its state unchanged.
			if (getCheckedPaths().size() >= limitCount) {
				XtomToastUtil.showShortToast(mContext, "最多只能选择" + limitCount + "张图片");
				return;
			}
			info.isCheck = true;
		}
		adapter.notifyDataSetChanged();
	}

	static class ImageAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<ImageInfo> items;

		public ImageAdapter(Context context, ArrayList<ImageInfo> items) {
			this.context = context;
			this.items = items;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_gride_video_select, null);
				holder.thumbImage = (CusImageView) convertView.findViewById(R.id.info_video_image);
				holder.thumbImage.setRatio(1);
				holder.selectImage = (ImageView) convertView.findViewById(R.id.info_vide_select_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageInfo info = items.get(position);
			// The pressed state of the overlay icon serves as the selection mark, and it is set on
			// every bind so recycled cells don't keep an old state.
			holder.selectImage.setPressed(info.isCheck);
			// Universal Image Loader needs a URI, so the plain file path is wrapped with the file
			// scheme before the thumbnail loads.
			ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(info.filePath),
					holder.thumbImage, ImageUtils.smallImageOptions);
			return convertView;
		}

		class ViewHolder {
			CusImageView thumbImage;
			ImageView selectImage;
		}
	}
}
