/*
 * Gets a device position through the AMap location client and writes latitude, longitude,
 * province, city, district and road into shared preferences. startLocation sets up high-accuracy
 * continuous updates every 2000 ms and starts the client. The listener stops and destroys the
 * client after the first successful fix, and on errors it retries until its counter reaches 10.
 * stopLocation nulls the client and resets the counter, and startLocation rebuilds the client when
 * it finds it null, so the pair can be used repeatedly.
 */
package com.welvatro.yjnh;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import xtom.frame.util.XtomSharedPreferencesUtil;

public class BaseLocation {

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * The single shared instance handed out by getInstance; the constructor is also public, so
     * separate instances can still be created.
     */
    private static BaseLocation location;
    /**
     * Counts consecutive failed callbacks; stopLocation resets it to 0.
     */
    private int time = 0;
    
    public BaseLocation(Context context) {
        mContext = context;
        //初始化定位
        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
    }
    
    public static BaseLocation getInstance(Context context){
        // Created with the first context passed in; later contexts are ignored.
        if(location == null){
            location = new BaseLocation(context);
        }
        return location;
    }
    
    private Context mContext;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    // Coordinates are stored as decimal text; the city is saved under both city
                    // and location_city.
                    XtomSharedPreferencesUtil.save(mContext, "lat", aMapLocation.getLatitude()+"");
                    XtomSharedPreferencesUtil.save(mContext, "lng", aMapLocation.getLongitude()+"");
                    XtomSharedPreferencesUtil.save(mContext, "province", aMapLocation.getProvince());
                    XtomSharedPreferencesUtil.save(mContext, "city", aMapLocation.getCity());
					XtomSharedPreferencesUtil.save(mContext, "location_city", aMapLocation.getCity());
                    XtomSharedPreferencesUtil.save(mContext, "area", aMapLocation.getDistrict());
                    XtomSharedPreferencesUtil.save(mContext, "address", aMapLocation.getRoad());
                    // Stopping after the first good fix is what turns the continuous mode into a
                    // single reading.
                    stopLocation();
                } else {
                    Log.e("AmapError","location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                    time ++ ;
                    Log.e("AmapError","尝试第"+time+"次");
                    // 最多重试10次
                    if(time<10){
                        // Failures 1 to 9 call startLocation again with a fresh option on the same
                        // client. The 10th failure stops the client and resets time, so a later
                        // startLocation begins a new count.
                        startLocation();
                    }else{
                        stopLocation();
                    }
                }
            }
        }
    };

    public void startLocation(){
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔，单位毫秒
        mLocationOption.setInterval(2000);
        if(mLocationClient == null){
            mLocationClient = new AMapLocationClient(mContext);
            mLocationClient.setLocationListener(mLocationListener);
        }
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
    
    private void stopLocation(){
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        mLocationClient = null;
        time = 0;
    }
}
