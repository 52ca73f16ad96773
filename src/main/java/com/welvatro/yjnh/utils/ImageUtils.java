/*
 * Image loading helpers built on Universal Image Loader and Glide. Each UIL preset sets one
 * placeholder drawable for loading, failure and an empty URI, caches in memory and on disk, and
 * decodes as RGB_565. Most network loaders read the "imageload_onlywifi" preference first; when it
 * is "true" and Wi-Fi is not connected, they skip the request and leave the ImageView as it is.
 * The category, tab, drawable and local-file loaders skip that check. The rounded-corner loaders
 * use Glide with a custom target that rounds the bitmap before showing it.
 */
package com.welvatro.yjnh.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import xtom.frame.util.XtomSharedPreferencesUtil;

public class ImageUtils {

	/** 头像Options */
	public static final DisplayImageOptions avatarImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_rabbit_grey)
			.showImageOnFail(R.drawable.default_rabbit_grey)
			.showImageForEmptyUri(R.drawable.default_rabbit_grey)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new CircleDisplayer())
			.build();

	/** 小图Options */
	public static final DisplayImageOptions smallImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.no_pic_small)
			.showImageOnFail(R.drawable.no_pic_small)
			.showImageForEmptyUri(R.drawable.no_pic_small).cacheInMemory(true)
			.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/** 中图Options */
	public static final DisplayImageOptions midImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.no_pic_mid)
			.showImageOnFail(R.drawable.no_pic_mid)
			.showImageForEmptyUri(R.drawable.no_pic_mid).cacheInMemory(true)
			.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/** 大图Options */
	public static final DisplayImageOptions bigImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.no_pic_big)
			.showImageOnFail(R.drawable.no_pic_big)
			.showImageForEmptyUri(R.drawable.no_pic_big).cacheInMemory(true)
			.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * 通过drawable的id显示图片
	 */
	public static void displayFromDrawable(int resId, ImageView imageView) {
		// Wraps the resource id in UIL's drawable scheme so it goes through the same loader and
		// cache. No options are passed, so the loader's default options apply.
		ImageLoader.getInstance().displayImage(
				ImageDownloader.Scheme.DRAWABLE.wrap(resId + ""), imageView);
	}

	/**
	 * 加载头像
	 */
	public static void loadAvatar(Context context, String uri, ImageView imageView) {
        String only_wifi = XtomSharedPreferencesUtil.get(context, "imageload_onlywifi");
        // Loads unless the preference is exactly "true" and Wi-Fi is off. For example, "true" on
        // mobile data skips the call, so not even the placeholder is shown.
        if (TextUtils.isEmpty(only_wifi) || !only_wifi.equals("true") || NetUtils.isWifiConnect(context))
            ImageLoader.getInstance().displayImage(uri, imageView, avatarImageOptions);
	}
    /**
     * 加载头像
     */
    public static void loadAvatarWithDefault(final Context context, String uri, ImageView imageView, int defaultResId) {
        String only_wifi = XtomSharedPreferencesUtil.get(context, "imageload_onlywifi");
        // Builds a fresh options object on every call so the caller's resource serves as loading,
        // failure and empty-URI image. The circle displayer matches the avatar preset.
        if (TextUtils.isEmpty(only_wifi) || !only_wifi.equals("true") || NetUtils.isWifiConnect(context))
            ImageLoader.getInstance().displayImage(uri, imageView, new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultResId)
                    .showImageOnFail(defaultResId)
                    .showImageForEmptyUri(defaultResId)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new CircleDisplayer())
                    .build());
    }

	/**
	 * 加载小图片
	 */
	public static void loadSmalImage(Context context, String uri, ImageView imageView) {
        String only_wifi = XtomSharedPreferencesUtil.get(context, "imageload_onlywifi");
        // Same Wi-Fi gate as the avatar loader, using the small-image preset.
        if (TextUtils.isEmpty(only_wifi) || !only_wifi.equals("true") || NetUtils.isWifiConnect(context))
            ImageLoader.getInstance().displayImage(uri, imageView, smallImageOptions);
	}

	/**
	 * 加载大图片
	 */
	public static void loadBigImage(Context context, String uri, ImageView imageView) {
        String only_wifi = XtomSharedPreferencesUtil.get(context, "imageload_onlywifi");
        // Same Wi-Fi gate, using the big-image preset.
        if (TextUtils.isEmpty(only_wifi) || !only_wifi.equals("true") || NetUtils.isWifiConnect(context))
            ImageLoader.getInstance().displayImage(uri, imageView, bigImageOptions);
	}

	/**
	 * 加载分类图片
	 */

	public static void loadAssort(Context context, String uri, ImageView imageView) {
		// Category icons are loaded whatever the Wi-Fi preference is, and the options are rebuilt
		// on each call.
		ImageLoader.getInstance().displayImage(uri, imageView, new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.all_sort)
				.showImageOnFail(R.mipmap.all_sort)
				.showImageForEmptyUri(R.mipmap.all_sort)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build());
	}

	/**
	 * 加载底部tab图片
	 */
	public static void loadAssortWhite(Context context, String uri, ImageView imageView) {
		// Same as loadAssort, with a different placeholder and no Wi-Fi gate.
		ImageLoader.getInstance().displayImage(uri, imageView, new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_sort)
				.showImageOnFail(R.drawable.default_sort)
				.showImageForEmptyUri(R.drawable.default_sort)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build());
	}

	/**
     * 加载圆角小图片
     */
    public static void loadRadiusImage(final Context context, String uri, final ImageView imageView, final int radius) {
        String only_wifi = XtomSharedPreferencesUtil.get(context, "imageload_onlywifi");
        // Glide is given the application context, so the request is bound to the application
        // lifecycle rather than the caller's screen. centerCrop is applied before the corners are
        // rounded.
        if (TextUtils.isEmpty(only_wifi) || !only_wifi.equals("true") || NetUtils.isWifiConnect(context))
            Glide.with(context.getApplicationContext())
                    .load(uri)
                    .asBitmap()
                    .placeholder(R.drawable.default_radius_img_small)//资源文件中的预览图
                    .error(R.drawable.default_radius_img_small)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(imageView) {
                        // Overrides the default bitmap assignment so the view receives a rounded
                        // drawable instead of the plain bitmap.
                        @Override
                        protected void setResource(Bitmap resource) {
                            //使用RoundedBitmapDrawable创建圆角图片
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            // The radius argument is in dp and goes through BaseUtil.dip2px before
                            // it is used as the corner radius.
                            circularBitmapDrawable.setCornerRadius(BaseUtil.dip2px(context, radius));
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
    }
	/**
     * 加载圆角中图片
     */
    public static void loadRadiusImageMid(final Context context, String uri, final ImageView imageView, final int radius) {
        String only_wifi = XtomSharedPreferencesUtil.get(context, "imageload_onlywifi");
        // Same flow as loadRadiusImage, differing only in the mid-size placeholder and error
        // image.
        if (TextUtils.isEmpty(only_wifi) || !only_wifi.equals("true") || NetUtils.isWifiConnect(context))
            Glide.with(context.getApplicationContext())
                    .load(uri)
                    .asBitmap()
                    .placeholder(R.drawable.default_radius_img_mid)//资源文件中的预览图
                    .error(R.drawable.default_radius_img_mid)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            //使用RoundedBitmapDrawable创建圆角图片
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(BaseUtil.dip2px(context, radius));
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
    }
	//加载本地图片
	public static void loadLocalImage(Context context, String file, ImageView imageview) {
		// Prefixes the path with UIL's file scheme and shows it with the small-image preset. Local
		// files bypass the Wi-Fi preference.
		String uri = ImageDownloader.Scheme.FILE.wrap(file);
		ImageLoader.getInstance().displayImage(uri, imageview, smallImageOptions);
	}
}
