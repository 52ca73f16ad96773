/*
 * Gates an action behind login: with a current user the callback runs at once; otherwise the login
 * screen is opened.
 */
package com.welvatro.yjnh.utils;

import android.content.Context;
import android.content.Intent;

import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.activity.LoginActivity;
import com.welvatro.yjnh.bean.User;

/**
 * 检查是否已登陆
 */

public class LoginUtil {

    /*
     判断用户是否登陆
     logincallback  true 判断登陆 false 未登录后可回调方法
     默认跳转到主界面
    */
    public static void getInstance(Context context, LoginCallBack callBack) {
        // When no user is present, the callback is never called by this method, even after a later
        // login. A null callback is allowed and simply skipped.
        User user = BaseApplication.getInstance().getUser_2();
        if (user != null) {
            if (callBack != null) callBack.onLogin();
        } else {
            Intent it = new Intent(context, LoginActivity.class);
            context.startActivity(it);
        }
    }
    /*
     判断用户是否登陆
     logincallback  true 判断登陆 false 未登录后可回调方法
     isindex  true 表示登陆后返回主界面  false 表示登陆后返回当前界面
    */
    public static void getInstance(Context context, LoginCallBack callBack,boolean isindex) {
        User user = BaseApplication.getInstance().getUser_2();
        if (user != null) {
            if (callBack != null) callBack.onLogin();
        } else {
            Intent it = new Intent(context, LoginActivity.class);
            // Forwards isindex as the "isIndex" extra for the login screen.
            it.putExtra("isIndex",isindex);
            context.startActivity(it);
        }
    }

    /**
     * 登录回调接口
     */
    public interface LoginCallBack {
        /**
         * Called only when a user is already logged in at the moment of the check.
         */
        void onLogin();
    }
}
