/*
 * Lets the user pick one image from the album, decodes any barcode in it, and shows both the
 * picture and the decoded text. The album button launches AlbumActivity for a single image, and
 * onActivityResult takes the first returned path and passes it to decodeFile. decodeFile loads a
 * downscaled bitmap with loadBitmap and hands it to decode. An unreadable file or a picture with
 * no readable code ends in a short toast instead of a result.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

import xtom.frame.util.XtomToastUtil;

/**
 * 扫一扫：没有摄像头可用，从相册选一张二维码图片识别，显示识别出的内容
 */
public class CodeCaptureActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code that onActivityResult matches to route the album's reply to decodeFile.
	 */
	private static final int REQUEST_ALBUM = 1;
	private static final int MAX_SIZE = 1024;// 识别时图片的最大边长

	private ImageButton titleLeft;
	private TextView titleText;
	private Button btnAlbum;
	private ImageView ivCode;
	private TextView tvResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_code_capture);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() {
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		btnAlbum = (Button) findViewById(R.id.btn_album);
		ivCode = (ImageView) findViewById(R.id.iv_code);
		tvResult = (TextView) findViewById(R.id.tv_result);
	}

	@Override
	protected void setListener() {
		titleText.setText("扫一扫");
		btnAlbum.setText("从相册选择二维码");
		titleLeft.setOnClickListener(this);
		btnAlbum.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.btn_album:
			Intent it = new Intent(mContext, AlbumActivity.class);
			it.putExtra("limitCount", 1);
			it.putExtra("model", 1);
			startActivityForResult(it, REQUEST_ALBUM);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a reply without an intent leaves the screen unchanged.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case REQUEST_ALBUM:
			// An absent or empty list does nothing; if several paths come back, only the first is
			// decoded.
			ArrayList<String> images = data.getStringArrayListExtra("images");
			if (images != null && images.size() > 0) {
				decodeFile(images.get(0));
			}
			break;
		default:
			break;
		}
	}

	private void decodeFile(String path) {
		Bitmap bitmap = loadBitmap(path);
		if (bitmap == null) {
			XtomToastUtil.showShortToast(mContext, "图片读取失败");
			return;
		}
		// The picture is shown before decoding, so it stays visible even when no code is found in
		// it.
		ivCode.setImageBitmap(bitmap);
		String text = decode(bitmap);
		if (text == null) {
			// Clearing the text keeps an earlier scan's result from showing next to a new image
			// that could not be read.
			tvResult.setText("");
			XtomToastUtil.showShortToast(mContext, "未识别到二维码");
		} else {
			tvResult.setText(text);
		}
	}

	/**
	 * 读取图片，过大时按比例缩小
	 */
	private Bitmap loadBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample until both sides fit within MAX_SIZE; a 3000x2000 image goes 1, 2, 4
		// and is decoded at 750x500. If the bounds pass reports no usable size, sample stays 1 and
		// the second decode returns null.
		while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 从图片中识别二维码（条码），识别不出返回null
	 */
	private static String decode(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		// Copies every ARGB pixel row by row (stride = width) into one array, which
		// RGBLuminanceSource turns into grey levels for the binarizer.
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER trades speed for accuracy on a single still image; text bytes are read as
		// UTF-8.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			// MultiFormatReader tries each supported barcode format; only NotFoundException is
			// caught, and it maps to null.
			Result result = new MultiFormatReader().decode(binaryBitmap, hints);
			return result.getText();
		} catch (NotFoundException e) {
			return null;
		}
	}
}
