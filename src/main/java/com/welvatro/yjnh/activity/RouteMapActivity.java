/*
 * Shows one route (bus, driving or walking), read from the "route" intent extra, on an AMap map,
 * and lists its steps as text in a collapsible panel. When the map reports it has loaded,
 * onMapLoaded draws the route overlay and builds the step strings into steps. setLay then inflates
 * one row per string and attaches a gesture detector to f1_lay. Taps and vertical swipes open or
 * close the panel by animating the ScrollView height between 2 px and scrool_max. listup records
 * whether the panel is open, and in_animation keeps swipes from starting a second animation. The
 * MapView receives the activity's lifecycle calls.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.overlay.BusRouteOverlay;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseLocation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Route;

import java.util.ArrayList;
import java.util.List;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomWindowSize;

public class RouteMapActivity extends BaseActivity implements AMap.OnMarkerClickListener, AMap.OnMapLoadedListener {
	private ImageButton back_btn, loc_btn;
	private MapView mapView; // 地图显示区域
	private AMap aMap;

	private LinearLayout f1_lay,liner_lay;
	private TextView route_1, route_2;

	private ScrollView scrollview;

	/**
	 * Holds the text for every step of the route. It is filled by initSteps and rendered by
	 * setLay, one row per entry.
	 */
	private ArrayList<String> steps = new ArrayList<String>();

	private Route routeExra;

	/**
	 * Height of the open panel in px: the total height of the rows, capped at 30% of the screen
	 * height.
	 */
	private int scrool_max = 0;
	/**
	 * True while the panel is open. Only onAnimationEnd changes it, by flipping it.
	 */
	private boolean listup = false;
	//手势动作
		private GestureDetector mGestureDetector;
		//动画状态中
		private boolean in_animation=false;
		/**
		 * Length of each open or close animation, in milliseconds.
		 */
		private int mAnimationDuration = 300;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and mapView, which only findView assigns, is
		// used right after it.
		setContentView(R.layout.activity_routemap);
		super.onCreate(savedInstanceState);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.setOnMarkerClickListener(this);
		// Drawing the route and building the steps wait for onMapLoaded rather than running here.
		aMap.setOnMapLoadedListener(this);

	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		if (aMap == null) {
			return;
		} else {
			aMap.getUiSettings().setZoomControlsEnabled(false);
			// Each of the three path types is checked in turn, and each one found clears the map
			// first. If a Route carried both a bus and a walk path, only the walk overlay would
			// remain.
			BusPath path = routeExra.getBusPath();
			if (path != null) {
				aMap.clear();// 清理地图上的所有覆盖物
				BusRouteOverlay routeOverlay = new BusRouteOverlay(this, aMap, path, routeExra.getFromPoint(),
						routeExra.getToPoint());
				routeOverlay.removeFromMap();
				routeOverlay.addToMap();
				// Moves the camera so the whole route from start to end point is in view.
				routeOverlay.zoomToSpan();
			}
			DrivePath drivepath = routeExra.getDrivePath();
			if (drivepath != null) {
				aMap.clear();// 清理地图上的所有覆盖物
				DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivepath,
						routeExra.getFromPoint(), routeExra.getToPoint());
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				drivingRouteOverlay.zoomToSpan();
			}

			WalkPath walkpath = routeExra.getWalkPath();
			if (walkpath != null) {
				aMap.clear();// 清理地图上的所有覆盖物
				WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this, aMap, walkpath, routeExra.getFromPoint(),
						routeExra.getToPoint());
				walkRouteOverlay.removeFromMap();
				walkRouteOverlay.addToMap();
				walkRouteOverlay.zoomToSpan();
			}
		}
	}

	@Override
	/**
	 * 方法必须重写
	 */
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	/**
	 * 方法必须重写
	 */
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	/**
	 * 方法必须重写
	 */
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	/**
	 * 方法必须重写
	 */
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * These network callbacks are empty because nothing in this activity starts a HemaNetTask.
	 */
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
	}

	@Override
	protected void findView() {
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		loc_btn = (ImageButton) findViewById(R.id.loc_btn);
		mapView = (MapView) findViewById(R.id.bmapView);
		f1_lay=(LinearLayout) findViewById(R.id.f1_lay);
		route_1=(TextView) findViewById(R.id.route_1);
		route_2=(TextView) findViewById(R.id.route_2);
		scrollview=(ScrollView) findViewById(R.id.scrollview);
		liner_lay=(LinearLayout) findViewById(R.id.liner_lay);
	}

	@Override
	protected void getExras() {
		// setListener and onMapLoaded use routeExra without a null check, so the "route" extra
		// must be present.
		routeExra = (Route) mIntent.getParcelableExtra("route");
	}

	@Override
	protected void setListener() {
		route_1.setText(routeExra.getDistance());
		route_2.setText(routeExra.getTime());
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
				// Switching the location layer off and then on again makes it show again even if
				// it was already enabled.
				aMap.setMyLocationEnabled(false);
				aMap.setMyLocationEnabled(true);
				BaseLocation.getInstance(RouteMapActivity.this).startLocation();
				// The camera uses whatever lat/lng are stored in shared preferences at this
				// moment, which need not come from the startLocation call above. parseDouble
				// throws if a stored value is missing or not numeric.
				double lat = Double.parseDouble(XtomSharedPreferencesUtil.get(mContext, "lat"));
				double lng = Double.parseDouble(XtomSharedPreferencesUtil.get(mContext, "lng"));
				CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 17);
				aMap.moveCamera(update);
				aMap.setMyLocationEnabled(true);
			}
		});
	}

	/**
	 * Turns the route's steps into readable strings, one branch per path type, and calls setLay
	 * after each type it finds.
	 */
	private void initSteps() {
		BusPath pBu = routeExra.getBusPath();
		if (pBu != null) {
			List<BusStep> busSteps = pBu.getSteps();
			for (BusStep busStep : busSteps) {
				RouteBusLineItem busl = busStep.getBusLine();
				RouteBusWalkItem walkItem = busStep.getWalk();
				if (busl != null) {//公交
					String dn = busl.getDepartureBusStation().getBusStationName();
					// The walk before boarding gets its own line only when its distance exceeds
					// 10. A 350 walk to station X becomes "步行" + transDistance(350) + ",到达X站".
					float fd = walkItem == null ? 0 : walkItem.getDistance();// 步行距离
					if (fd > 10) {
						String sd = BaseUtil.transDistance(fd);
						String walk = "步行" + sd + ",到达" + dn + "站";
						steps.add(walk);
						log_i("walk==" + walk);
					}

					String an = busl.getArrivalBusStation().getBusStationName();
					// The pass count is incremented by one, so a line that passes 3 intermediate
					// stations is shown as "经过4站".
					int num = busl.getPassStationNum() + 1;// 途径站数
					String busName = busl.getBusLineName();
					// Keeps the text before the first "路" and adds "路" back, so "123路(A--B)"
					// becomes "123路". A name without "路" is kept whole, with "路" added at the end.
					String name = busName.split("路")[0];
					name += "路";
					String bus  = "乘坐" + name + "经过" + num + "站,到达" + an + "站下车";
					steps.add(bus);
					log_i("bus=" + bus);
				} else if (walkItem != null) {//步行
					float fd = walkItem.getDistance();// 步行距离
					String sd = BaseUtil.transDistance(fd);
					String walk = "步行" + sd + ",到达目的地";
					steps.add(walk);
					log_i("walk==" + walk);
				}
			}
			// setLay rebuilds all rows from the full steps list, so calling it after each path
			// type does not duplicate rows.
			setLay();
		}

		DrivePath orDriveath = routeExra.getDrivePath();
		if (orDriveath != null) {
			List<DriveStep> driveSteps = orDriveath.getSteps();
			for (DriveStep driveStep : driveSteps) {
				String action = driveStep.getAction();
				String instruction = driveStep.getInstruction();
				// The step text is the instruction alone, or action + "," + instruction when
				// isNull reports that action is set.
				String drive=instruction;
				if (!isNull(action)) {
					drive = action + "," + instruction ;
				} 
				steps.add(drive);
				log_i("drive=" + drive);
			}
			setLay();
		}

		WalkPath walkPath = routeExra.getWalkPath();
		if (walkPath != null) {
			List<WalkStep> walkSteps = walkPath.getSteps();
			for (WalkStep walkStep : walkSteps) {
				String action = walkStep.getAction();
				String instruction = walkStep.getInstruction();
				String walk=instruction;
				if (!isNull(action)) {
					walk = action + "," + instruction ;
				} 
				steps.add(walk);
				log_i("walk=" + walk);
			}
			setLay();
		}
	}

	private void setLay() {
		// Removes the old rows first, because every call re-adds one row for each entry in steps.
		liner_lay.removeAllViews();
		int screen_h = XtomWindowSize.getHeight(this);
		int max_h = (int) (screen_h * 0.3);

		int total_h = 0;
		for (String str : steps) {
			View itemview = getLayoutInflater().inflate(R.layout.listitem_route_2, null);
			setitemview(itemview, str);
			liner_lay.addView(itemview);
			// measure(0, 0) passes an unspecified measure spec, so each row reports its natural
			// height before it is laid out.
			itemview.measure(0, 0);
			int h = itemview.getMeasuredHeight();

			total_h += h;
		}
		// With a screen 1920 px high, max_h is 576. Five rows of 80 px give scrool_max 400, and
		// ten rows give 576.
		if (total_h < max_h) {
			scrool_max = total_h;
		} else {
			scrool_max = max_h;
		}
	}

	private void setitemview(View itemview, String str) {
		TextView txt = (TextView) itemview.findViewById(R.id.route_bus_txt);
		txt.setText(str);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Toggles the marker's info window. Returning false leaves the click unconsumed by this
		// listener.
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		} else {
			marker.showInfoWindow();
		}
		return false;
	}

	@Override
	public void onMapLoaded() {
		initMap();
		initSteps();
		// The detector exists only after the map has loaded, so touches on f1_lay before that do
		// nothing.
		mGestureDetector = new GestureDetector(this,new MyOnGestureListener());
		f1_lay.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mGestureDetector.onTouchEvent(event);
				// Returning true consumes ACTION_DOWN, which the touch listener needs in order to
				// receive the rest of the gesture for the detector.
				return true;
			}
		});
	}
	
	
	public void openStretchView(){
		// The animation is posted to the scroll view's queue, but in_animation is set at once, so
		// swipes are blocked even before the animation starts.
		scrollview.post(new Runnable() {
			@Override
			public void run() {
				// 2 px is the collapsed height, so the panel never fully disappears.
				StretchAnimation mAnimation=new StretchAnimation(2,scrool_max);
				mAnimation.setDuration((long) mAnimationDuration);
				mAnimation.setAnimationListener(animationListener);
				scrollview.startAnimation(mAnimation);
				scrollview.invalidate();
			}
		});
		in_animation = true;
	}
	
	/**
	 * 关闭拉伸视图
	 */
	public void closeStretchView(){
		scrollview.post(new Runnable() {
			@Override
			public void run() {
				
				// The reverse of openStretchView: from scrool_max back to 2 px.
				StretchAnimation mAnimation=new StretchAnimation(scrool_max,2);
				mAnimation.setDuration((long) mAnimationDuration);
				mAnimation.setAnimationListener(animationListener);
				scrollview.startAnimation(mAnimation);
				scrollview.invalidate();
			}
		});
		in_animation = true;
	}
	
	//=======辅助变量声明==========
			//draw动画的监听
			private Animation.AnimationListener animationListener=new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					// listup is flipped rather than set, so open and close calls must alternate
					// for it to match the panel's real state.
					listup=!listup;
					in_animation=false;
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
			};
		//============================================================
		/**
		 * 摸板内容viewitemview长度(高度)拉伸/回弹动画
		 */
			private class StretchAnimation extends Animation {
	            //起始高度
	            private int startHeight;
	            //高度差
	            private int deltaHeight;
	            /**
	             * @param startH 起始高度(px)
	             * @param endH 结束高度(px)
	             */
	            public StretchAnimation(int startH,int endH){
	                startHeight=startH;
	                // Opening from 2 to 576 gives a delta of 574. At interpolatedTime 0.5 the
	                // height is 2 + 287 = 289.
	                deltaHeight=endH-startH;
	            }
	 
	            /**
	             * 基于loaded的改变，每次渲染会被调用，动态改变LayoutParams
	             * @param interpolatedTime
	             * @param t
	             */
	            @Override
	            protected void applyTransformation(float interpolatedTime, Transformation t) {
	                if (scrollview != null) {
	                	// The cast requires the scroll view's parent to be a LinearLayout.
	                	// Otherwise it throws a ClassCastException on the first frame.
	                	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollview.getLayoutParams();
	                    params.height= (int) (startHeight + deltaHeight * interpolatedTime);
	                    scrollview.setLayoutParams(params);
	                }
	            }
	 
		}
 
		//拉伸视图的手势判别
		class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// A tap does not check in_animation, so a tap during an animation starts the
				// opposite one, based on the current listup.
				if(listup){
					closeStretchView();
				}else{
					openStretchView();
				}
					
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,float distanceX, float distanceY) {
				// onScroll fires repeatedly during one drag, and this check keeps those calls from
				// restarting the animation.
				if(!in_animation){
					// A negative delta means the finger moved up. Dragging from y=500 to y=470
					// gives -30, which opens a closed panel. A move of 20 px or less does nothing.
					float deltay=e2.getY()-e1.getY();
					if(deltay<-20&&!listup)
						openStretchView();
					else if(deltay>20&&listup)
						closeStretchView();
				}
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {
				
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
					float velocityY) {
				// A fling follows the same 20 px rule as onScroll, using the fling's first and
				// last events.
				if(!in_animation){
					float deltay=e2.getY()-e1.getY();
					if(deltay<-20&&!listup){
						openStretchView();
					}else if(deltay>20&&listup)
						closeStretchView();
				}
				return false;
			}

			@Override
			public boolean onDown(MotionEvent e) {
				// The touch listener consumes events on its own, so returning false here does not
				// stop the gesture from being tracked.
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				
				return false;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				
				return false;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				
				return false;
			}
		}
		
}
