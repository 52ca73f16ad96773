/*
 * Shows a short text message in a full-screen, focusable popup over a translucent dark background,
 * anchored at the bottom of the given root view. The popup closes itself one second after show().
 * The same PopupWindow and inflated layout are reused for every show, so setText and setDrawable
 * change what the next show displays.
 */
package com.welvatro.yjnh.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvatro.yjnh.R;

import xtom.frame.XtomObject;

/**
 * 显示文本内容的弹出框
 *
 */
public class ShowTextPop extends XtomObject {
    private PopupWindow mWindow;// POP窗口
    private ViewGroup mViewGroup;
    private Activity mContext;
    private View father;

    private TextView textV;

    public ShowTextPop(Activity context, View activityRootView) {
        mContext = context;
        father = activityRootView;
        mWindow = new PopupWindow(mContext);
        mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // ARGB colour, so the content is drawn over a dimmed background rather than an opaque one.
        mWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        mWindow.setFocusable(true);
        mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.pop_cache_success, null);

        textV = (TextView) mViewGroup.findViewById(R.id.tv);

        mWindow.setContentView(mViewGroup);
    }

    public void setText(String content) {
        textV.setText(content);
    }

    /**
     * 设置TextView的四个方向的图片
     * @param left
     * 左方图片的id
     * @param top
     * 上方图片的id
     * @param right
     * 右方图片的id
     * @param bottom
     * 下方图片的id
     */
    public void setDrawable(int left, int top, int right, int bottom) {
        // A zero id means no drawable on that side; for example, setDrawable(0, icon, 0, 0) puts
        // an image only above the text.
        textV.setCompoundDrawablesWithIntrinsicBounds(
                left == 0 ? null : mContext.getResources().getDrawable(left),
                top == 0 ? null : mContext.getResources().getDrawable(top),
                right == 0 ? null : mContext.getResources().getDrawable(right),
                bottom == 0 ? null : mContext.getResources()
                        .getDrawable(bottom));
    }

    public void show() {
        log_i("pop show-----------");
        mWindow.showAtLocation(father, Gravity.BOTTOM, 0, 0);
        // The no-argument Handler binds to the calling thread's Looper, so show() must be called
        // on a thread that has one, normally the UI thread. Each call posts its own dismiss 1000
        // ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                dimiss();
            }
        }, 1000);
    }

    public void dimiss() {
        mWindow.dismiss();
    }

}
