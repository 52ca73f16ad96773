/*
 * Launch screen that seeds default location preferences, starts location updates and, once a
 * connectivity broadcast reports mobile data or Wi-Fi connected, requests system init data. A
 * successful init result is stored on the application, then checkLogin either re-logs the saved
 * user (third-party save or client login) or moves on at once. Any login result, success or
 * failure, ends in toMain, which opens the welcome or main screen and finishes this one. An init
 * failure only shows a dialog, so the screen stays until a later connectivity broadcast sends init
 * again.
 */
package com.welvatro.yjnh.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseLocation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.SysInitInfo;
import com.welvatro.yjnh.bean.User;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 启动页面
 */
public class StartActivity extends BaseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_start);
        super.onCreate(savedInstanceState);
        // Registering the connectivity receiver is delayed by 1200 ms, so the first init request
        // can only come from a broadcast received after that delay.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // If the activity is already finishing when the delay ends, the receiver is not
                // registered and receiverRegistered stays false, so onDestroy skips unregistering.
                if (isFinishing())
                    return;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                mContext.registerReceiver(netChangeReceiver, intentFilter);
                receiverRegistered = true;
            }
        }, 1200);
        init();
        BaseLocation.getInstance(this).startLocation();
    }

    /**
     * Overwrites the lat, lng, address, province, city and area preferences with fixed default
     * values on every launch, so later reads of these keys return the defaults until something
     * saves over them.
     */
    private void init(){
        // 默认位置信息
        BaseApplication applicationContext = BaseApplication.getInstance();
        XtomSharedPreferencesUtil.save(applicationContext,"lat","43.792818");
        XtomSharedPreferencesUtil.save(applicationContext,"lng","87.617733");
        XtomSharedPreferencesUtil.save(applicationContext,"address","新疆维吾尔自治区乌鲁木齐市");
        XtomSharedPreferencesUtil.save(applicationContext,"province","新疆维吾尔自治区");
        XtomSharedPreferencesUtil.save(applicationContext,"city","乌鲁木齐市");
        XtomSharedPreferencesUtil.save(applicationContext,"area","天山区");
    }

    /**
     * Guards onDestroy, because unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private boolean receiverRegistered;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered)
            unregisterReceiver(netChangeReceiver);
    }

    /**
     * Runs for every connectivity broadcast; each time mobile data or Wi-Fi is connected it sends
     * a fresh init request, which is how an earlier init failure gets retried.
     */
    public BroadcastReceiver netChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo activeInfo = manager.getActiveNetworkInfo();
                if ((gprs != null && gprs.isConnected()) || (wifi != null && wifi.isConnected())) {// 网络连接
                    getNetWorker().init();
                }
            }
        }
    };

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {

    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {

    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        // The request type decides the cast: INIT carries SysInitInfo, both login kinds carry
        // User.
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case INIT:
                HemaArrayResult<SysInitInfo> sResult = (HemaArrayResult<SysInitInfo>) baseResult;
                // Reads the first object, so the result must hold at least one item; the init info
                // is stored before checkLogin runs.
                SysInitInfo sysInitInfo = sResult.getObjects().get(0);
                getApplicationContext().setSysInitInfo(sysInitInfo);
                checkLogin();
                break;
            case CLIENT_LOGIN:
            case THIRD_SAVE:
                HemaArrayResult<User> uResult = (HemaArrayResult<User>) baseResult;
                User user = uResult.getObjects().get(0);
                getApplicationContext().setUser(user);
                toMain();
                break;
        }
    }

    /**
     * A login request is sent only when auto-login is on and a saved user exists; otherwise the
     * screen moves on with no request.
     */
    private void checkLogin() {
        if (isAutoLogin()) {// 自动登录
            if (getApplicationContext().getUser_2() != null) {
                if (HemaUtil.isThirdSave(mContext))
                    getNetWorker().thirdSave();
                else
                    getNetWorker().clientLogin();
            } else {
                toMain();
            }
        } else {// 手动登录
            toMain();
        }
    }

    /**
     * Auto-login is the default: only the exact stored text "no" turns it off, so a missing key
     * (null) or "yes" both return true.
     */
    private boolean isAutoLogin() {
        String isAutoLogin = XtomSharedPreferencesUtil.get(mContext,
                "autoLogin");
        boolean no = "no".equals(isAutoLogin);
        return !no;
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // A server-reported INIT failure keeps the user here with a dialog, while a failed login
        // still moves on without storing a user.
        switch (information) {
            case INIT:
                showTextDialog("系统初始化失败\n请检查网络连接重试");
                break;
            case CLIENT_LOGIN:
            case THIRD_SAVE:
                toMain();
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case INIT:
                showTextDialog("获取系统初始化信息失败啦\n请检查网络连接重试");
                break;
            case CLIENT_LOGIN:
            case THIRD_SAVE:
                toMain();
                break;
        }
    }

    /**
     * BaseUtil.checkVersionChange with key "GUIDE" picks WelcomeActivity when true, otherwise
     * Main2Activity; finish() removes the launch screen so Back does not return to it.
     */
    private void toMain() {
        if (BaseUtil.checkVersionChange(mContext, "GUIDE")) {
            Intent it = new Intent(this, WelcomeActivity.class);
            startActivity(it);
        } else {
            Intent it = new Intent(this, Main2Activity.class);
            startActivity(it);
        }
        finish();
    }
}
