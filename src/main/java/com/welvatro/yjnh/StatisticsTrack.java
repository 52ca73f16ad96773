/*
 * Sends each analytics event to four tracking SDKs in turn: ZhugeSDK, MobclickAgent, Tencent
 * StatService and Baidu StatService. Every method builds the same properties three ways: a
 * JSONObject for ZhugeSDK, a HashMap passed to both MobclickAgent and the Baidu call, and a
 * Properties object for Tencent. Only the Properties copy swaps empty values for fixed defaults,
 * so the other SDKs receive the caller's values as given. Several overloads ignore any passed area
 * and build it from the province and city stored in shared preferences. The single instance keeps
 * no per-call state, so the methods can be called in any order.
 */
package com.welvatro.yjnh;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.util.XtomSharedPreferencesUtil;

public class StatisticsTrack {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static StatisticsTrack instance;

    private StatisticsTrack() {
    }

    /**
     * Builds the instance the first time it is called, then returns that same object on every
     * later call.
     */
    public static StatisticsTrack getInstance() {
        if (instance == null) {
            instance = new StatisticsTrack();
        }
        return instance;
    }

    /**
     * Reports eventName with area, age and gender; the area that is sent comes from shared
     * preferences rather than from the area argument.
     */
    public void track(Context mContext, String eventName, String label, String area, String age, String gender) {
        // Joins the stored province and city with a comma; for province "A" and city "B" the value
        // is "A,B".
        String address = XtomSharedPreferencesUtil.get(mContext, "province") + "," + XtomSharedPreferencesUtil.get(mContext, "city");
        // 诸葛
        JSONObject pro = new JSONObject();
        try {
            pro.put("area", address);
            pro.put("age", age);
            pro.put("gender", gender);
            // Here the ZhugeSDK call sits inside the try, so if any put throws, no ZhugeSDK event
            // is sent for this call.
            ZhugeSDK.getInstance().track(mContext, eventName, pro);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 友盟
        HashMap<String, String> map = new HashMap<>();
        map.put("area", address);
        map.put("age", age);
        map.put("gender", gender);
        // This map keeps raw values, so empty or null arguments reach MobclickAgent and Baidu
        // unchanged.
        MobclickAgent.onEvent(mContext, eventName, map);
        // 腾讯
        Properties prop = new Properties();
        // TextUtils.isEmpty is true for null or length zero, and then a fixed default is stored
        // instead; for example an age of "" is sent as "0".
        prop.setProperty("area", TextUtils.isEmpty(address) ? "新疆" : address);
        prop.setProperty("age", TextUtils.isEmpty(age) ? "0" : age);
        prop.setProperty("gender", TextUtils.isEmpty(gender) ? "男" : gender);
        StatService.trackCustomKVEvent(mContext, eventName, prop);
        StatService.trackCustomKVEvent(mContext, eventName, prop);
        // 百度
        com.baidu.mobstat.StatService.onEventEnd(mContext, eventName, label, map);
    }

    /**
     * Same as the six-argument track, with a Vendor_Name property added to every SDK's payload.
     */
    public void track(Context mContext, String eventName, String label, String area, String age, String gender, String Vendor_Name) {
        String address = XtomSharedPreferencesUtil.get(mContext, "province") + "," + XtomSharedPreferencesUtil.get(mContext, "city");
        // 诸葛
        JSONObject pro = new JSONObject();
        try {
            pro.put("area", address);
            pro.put("age", age);
            pro.put("gender", gender);
            pro.put("Vendor_Name", Vendor_Name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Because this call follows the catch, a failing put still sends the properties that were
        // added before it.
        ZhugeSDK.getInstance().track(mContext, eventName, pro);
        // 友盟
        HashMap<String, String> map = new HashMap<>();
        map.put("area", address);
        map.put("age", age);
        map.put("gender", gender);
        map.put("Vendor_Name", Vendor_Name);
        MobclickAgent.onEvent(mContext, eventName, map);
        // 腾讯
        Properties prop = new Properties();
        prop.setProperty("area", TextUtils.isEmpty(address) ? "新疆" : address);
        prop.setProperty("age", TextUtils.isEmpty(age) ? "0" : age);
        prop.setProperty("gender", TextUtils.isEmpty(gender) ? "男" : gender);
        // An empty Vendor_Name gets its own fixed fallback, used only in the Tencent payload.
        prop.setProperty("Vendor_Name", TextUtils.isEmpty(Vendor_Name) ? "自营" : Vendor_Name);
        StatService.trackCustomKVEvent(mContext, eventName, prop);
        StatService.trackCustomKVEvent(mContext, eventName, prop);
        // 百度
        com.baidu.mobstat.StatService.onEventEnd(mContext, eventName, label, map);
    }


    /**
     * Reports a points-charge event with the payment mode and the TU_Sum amount; no location, age
     * or gender is read or sent.
     */
    public void trackStampCharge(Context mContext, String eventName, String label, String Mode_Payment, String TU_Sum) {
        // 诸葛
        JSONObject pro = new JSONObject();
        try {
            pro.put("Mode_Payment", Mode_Payment);
            pro.put("TU_Sum", TU_Sum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mContext, eventName, pro);
        // 友盟
        HashMap<String, String> map = new HashMap<>();
        map.put("Mode_Payment", Mode_Payment);//支付方式
        map.put("TU_Sum", TU_Sum);//支付积分

        MobclickAgent.onEvent(mContext, eventName, map);
        // 腾讯
        Properties prop = new Properties();
        // Both fields fall back to "0" when empty, so Tencent always receives both keys.
        prop.setProperty("Mode_Payment", TextUtils.isEmpty(Mode_Payment) ? "0" : Mode_Payment);
        prop.setProperty("TU_Sum", TextUtils.isEmpty(TU_Sum) ? "0" : TU_Sum);
        StatService.trackCustomKVEvent(mContext, eventName, prop);
        StatService.trackCustomKVEvent(mContext, eventName, prop);
        // 百度
        com.baidu.mobstat.StatService.onEventEnd(mContext, eventName, label, map);
    }

    /**
     * Reports an event that carries one Given_Sum value; an empty value becomes "0" for Tencent
     * only.
     */
    public void track(Context mContext, String eventName, String label, String Given_Sum) {
        // 诸葛
        JSONObject pro = new JSONObject();
        try {
            pro.put("Given_Sum", Given_Sum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mContext, eventName, pro);
        // 友盟
        HashMap<String, String> map = new HashMap<>();
        map.put("Given_Sum", Given_Sum);//赠送积分
        MobclickAgent.onEvent(mContext, eventName, map);
        // 腾讯
        Properties prop = new Properties();
        prop.setProperty("Given_Sum", TextUtils.isEmpty(Given_Sum) ? "0" : Given_Sum);
        StatService.trackCustomKVEvent(mContext, eventName, prop);
        StatService.trackCustomKVEvent(mContext, eventName, prop);
        // 百度
        com.baidu.mobstat.StatService.onEventEnd(mContext, eventName, label, map);
    }

    /**
     * Extends the location, age and gender event with Product_Sum and parent_typenam; both default
     * to "0" for Tencent.
     */
    public void track(Context mContext, String eventName, String label, String area, String age, String gender, String Product_Sum, String parent_typenam) {
        String address = XtomSharedPreferencesUtil.get(mContext, "province") + "," + XtomSharedPreferencesUtil.get(mContext, "city");
        // 诸葛
        JSONObject pro = new JSONObject();
        try {
            pro.put("area", address);
            pro.put("age", age);
            pro.put("gender", gender);
            pro.put("Product_Sum", Product_Sum);
            pro.put("parent_typenam", parent_typenam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mContext, eventName, pro);
        // 友盟
        HashMap<String, String> map = new HashMap<>();
        map.put("area", address);
        map.put("age", age);
        map.put("gender", gender);
        map.put("Product_Sum", Product_Sum);
        map.put("parent_typenam", parent_typenam);
        MobclickAgent.onEvent(mContext, eventName, map);
        // 腾讯
        Properties prop = new Properties();
        prop.setProperty("area", TextUtils.isEmpty(address) ? "新疆" : address);
        prop.setProperty("age", TextUtils.isEmpty(age) ? "0" : age);
        prop.setProperty("gender", TextUtils.isEmpty(gender) ? "男" : gender);
        prop.setProperty("Product_Sum", TextUtils.isEmpty(Product_Sum) ? "0" : Product_Sum);
        prop.setProperty("parent_typenam", TextUtils.isEmpty(parent_typenam) ? "0" : parent_typenam);
        StatService.trackCustomKVEvent(mContext, eventName, prop);
        StatService.trackCustomKVEvent(mContext, eventName, prop);
        // 百度
        com.baidu.mobstat.StatService.onEventEnd(mContext, eventName, label, map);
    }

    /**
     * Reports a search event with the search way and result count in addition to the location, age
     * and gender fields.
     */
    public void trackSearch(Context mContext, String eventName, String label, String area, String age, String gender, String Search_Way, String Num_Results) {
        String address = XtomSharedPreferencesUtil.get(mContext, "province") + "," + XtomSharedPreferencesUtil.get(mContext, "city");
        // 诸葛
        JSONObject pro = new JSONObject();
        try {
            pro.put("area", address);
            pro.put("age", age);
            pro.put("gender", gender);
            pro.put("Search_Way", Search_Way);
            pro.put("Num_Results", Num_Results);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mContext, eventName, pro);
        // 友盟
        HashMap<String, String> map = new HashMap<>();
        map.put("area", address);
        map.put("age", age);
        map.put("gender", gender);
        map.put("Search_Way", Search_Way);
        map.put("Num_Results", Num_Results);
        MobclickAgent.onEvent(mContext, eventName, map);
        // 腾讯
        Properties prop = new Properties();
        prop.setProperty("area", TextUtils.isEmpty(address) ? "新疆" : address);
        prop.setProperty("age", TextUtils.isEmpty(age) ? "0" : age);
        prop.setProperty("gender", TextUtils.isEmpty(gender) ? "男" : gender);
        // An empty Search_Way is sent to Tencent as "1".
        prop.setProperty("Search_Way", TextUtils.isEmpty(Search_Way) ? "1" : Search_Way);
        prop.setProperty("Num_Results", Num_Results);
        StatService.trackCustomKVEvent(mContext, eventName, prop);
        StatService.trackCustomKVEvent(mContext, eventName, prop);
        // 百度
        com.baidu.mobstat.StatService.onEventEnd(mContext, eventName, label, map);
    }

    /**
     * Reports a payment with its mode, cash amount and points amount; for Tencent all three
     * default to "0" when empty.
     */
    public void trackPay(Context mContext, String eventName, String label, String Mode_Payment, String Pay_Cash, String Pay_Grain) {
        // 诸葛
        JSONObject pro = new JSONObject();
        try {
            pro.put("Mode_Payment", Mode_Payment);//支付方式
            pro.put("Pay_Cash", Pay_Cash);//支付金额（元）
            pro.put("Pay_Grain", Pay_Grain);//支付积分
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mContext, eventName, pro);
        // 友盟
        HashMap<String, String> map = new HashMap<>();
        map.put("Mode_Payment", Mode_Payment);
        map.put("Pay_Cash", Pay_Cash);
        map.put("Pay_Grain", Pay_Grain);
        MobclickAgent.onEvent(mContext, eventName, map);
        // 腾讯
        Properties prop = new Properties();
        prop.setProperty("Mode_Payment", TextUtils.isEmpty(Mode_Payment) ? "0" : Mode_Payment);
        prop.setProperty("Pay_Cash", TextUtils.isEmpty(Pay_Cash) ? "0" : Pay_Cash);
        prop.setProperty("Pay_Grain", TextUtils.isEmpty(Pay_Grain) ? "0" : Pay_Grain);
        StatService.trackCustomKVEvent(mContext, eventName, prop);
        StatService.trackCustomKVEvent(mContext, eventName, prop);
        // 百度
        com.baidu.mobstat.StatService.onEventEnd(mContext, eventName, label, map);
    }
}
