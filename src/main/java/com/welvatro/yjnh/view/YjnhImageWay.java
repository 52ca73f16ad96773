/*
 * Extends HemaImageWay so that opening the camera first goes through PermissionUtils.checkCamera.
 * Only camera() is overridden, so every other path is inherited.
 */
package com.welvatro.yjnh.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.welvatro.hm_FrameWork.HemaImageWay;
import com.welvatro.yjnh.utils.PermissionUtils;

public class YjnhImageWay extends HemaImageWay {

    private Context mContext;

    /**
     * 指定打开相册、相机图片的方式
     */
    public YjnhImageWay(Activity context, int albumRequestCode, int cameraRequestCode) {
        super(context, albumRequestCode, cameraRequestCode);
        mContext = context;
    }

    public YjnhImageWay(Fragment fragment, int albumRequestCode, int cameraRequestCode) {
        super(fragment, albumRequestCode, cameraRequestCode);
        // getActivity() returns null while the fragment is detached, so construct this only after
        // the fragment is attached.
        mContext = fragment.getActivity();
    }

    @Override
    public void camera() {
        // When the check returns false, nothing happens here and the camera is not opened.
        if (PermissionUtils.checkCamera(mContext)) {
            super.camera();
        }
    }
}
