/*
 * Builds a bottom sheet with three share targets: WeChat, WeChat Moments and the in-app
 * ShareActivity. The constructor stores the share payload and the default display, and installs a
 * ProgressDialog as the Umeng library's Config.dialog. builder() then inflates and wires the
 * sheet, and it must run before show() or dismiss(), because those use the Dialog it creates. Each
 * tap dismisses the sheet first, and the results of the WeChat shares come back through
 * umShareListener as short toasts.
 */
package com.welvatro.yjnh.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ShareActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import xtom.frame.util.XtomToastUtil;

public class ShareDialog implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;
    private TextView tvWechat;
    private TextView tvWechatMoment;
    private TextView tvOther;
    private Button btnCancel;
    private Display display;
    private String title;
    private String content;
    private String url;
    private UMImage image;

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            dialog.dismiss();
        } else if (v == tvWechat) {
            dialog.dismiss();
            // Both WeChat branches send content as the title and the text, with url as the link
            // and image as the media.
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(umShareListener)
                    .withTitle(content)
                    .withText(content)
                    .withTargetUrl(url)
                    .withMedia(image)
                    .share();
        } else if (v == tvWechatMoment) {
            dialog.dismiss();
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener)
                    .withTitle(content)
                    .withText(content)
                    .withTargetUrl(url)
                    .withMedia(image)
                    .share();
        } else if (v == tvOther) {
            dialog.dismiss();
            // This option skips the share SDK and opens ShareActivity with an "id" extra of "0".
            Intent it = new Intent(activity, ShareActivity.class);
            it.putExtra("id", "0");
            activity.startActivity(it);
        }
    }

    public ShareDialog(Activity activity, String title, String content, String url, UMImage image) {
        this.activity = activity;
        WindowManager windowManager = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.title = title;
        this.content = content;
        this.url = url;
        this.image = image;
        // Config.dialog is a static field, so this ProgressDialog is shared process-wide and each
        // newly constructed ShareDialog replaces it.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("请稍候");
        com.umeng.socialize.Config.dialog = dialog;
    }

    public ShareDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(activity).inflate(
                R.layout.dialog_share, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        tvWechat = (TextView) view.findViewById(R.id.tv_wechat);
        tvWechatMoment = (TextView) view.findViewById(R.id.tv_wechat_moment);
        tvOther = (TextView) view.findViewById(R.id.tv_other);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);

        tvWechat.setOnClickListener(this);
        tvWechatMoment.setOnClickListener(this);
        tvOther.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // 定义Dialog布局和参数
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero x and y offsets pins the sheet to the bottom edge of the
        // screen.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Shows one toast each for success, failure or cancellation on the activity given to the
     * constructor; the Throwable passed to onError is not shown.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            XtomToastUtil.showShortToast(activity, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            XtomToastUtil.showShortToast(activity, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            XtomToastUtil.showShortToast(activity, "取消了分享");
        }
    };

    /**
     * Requires builder() to have run first; until then dialog is null.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
