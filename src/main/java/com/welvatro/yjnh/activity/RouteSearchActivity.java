/*
 * Finds public transport, driving and walking routes between two points passed in the intent and
 * lists them; tapping a row opens RouteMapActivity with that Route. search records the chosen
 * mode, clears the list and starts one asynchronous AMap query. The matching callback appends one
 * Route per returned path, and then searched closes the dialog and refreshes the list. The mode
 * field is shared by search and all three callbacks, and a callback whose mode is no longer
 * current returns without touching the list.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Route;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 路线查询：公交、驾车、步行三种方式，选一条路线在地图上查看
 */
public class RouteSearchActivity extends BaseActivity implements View.OnClickListener,
		RouteSearch.OnRouteSearchListener, AdapterView.OnItemClickListener {

	private static final int MODE_BUS = 1;
	private static final int MODE_DRIVE = 2;
	private static final int MODE_WALK = 3;

	private ImageButton titleLeft;
	private TextView titleText;
	private TextView tvBus;
	private TextView tvDrive;
	private TextView tvWalk;
	private ListView listView;
	private TextView tvEmpty;

	private LatLonPoint fromPoint;
	private LatLonPoint toPoint;
	private String toName;
	private RouteSearch routeSearch;
	private int mode = MODE_BUS;
	private ArrayList<Route> routes = new ArrayList<Route>();
	private RouteAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_route_search);
		super.onCreate(savedInstanceState);
		// The search object and the adapter must exist before search(MODE_BUS), which uses both.
		routeSearch = new RouteSearch(mContext);
		routeSearch.setRouteSearchListener(this);
		adapter = new RouteAdapter();
		listView.setAdapter(adapter);
		search(MODE_BUS);
	}

	@Override
	protected void getExras() {
		fromPoint = mIntent.getParcelableExtra("fromPoint");
		toPoint = mIntent.getParcelableExtra("toPoint");
		toName = mIntent.getStringExtra("toName");
	}

	@Override
	protected void findView() {
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		tvBus = (TextView) findViewById(R.id.tv_bus);
		tvDrive = (TextView) findViewById(R.id.tv_drive);
		tvWalk = (TextView) findViewById(R.id.tv_walk);
		listView = (ListView) findViewById(R.id.listview);
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
	}

	@Override
	protected void setListener() {
		titleText.setText(isNull(toName) ? "路线" : "到" + toName);
		tvBus.setText("公交");
		tvDrive.setText("驾车");
		tvWalk.setText("步行");
		titleLeft.setOnClickListener(this);
		tvBus.setOnClickListener(this);
		tvDrive.setOnClickListener(this);
		tvWalk.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.tv_bus:
			search(MODE_BUS);
			break;
		case R.id.tv_drive:
			search(MODE_DRIVE);
			break;
		case R.id.tv_walk:
			search(MODE_WALK);
			break;
		default:
			break;
		}
	}

	private void search(int mode) {
		this.mode = mode;
		tvBus.setSelected(mode == MODE_BUS);
		tvDrive.setSelected(mode == MODE_DRIVE);
		tvWalk.setSelected(mode == MODE_WALK);
		// Clearing before the query keeps the labels numbered from 1 and hides the old rows while
		// the new search runs.
		routes.clear();
		adapter.notifyDataSetChanged();
		tvEmpty.setVisibility(View.GONE);
		showProgressDialog("正在查询路线");
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
		switch (mode) {
		case MODE_BUS:
			// 公交路线在所在城市中查
			String city = XtomSharedPreferencesUtil.get(mContext, "city");
			routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo,
					RouteSearch.BusDefault, city, 0));
			break;
		case MODE_DRIVE:
			routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo,
					RouteSearch.DrivingDefault, null, null, ""));
			break;
		default:
			routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo,
					RouteSearch.WalkDefault));
			break;
		}
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {
		// A late result from a mode the user has left is ignored; the progress dialog stays open
		// until the current mode's callback calls searched.
		if (mode != MODE_BUS) {
			return;
		}
		// An error code, a null result or a null path list adds nothing, and searched then shows
		// the empty message.
		if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null) {
			for (BusPath path : result.getPaths()) {
				// Each label is numbered from the list size, so three paths give 公交方案1, 公交方案2 and
				// 公交方案3; only the bus slot of each Route is filled.
				routes.add(new Route(fromPoint, toPoint, path, null, null, getDistance(), "公交方案" + (routes.size() + 1)));
			}
		}
		searched();
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		if (mode != MODE_DRIVE) {
			return;
		}
		if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null) {
			for (DrivePath path : result.getPaths()) {
				routes.add(new Route(fromPoint, toPoint, null, path, null, getDistance(), "驾车方案" + (routes.size() + 1)));
			}
		}
		searched();
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
		if (mode != MODE_WALK) {
			return;
		}
		if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null) {
			for (WalkPath path : result.getPaths()) {
				routes.add(new Route(fromPoint, toPoint, null, null, path, getDistance(), "步行方案" + (routes.size() + 1)));
			}
		}
		searched();
	}

	/**
	 * Despite its name, it returns the destination label, "到" plus toName, or an empty string when
	 * toName is blank.
	 */
	private String getDistance() {
		return isNull(toName) ? "" : "到" + toName;
	}

	private void searched() {
		cancelProgressDialog();
		adapter.notifyDataSetChanged();
		// The empty message is only made visible here, and search hides it again before the next
		// query.
		if (routes.size() == 0) {
			tvEmpty.setText("没有找到路线");
			tvEmpty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent(mContext, RouteMapActivity.class);
		// position indexes routes directly, which matches the adapter because it shows routes in
		// list order.
		it.putExtra("route", routes.get(position));
		startActivity(it);
	}

	private class RouteAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return routes.size();
		}

		@Override
		public Object getItem(int position) {
			return routes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused when convertView is given, and only the text is reset each time.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.listitem_route_2, null);
			}
			TextView txt = (TextView) convertView.findViewById(R.id.route_bus_txt);
			Route route = routes.get(position);
			// Each row shows the Route's time and its distance text, joined by two spaces.
			txt.setText(route.getTime() + "  " + route.getDistance());
			return convertView;
		}
	}
}
