/*
 * Drives the settings screen: it shows the app version against the server's latest version, routes
 * each row tap to a password, feedback, about, share, rating, call or update action, and handles
 * logout. Row taps start network requests through getNetWorker, and their answers come back
 * through the callBefore, callAfter and callBack methods, which act only on the logout and init
 * requests. A confirmed logout clears saved login data, the user database and the app-wide user,
 * posts an EventBus message and closes the screen. Clearing the cache runs ClearTask in the
 * background, clears the image loader caches, then shows a short popup.
 */
package com.welvatro.yjnh.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUpGrade;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.SysInitInfo;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.db.UserDBHelper;
import com.welvatro.yjnh.view.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;

import xtom.frame.XtomConfig;
import xtom.frame.image.cache.XtomImageCache;
import xtom.frame.media.XtomVoicePlayer;
import xtom.frame.util.XtomBaseUtil;
import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton left;
    private TextView title;
    private Button titleRight;
    private LinearLayout loginPwdLayout, tixianPwdLayout;
    private CheckBox wifi;

    private LinearLayout ll_feedback, ll_score,ll_call_server , ll_share ,ll_aboutus;
    private LinearLayout ll_clear_cache;
    private LinearLayout ll_check_update;
    private TextView version;
    private TextView tv_cache;
    private Button btn_logout;
    /**
     * Filled by the INIT response and later read by ButtonListener when an upgrade starts.
     */
    private SysInitInfo sysInitInfo;
    private HemaButtonDialog updateDialog;
    private View line;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
        // The latest version comes from init data the application already holds, so the label
        // reflects it without a new request.
        String sysVersion = getApplicationContext().getSysInitInfo()
                .getSys_last_version();
        String version = HemaUtil.getAppVersionForSever(mContext);
        try {
            // If the package lookup fails, the label is left as the layout set it; the
            // newer-version text below can still replace it.
            this.version.setText("当前版本：" + XtomBaseUtil.getAppVersionName(mContext));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (HemaUtil.isNeedUpDate(version, sysVersion)) { // 是否需要更新
            this.version.setText("有新版本：" + sysVersion);
        }

        getDiskCacheSize(mContext, tv_cache);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            // The password rows open the same reset screen, told apart by type 1 or 2; when logged
            // out, both send the user to log in instead.
            case R.id.login_pwd_lay:
                if (BaseUtil.isLogin()) {
                    Intent itMod = new Intent(mContext, PwdresetActivity.class);
                    itMod.putExtra("type", 1);
                    startActivity(itMod);
                } else {
                    BaseUtil.checkLogin(mContext);
                }
                break;
            case R.id.tixian_pwd_lay:
                if (BaseUtil.isLogin()) {
                    Intent itMod = new Intent(mContext, PwdresetActivity.class);
                    itMod.putExtra("type", 2);
                    startActivity(itMod);
                } else {
                    BaseUtil.checkLogin(mContext);
                }
                break;
            case R.id.ll_feedback:
                if (BaseUtil.isLogin()) {
                    Intent itFeedback = new Intent(mContext, FeedbackActivity.class);
                    startActivity(itFeedback);
                } else {
                    BaseUtil.checkLogin(mContext);
                }
                break;
            case R.id.ll_aboutus:
                Intent itAbout = new Intent(mContext, WebviewActivity.class);
                itAbout.putExtra("parm", "aboutus");
                itAbout.putExtra("type", 3);
                startActivity(itAbout);
                break;
            // ClearTask runs on a background thread, while the two image loader clears below run
            // at once on the main thread and do not wait for it.
            case R.id.ll_clear_cache:
                new ClearTask().execute();
                clearImageDiskCache();
                clearImageMemoryCache();
                break;
            case R.id.ll_call_server:
                HemaButtonDialog hbdialog = new HemaButtonDialog(mContext);
                hbdialog.setText(getApplicationContext().getSysInitInfo().getSys_service_phone());
                hbdialog.setRightButtonText("拨打");
                hbdialog.setLeftButtonText("取消");
                hbdialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                hbdialog.setButtonListener(buttonListener);
                break;
            // Opens this package's store page; if no app can handle the market scheme,
            // startActivity throws and the exception is only printed.
            case R.id.ll_score:
                try {
                    Uri uri = Uri.parse("market://details?id="+getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_share:
                // By default the share uses the server plugin base plus a fixed invite path; a
                // logged-in user replaces the link with a personal one and the image with the
                // user's code image.
                String content = getApplicationContext().getSysInitInfo().getMsg_invite();// 分享内容
                String imgUrl = "";// 分享图片地址
                String sys_plugins = getApplicationContext().getSysInitInfo().getSys_plugins();//分享的网页链接
                String path = sys_plugins + "share/sdk.php?id=0";//默认邀请链接
                User user = getApplicationContext().getUser_2();
                if (user != null) {
                    imgUrl = user.getCodeurl();
                    path = "http://203.0.113.10/index.php/user/register.html?username="+ user.getUsername();//个人邀请链接
                }
                UMImage image ;
                // With no image URL, the bundled logo file is decoded into a bitmap and shared in
                // its place.
                if(isNull(imgUrl)){
                    imgUrl = BaseUtil.getLogoImagePath(mContext);
                    image = new UMImage(mContext,
                            BitmapFactory.decodeFile(imgUrl));// 分享图标
                }else{
                    image = new UMImage(mContext,  // 分享图标
                            imgUrl);
                }
                new ShareDialog(SettingActivity.this, "大家一起注册易家农户", content,
                        path,image).builder().show();
                break;
            case R.id.ll_check_update:
                // Asks the server for init data again; the answer reaches the INIT branch of
                // callBackForServerSuccess, which decides between the update dialog and the
                // up-to-date message.
                getNetWorker().init();
                break;
            case R.id.btn_logout:
                // With no user, this leads to login; otherwise a confirm dialog sends the logout
                // request with the current user's token.
                if (getApplicationContext().getUser_2() == null) {
                    BaseUtil.checkLogin(mContext);
                } else {
                    HemaButtonDialog lodialog = new HemaButtonDialog(mContext);
                    lodialog.setText("确定要退出当前账户？");
                    lodialog.setRightButtonText("确定");
                    lodialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                    lodialog.setLeftButtonText("取消");
                    lodialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
                        @Override
                        public void onRightButtonClick(HemaButtonDialog dialog) {
                            getNetWorker().clientLoginout(getApplicationContext().getUser_2().getToken());
                            dialog.cancel();
                        }

                        @Override
                        public void onLeftButtonClick(HemaButtonDialog dialog) {
                            dialog.cancel();
                        }
                    });

                }
                break;
        }
    }

    /**
     * Kept as a field so the delayed runnable dismisses the popup created in the same call.
     */
    PopupWindow pop;
    private void showPop() {
        View view = getLayoutInflater().inflate(R.layout.pop_cache_success, null);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // A background drawable is set so that outside touches can dismiss the popup on older
        // Android versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(findViewById(R.id.ll_item));
        // The popup is removed 1000 ms after it appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pop.dismiss();
            }
        }, 1000);
    }

    /**
     * The right button dials the service number with ACTION_CALL, which Android only allows with
     * the CALL_PHONE permission.
     */
    private HemaButtonDialog.OnButtonListener buttonListener = new HemaButtonDialog.OnButtonListener() {

        @Override
        public void onRightButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
            Intent intent = new Intent("android.intent.action.CALL",
                    Uri.parse("tel:" + getApplicationContext().getSysInitInfo().getSys_service_phone()));
            startActivity(intent);
        }

        @Override
        public void onLeftButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
        }
    };

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // A progress dialog is shown only for the logout request; callAfterDataBack hides it
        // again, so other requests run without one.
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case CLIENT_LOGINOUT:
                showProgressDialog("正在注销");
                break;

            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case CLIENT_LOGINOUT:
                cancelProgressDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_LOGINOUT:
                // Clears the third-party login flag, auto-login, the stored credentials and the
                // saved booking name and mobile, then the user database and the app-wide user.
                HemaUtil.setThirdSave(mContext, false);
                XtomToastUtil.showShortToast(this, "注销成功");
                XtomSharedPreferencesUtil.save(mContext, "autoLogin", "no");
                XtomSharedPreferencesUtil.save(mContext, "username", "");
                XtomSharedPreferencesUtil.save(mContext, "password", "");
                XtomSharedPreferencesUtil.save(mContext, "bespeak_name", "");
                XtomSharedPreferencesUtil.save(mContext, "bespeak_mobile", "");
                UserDBHelper dbHelper = new UserDBHelper(mContext);
                dbHelper.clear();
                BaseApplication.getInstance().setUser(null);

                // Type 1 with a null user is posted so EventBus subscribers can react to the
                // logout.
                EventBusMsg msg = new EventBusMsg();
                msg.setType(1);
                msg.setUser(null);
                EventBus.getDefault().post(msg);

                // The screen finishes 500 ms after the toast is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        finish();
                    }
                }, 500);
                break;
            case INIT:
                // Only the first object of the result is used, and an empty list makes get(0)
                // throw; storing it in sysInitInfo makes it the data ButtonListener upgrades from.
                HemaArrayResult<SysInitInfo> sResult = (HemaArrayResult<SysInitInfo>) baseResult;
                sysInitInfo = sResult.getObjects().get(0);
                String sysVersion = sysInitInfo.getSys_last_version();
                String version = HemaUtil.getAppVersionForSever(mContext);
                if (HemaUtil.isNeedUpDate(version, sysVersion)) { // 是否需要更新
                    showUpdateDialog();
                } else {
                    showTextDialog("当前已经是最新版本了哦！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is built on first use and reused, so later checks only show it again.
     */
    public void showUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = new HemaButtonDialog(mContext);
            updateDialog.setText("有新的软件版本\n是否升级？");
            updateDialog.setLeftButtonText("取消");
            updateDialog.setRightButtonText("升级");
            updateDialog.setButtonListener(new ButtonListener());
        }
        updateDialog.show();
    }

    /**
     * Creates BaseUpGrade on the first confirmed upgrade and reuses it, always passing the
     * sysInitInfo from the most recent INIT response.
     */
    private class ButtonListener implements HemaButtonDialog.OnButtonListener {
        private BaseUpGrade upGrade;

        @Override
        public void onLeftButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
            if (upGrade == null)
                upGrade = new BaseUpGrade(mContext);
            upGrade.upGrade(sysInitInfo);
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Only logout failures are reported: a server refusal shows the server's message, and the
        // handler below shows a fixed text when no data came back.
        switch (info) {
            case CLIENT_LOGINOUT:
                showTextDialog(baseResult.getMsg());
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case CLIENT_LOGINOUT:
                showTextDialog("注销失败");
                break;

            default:
                break;
        }
    }

    @Override
    protected void findView() {
        left = (ImageButton) findViewById(R.id.title_left_btn);
        title = (TextView) findViewById(R.id.title_text);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        loginPwdLayout = (LinearLayout) findViewById(R.id.login_pwd_lay);
        line = findViewById(R.id.line);
        tixianPwdLayout = (LinearLayout) findViewById(R.id.tixian_pwd_lay);
        wifi = (CheckBox) findViewById(R.id.wifi);
        ll_check_update = (LinearLayout) findViewById(R.id.ll_check_update);
        version = (TextView) findViewById(R.id.version);
        ll_feedback = (LinearLayout) findViewById(R.id.ll_feedback);
        ll_aboutus = (LinearLayout) findViewById(R.id.ll_aboutus);
        ll_clear_cache = (LinearLayout) findViewById(R.id.ll_clear_cache);
        tv_cache = (TextView) findViewById(R.id.tv_cache);
        ll_call_server = (LinearLayout) findViewById(R.id.ll_call_server);
        ll_score = (LinearLayout) findViewById(R.id.ll_score);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        btn_logout = (Button) findViewById(R.id.btn_logout);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void onResume() {
        // Checked on every resume, so the logout button shows once the user returns from logging
        // in and hides once logged out.
        if (!BaseUtil.isLogin()) {
            btn_logout.setVisibility(View.GONE);
        } else {
            btn_logout.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    protected void setListener() {
        left.setOnClickListener(this);
        title.setText("设置");
        titleRight.setVisibility(View.GONE);
        // After a third-party login, the login password row and its divider are hidden.
        if (HemaUtil.isThirdSave(mContext)) {
            loginPwdLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            loginPwdLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        loginPwdLayout.setOnClickListener(this);
        tixianPwdLayout.setOnClickListener(this);
        ll_check_update.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        ll_aboutus.setOnClickListener(this);
        ll_clear_cache.setOnClickListener(this);
        ll_call_server.setOnClickListener(this);
        ll_score.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        btn_logout.setOnClickListener(this);

        // The saved state is applied before the listener is attached, so this first setChecked
        // does not save the value again.
        String htxz = XtomSharedPreferencesUtil.get(mContext, "imageload_onlywifi");
        wifi.setChecked("true".equals(htxz));
        wifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Updates both the global image-loading flag for the running app and the saved
                // preference read on the next start.
                if (isChecked) {
                    XtomConfig.IMAGELOAD_ONLYWIFI = true;
                    XtomSharedPreferencesUtil.save(mContext,
                            "imageload_onlywifi", "true");
                } else {
                    XtomConfig.IMAGELOAD_ONLYWIFI = false;
                    XtomSharedPreferencesUtil.save(mContext,
                            "imageload_onlywifi", "false");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so share flows started from this screen can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void getDiskCacheSize(Context context, TextView textView) {
    }

    /**
     * Works out the total size of the given files or folders on a background thread and writes the
     * formatted size into resultView.
     */
    class GetDiskCacheSizeTask extends AsyncTask<File, Long, Long> {

        private final TextView resultView;

        public GetDiskCacheSizeTask(TextView resultView) {
            this.resultView = resultView;
        }

        @Override
        protected void onPreExecute() {
            resultView.setText("Calculating...");
        }

        @Override
        protected void onProgressUpdate(Long... values) {
        }

        @Override
        protected Long doInBackground(File... params) {
            long totalSize = 0;
            try {
                for (File dir : params) {
                    // Each progress value is the running total before the next entry is added.
                    publishProgress(totalSize);
                    totalSize += calculateSize(dir);
                }
                return totalSize;
            } catch (final RuntimeException ex) {
                final String message = String.format("Cannot get size of %s: %s", Arrays.toString(params), ex);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        resultView.setText("error");
                        Toast.makeText(resultView.getContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
                return 0L;
            }
        }

        @Override
        protected void onPostExecute(Long result) {
            // The byte count is made readable, for example 1536 bytes becomes about 1.5 KB.
            String sizeStr = Formatter.formatFileSize(resultView.getContext(), result);
            resultView.setText(sizeStr);
        }
        /**
         * A null file counts 0, a plain file counts its length, and a folder counts the sum of its
         * children; a folder whose listing returns null adds nothing.
         */
        private long calculateSize(File file) {
            if (file == null) return 0;
            if (!file.isDirectory()) return file.length();
            long result = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    result += calculateSize(child);
                }
            }
            return result;
        }



    }
    public void clearImageDiskCache() {
        //清除硬盘缓存
        ImageLoader.getInstance().clearDiskCache();
    }

    public void clearImageMemoryCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * Deletes the image and voice caches off the main thread and releases the voice player, with a
     * progress dialog shown meanwhile.
     */
    private class ClearTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            XtomImageCache.getInstance(mContext).deleteCache();
            XtomVoicePlayer player = XtomVoicePlayer.getInstance(mContext);
            player.deleteCache();
            player.release();
            return null;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog("正在清除缓存");
        }

        @Override
        protected void onPostExecute(Void result) {
            cancelProgressDialog();
            // The success popup appears 500 ms after the progress dialog closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPop();//提示框
                }
            }, 500);
        }
    }

}
