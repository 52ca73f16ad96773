/*
 * Shows one city's merchants as markers on an AMap map and opens a merchant's detail page when its
 * marker is tapped. onCreate reads the saved lat/lng strings and centres the map on them. It then
 * requests the city's merchant list with that city and position, and callBackForServerSuccess
 * hands the returned list to addMarkers. The markers map ties each placed Marker to its
 * MerchantModel, and it is the only link onMarkerClick uses to find a merchant. Each map lifecycle
 * call is forwarded from the matching activity callback.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.MerchantModel;

import java.util.HashMap;
import java.util.List;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 地图：某城市的商家位置，点击标记查看商家
 */
public class MapActivity extends BaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener {

	private ImageButton titleLeft;
	private TextView titleText;
	private MapView mapView;
	private AMap aMap;

	private String city;
	private String lat, lng;
	/**
	 * Keyed by the Marker objects that addMarker returns. addMarkers rebuilds it together with the
	 * map overlays, so a removed marker never resolves to a merchant.
	 */
	private HashMap<Marker, MerchantModel> markers = new HashMap<Marker, MerchantModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before super.onCreate, because mapView is used on the next lines
		// and is only assigned in findView, which looks up its view in this layout.
		setContentView(R.layout.activity_map);
		super.onCreate(savedInstanceState);
		// MapView needs onCreate with the saved state before initMap calls getMap.
		mapView.onCreate(savedInstanceState);
		// Either value may be missing or non-numeric, and initMap then keeps the default camera
		// instead of failing.
		lat = XtomSharedPreferencesUtil.get(mContext, "lat");
		lng = XtomSharedPreferencesUtil.get(mContext, "lng");
		initMap();
		// Sent after initMap so aMap exists when the result reaches addMarkers. The city is the
		// intent extra read in getExras.
		getNetWorker().city_merchant_list("2", "", "", city, "1", "1", "", "", "", "0", lat, lng);
	}

	/**
	 * 初始化AMap对象，移到当前位置
	 */
	private void initMap() {
		aMap = mapView.getMap();
		aMap.setOnMarkerClickListener(this);
		try {
			// If the stored text is null or not a number, parseDouble throws and the catch below
			// absorbs it. Zoom 12 is applied only when both values parse.
			LatLng latlng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 12));
		} catch (Exception e) {
			// 没有定位信息，地图停在默认位置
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
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void getExras() {
		// May be null, and setListener then shows the generic "地图" title instead.
		city = mIntent.getStringExtra("city");
	}

	@Override
	protected void findView() {
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		mapView = (MapView) findViewById(R.id.bmapView);
	}

	@Override
	protected void setListener() {
		titleText.setText(isNull(city) ? "地图" : city);
		titleLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only markers placed by addMarkers have an entry, so any other marker gives null.
		MerchantModel merchant = markers.get(marker);
		if (merchant == null) {
			// Returning false leaves the click to the map's default marker handling. The true
			// returned below marks the click as consumed.
			return false;
		}
		Intent intent = new Intent(mContext, ActivityMerchantServiceInfo.class);
		// The merchant id is sent under the "blog_id" key, together with the merchant's role.
		intent.putExtra("blog_id", merchant.getId());
		intent.putExtra("role", merchant.getRole());
		startActivity(intent);
		return true;
	}

	private void addMarkers(List<MerchantModel> merchants) {
		// Both the map overlays and the lookup table are cleared first, so each result replaces
		// the previous set of markers instead of adding to it.
		aMap.clear();
		markers.clear();
		for (MerchantModel merchant : merchants) {
			try {
				// A merchant whose lat or lng is null or not numeric throws here and is skipped.
				// So there can be fewer markers than merchants: 10 merchants with 2 lacking
				// coordinates give 8 markers.
				LatLng latlng = new LatLng(Double.parseDouble(merchant.getLat()), Double.parseDouble(merchant.getLng()));
				MarkerOptions option = new MarkerOptions();
				// anchor(0f, 0f) pins the icon's top-left corner to the merchant's position.
				option.icon(BitmapDescriptorFactory.fromResource(R.drawable.bg_type_marker)).position(latlng).anchor(0f, 0f);
				markers.put(aMap.addMarker(option), merchant);
			} catch (Exception e) {
				// 没有位置的商家不标记
			}
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CITY_MERCHANT_LIST:
			// The dialog opened here is closed in callAfterDataBack for the same request type.
			showProgressDialog("请稍候");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CITY_MERCHANT_LIST:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CITY_MERCHANT_LIST:
			HemaPageArrayResult<MerchantModel> cResult = (HemaPageArrayResult<MerchantModel>) baseResult;
			// A null result or a null list leaves the existing markers as they are.
			if (cResult != null && cResult.getObjects() != null) {
				addMarkers(cResult.getObjects());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CITY_MERCHANT_LIST:
			// The server's message is appended after the fixed prefix.
			XtomToastUtil.showShortToast(mContext, "获取商家失败，" + baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case CITY_MERCHANT_LIST:
			// Used when no server answer is received, so there is no server message to show.
			XtomToastUtil.showShortToast(mContext, "获取商家失败，请稍后再试");
			break;
		default:
			break;
		}
	}
}
