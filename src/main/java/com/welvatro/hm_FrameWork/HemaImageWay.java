/*
 * Starts the system gallery picker or the camera for a result, on behalf of either an Activity or
 * a support Fragment, whichever constructor was used. The host receives the result in its own
 * onActivityResult under the request code given here. camera() must run before getCameraImage,
 * which returns the file path chosen for the last capture; only this object holds that path.
 */
package com.welvatro.hm_FrameWork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

import xtom.frame.util.XtomBaseUtil;
import xtom.frame.util.XtomFileUtil;

/**
 * 获取图片的方式（相册或相机）
 * <p>
 * album()打开相册，结果以albumRequestCode返回到onActivityResult，图片为data.getData()；
 * camera()打开相机，照片存到getCameraImage()所指的文件，结果以cameraRequestCode返回。
 */
public class HemaImageWay {
	/**
	 * Exactly one of mActivity and mFragment is set, depending on the constructor; the other stays
	 * null.
	 */
	private Activity mActivity;
	private Fragment mFragment;
	/** 相册请求码 */
	protected int albumRequestCode;
	/** 相机请求码 */
	protected int cameraRequestCode;
	/** 相机照片的保存路径 */
	private String imagePathByCamera;

	/**
	 * @param activity          接收结果的Activity
	 * @param albumRequestCode  相册请求码
	 * @param cameraRequestCode 相机请求码
	 */
	public HemaImageWay(Activity activity, int albumRequestCode, int cameraRequestCode) {
		this.mActivity = activity;
		this.albumRequestCode = albumRequestCode;
		this.cameraRequestCode = cameraRequestCode;
	}

	/**
	 * @param fragment          接收结果的Fragment
	 * @param albumRequestCode  相册请求码
	 * @param cameraRequestCode 相机请求码
	 */
	public HemaImageWay(Fragment fragment, int albumRequestCode, int cameraRequestCode) {
		this.mFragment = fragment;
		this.albumRequestCode = albumRequestCode;
		this.cameraRequestCode = cameraRequestCode;
	}

	/**
	 * 打开相册
	 */
	public void album() {
		Intent it = new Intent(Intent.ACTION_PICK);
		it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startForResult(it, albumRequestCode);
	}

	/**
	 * 打开相机
	 */
	public void camera() {
		// The path is recorded before launching so the host can read it via getCameraImage once
		// the camera returns; each call picks a new file name and overwrites the previous path.
		String dir = XtomFileUtil.getTempFileDir(getHostContext());
		File file = new File(dir, XtomBaseUtil.getFileName() + ".jpg");
		imagePathByCamera = file.getPath();
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startForResult(it, cameraRequestCode);
	}

	/**
	 * 获取相机照片的保存路径
	 */
	public String getCameraImage() {
		return imagePathByCamera;
	}

	private Context getHostContext() {
		// A fragment host yields its activity, which is null while the fragment is detached.
		return mActivity != null ? mActivity : mFragment.getActivity();
	}

	private void startForResult(Intent it, int requestCode) {
		// Launching through the fragment delivers the result to the fragment's onActivityResult
		// rather than to the activity's.
		if (mActivity != null) {
			mActivity.startActivityForResult(it, requestCode);
		} else {
			mFragment.startActivityForResult(it, requestCode);
		}
	}
}
