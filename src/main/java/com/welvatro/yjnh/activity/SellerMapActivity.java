/*
 * Shows one merchant, passed in the intent, on an AMap map with a marker, its name and its
 * address, and offers a route to it from the user's last saved position. initMap centres the
 * camera on the merchant, and the activity forwards lifecycle calls to the MapView. As the map's
 * LocationSource it runs a single high-accuracy location fix and saves the coordinates to shared
 * preferences. RouteListener reads those saved coordinates and hands both points to
 * RouteSearchActivity.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ClientDetails;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 查看商家位置
 */
public class SellerMapActivity extends BaseActivity implements LocationSource,
		AMapLocationListener {

	private ImageButton back_btn, loc_btn;
	private TextView seller_name_txt;
	private TextView seller_addr_txt;
	private Button route_btn;

	/**
	 * Merchant from the "merchant" extra; initMap, setListener and RouteListener all read it, and
	 * its coordinates are strings.
	 */
	private ClientDetails merchantExra;
	private MapView mapView;
	private ImageView markerView;
	private AMap aMap;
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sellermap);
		super.onCreate(savedInstanceState);
		// The MapView gets its own onCreate with the saved state before initMap uses its map.
		mapView.onCreate(savedInstanceState);
		initMap();
	}

	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		// Runs once per aMap; registering this activity as location source lets the map call
		// activate and deactivate.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setLocationSource(this);// 设置定位监听
			try {
				// Missing or unparseable merchant coordinates throw here and reach the toast
				// below, leaving the map uncentred and without a marker.
				double lat = Double.parseDouble(merchantExra.getLat());
				double lng = Double.parseDouble(merchantExra.getLng());
				LatLng latlng = new LatLng(lat, lng);
				// Zoom level 17 shows the merchant close in.
				CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latlng, 17);
				aMap.moveCamera(cu);
				markerView.setDrawingCacheEnabled(true);
				markerView.getDrawingCache();

				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.bg_type_marker);

				// 将图标添加到图层上
				MarkerOptions option = new MarkerOptions();
				// Anchor (0, 0) places the icon's top-left corner on the merchant point rather
				// than its centre.
				option.icon(bitmap).position(latlng).anchor(0f, 0f);
				aMap.addMarker(option);
				markerView.setDrawingCacheEnabled(false);
			} catch (Exception e) {
				XtomToastUtil.showShortToast(mContext, "获取商家详细地址失败");
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Location updates stop whenever the screen leaves the foreground.
		mapView.onPause();
		deactivate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
		mapView.onDestroy();
	}

	/**
	 * This screen sends no requests, so the network callbacks are empty.
	 */
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
											HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
										   HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
	}

	@Override
	protected void findView() {
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		loc_btn = (ImageButton) findViewById(R.id.loc_btn);
		seller_name_txt = (TextView) findViewById(R.id.seller_name);
		seller_addr_txt = (TextView) findViewById(R.id.seller_addr);
		route_btn = (Button) findViewById(R.id.route_btn);
		mapView = (MapView) findViewById(R.id.bmapView);
		markerView = (ImageView) findViewById(R.id.markerview);
	}

	@Override
	protected void getExras() {
		merchantExra = (ClientDetails) mIntent.getSerializableExtra("merchant");
	}

	@Override
	protected void setListener() {
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loc_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				log_i("定位");
				// Turning my-location off and then on makes the map call deactivate and then
				// activate, starting a new fix.
				aMap.setMyLocationEnabled(false);
				aMap.setMyLocationEnabled(true);
			}
		});
		route_btn.setOnClickListener(new RouteListener());
		// merchantExra must already be set by getExras when this runs.
		seller_name_txt.setText(merchantExra.getNickname());
		seller_addr_txt.setText(merchantExra.getAddress());
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// A client is created only when none exists; deactivate nulls it so the next activation
		// builds a new one.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(this);
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Error code 0 is a successful fix; only then is it shown on the map, the location icon
		// turned to the camera bearing, and the coordinates and city code saved.
		if (mListener != null && location != null && location.getErrorCode() == 0) {
			mListener.onLocationChanged(location);
			float bearing = aMap.getCameraPosition().bearing;
			aMap.setMyLocationRotateAngle(bearing);
			Double lat = location.getLatitude();
			Double lon = location.getLongitude();
			BaseApplication application = BaseApplication.getInstance();
			// Saved as strings under "lat" and "lng", the same keys RouteListener and
			// SearchActivity read back.
			XtomSharedPreferencesUtil.save(application, "lat", lat.toString());
			XtomSharedPreferencesUtil.save(application, "lng", lon.toString());
			saveCityId(location.getCityCode());
		}
		// Deactivating after every callback, success or not, makes each activation a single fix.
		deactivate();
	}

	private class RouteListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				// Any null or unparseable coordinate, such as no own position saved yet, throws
				// and shows the dialog instead of opening the route screen.
				double lat = Double.parseDouble(merchantExra.getLat());
				double lng = Double.parseDouble(merchantExra.getLng());
				LatLonPoint toPoint = new LatLonPoint(lat, lng);
				String mLat = XtomSharedPreferencesUtil.get(mContext, "lat");
				String mLng = XtomSharedPreferencesUtil.get(mContext, "lng");
				double dLat = Double.parseDouble(mLat);
				double dLng = Double.parseDouble(mLng);
				LatLonPoint fromPoint = new LatLonPoint(dLat, dLng);
				Intent it = new Intent(mContext, RouteSearchActivity.class);
				it.putExtra("toName", merchantExra.getNickname());
				it.putExtra("toPoint", toPoint);
				it.putExtra("fromPoint", fromPoint);
				startActivity(it);

			} catch (Exception e) {
				showTextDialog("2者位置有问题,不能查看路线");
			}
		}
	}
}
