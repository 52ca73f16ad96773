/*
 * Lets the user pick a province, city or district from a local database of regions and returns the
 * choice to the caller. When that database is empty, onCreate requests the district list from the
 * server. SaveDistrictTask then clears and refills the database off the UI thread and shows the
 * list. Otherwise the list is read straight from the database. Each list shows the children of one
 * parent id, starting from getStartParentId. Tapping an item either drills from a province into
 * its cities (type 1 only) or calls select, which stores the choice and finishes with RESULT_OK.
 * Back steps out of the city level before it closes the screen.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ProvinceCityDistrict;
import com.welvatro.yjnh.db.CityDBClient;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;

/**
 * 省市区选择
 * type 1：先选省份再选城市（parent_id为-1），返回所在省份（parentId、parentName）
 * type 2：选省份  type 3：选城市  type 4：选区县（parent_id为上级地区id）
 * 选中的地区名称、id用saveCityName、saveCityId保存
 */
public class CityActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageButton titleLeft;
	private TextView titleText;
	private ListView listView;

	private CityDBClient cityDBClient;
	private CityAdapter adapter;
	private ArrayList<ProvinceCityDistrict> districts = new ArrayList<ProvinceCityDistrict>();
	/**
	 * Defaults to 1 when the intent has no type extra; only type 1 uses the two-step
	 * province-then-city flow.
	 */
	private int type = 1;
	private String parent_id;
	/**
	 * Non-null only while type 1 is showing a province's cities; onKeyBack clears it to return to
	 * the province list.
	 */
	private ProvinceCityDistrict province;// type 1时已选的省份

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_city);
		super.onCreate(savedInstanceState);
		cityDBClient = new CityDBClient(mContext);
		// An empty table means nothing is cached yet; SaveDistrictTask shows the list after the
		// server data has been stored.
		if (cityDBClient.getDataCount() == 0) {
			getNetWorker().getDistrictList("-2");
		} else {
			showList(getStartParentId());
		}
	}

	@Override
	protected void getExras() {
		type = mIntent.getIntExtra("type", 1);
		parent_id = mIntent.getStringExtra("parent_id");
	}

	@Override
	protected void findView() {
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		switch (type) {
		case 2:
			titleText.setText("选择省份");
			break;
		case 4:
			titleText.setText("选择区县");
			break;
		default:
			titleText.setText("选择城市");
			break;
		}
	}

	/**
	 * 列表起始的上级地区id，省份的上级为0
	 */
	private String getStartParentId() {
		// For example, a parent_id that is null, empty or "-1" starts at "0", the province level;
		// any other value lists that region's children.
		if (isNull(parent_id) || "-1".equals(parent_id)) {
			return "0";
		}
		return parent_id;
	}

	private void showList(String parentId) {
		// The same list object stays bound to the adapter, so it is refilled in place and the
		// adapter is only notified.
		districts.clear();
		districts.addAll(cityDBClient.getCities(parentId));
		if (adapter == null) {
			adapter = new CityAdapter();
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// Scrolls back to the top after switching levels.
		listView.setSelection(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProvinceCityDistrict district = districts.get(position);
		if (type == 1 && province == null) {
			// 选了省份，再选城市
			ArrayList<ProvinceCityDistrict> cities = cityDBClient.getCities(district.getId());
			// A province with no child entries is selected directly instead of opening an empty
			// list.
			if (cities.size() > 0) {
				province = district;
				titleText.setText(district.getName());
				showList(district.getId());
				return;
			}
		}
		select(district);
	}

	private void select(ProvinceCityDistrict district) {
		saveCityName(district.getName());
		saveCityId(district.getId());
		Intent it = new Intent();
		if (type == 1) {
			// If the first-level pick had no children, that region itself is returned as the
			// parent.
			ProvinceCityDistrict parent = province == null ? district : province;
			it.putExtra("parentId", parent.getId());
			it.putExtra("parentName", parent.getName());
		}
		setResult(RESULT_OK, it);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			onKeyBack();
			break;
		default:
			break;
		}
	}

	@Override
	protected boolean onKeyBack() {
		// With a province open, back returns to the province list instead of closing the screen.
		if (type == 1 && province != null) {
			// 返回省份列表
			province = null;
			titleText.setText("选择城市");
			showList(getStartParentId());
			return true;
		}
		finish();
		return true;
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case DISTRICT_LIST:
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
		case DISTRICT_LIST:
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
		case DISTRICT_LIST:
			HemaPageArrayResult<ProvinceCityDistrict> result = (HemaPageArrayResult<ProvinceCityDistrict>) baseResult;
			ArrayList<ProvinceCityDistrict> list = result.getObjects();
			// A missing or empty list leaves the database untouched, so the list stays empty.
			if (list != null && list.size() > 0) {
				new SaveDistrictTask().execute(list);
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
		case DISTRICT_LIST:
			XtomToastUtil.showShortToast(mContext, "获取地区失败，" + baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case DISTRICT_LIST:
			XtomToastUtil.showShortToast(mContext, "获取地区失败，请稍后再试");
			break;
		default:
			break;
		}
	}

	/**
	 * 缓存所有地区，然后显示
	 */
	private class SaveDistrictTask extends AsyncTask<ArrayList<ProvinceCityDistrict>, Void, Void> {

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在保存");
		}

		@Override
		protected Void doInBackground(ArrayList<ProvinceCityDistrict>... params) {
			// Clearing first means the table holds only this download's entries.
			cityDBClient.clear();
			for (ProvinceCityDistrict district : params[0]) {
				cityDBClient.insert(district);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			cancelProgressDialog();
			// Runs on the UI thread after all inserts, so the list reads the freshly stored data.
			showList(getStartParentId());
		}
	}

	private class CityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return districts.size();
		}

		@Override
		public Object getItem(int position) {
			return districts.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are simply positions; onItemClick looks districts up by position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A recycled row still shows its old text, so the name is set on every call.
				convertView = getLayoutInflater().inflate(R.layout.listitem_city, null);
			}
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_name.setText(districts.get(position).getName());
			return convertView;
		}
	}
}
