/*
 * Bottom-anchored three-wheel picker for province, city and district, backed by a local region
 * table in CityDBClient. show() fills the wheels from that table; when the table is empty, it
 * first downloads the whole region list, stores it on a background thread and then fills the
 * wheels. Each wheel's list is loaded by parent id, so choosing a province reloads its cities and
 * the first city's districts, and choosing a city reloads its districts. builder() must run before
 * show() or any setter, because it creates the dialog and the wheels.
 */
package com.welvatro.yjnh.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaNetWorker;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseNetTaskExecuteListener;
import com.welvatro.yjnh.BaseNetWorker;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ProvinceCityDistrict;
import com.welvatro.yjnh.db.CityDBClient;
import com.welvatro.yjnh.view.singlewheel.OnItemSelectedListener;
import com.welvatro.yjnh.view.singlewheel.ProvinceLoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城区选择的弹窗
 */

public class ProvinceCityDialog {

	private Context context;
	private Dialog dialog;
	private Display display;
	private TextView tvCancel, tvOK;
	private ProvinceLoopView provinceView, cityView, countyView;
	/**
	 * Display names shown by the wheels; getDataFromDB clears and refills each one in place, so it
	 * stays parallel by index to the matching entity list below.
	 */
	ArrayList<String> provinceDatas = new ArrayList<String>();
	ArrayList<String> cityDatas = new ArrayList<String>();
	ArrayList<String> districtDatas = new ArrayList<String>();
	/**
	 * Entity lists for the current wheels, null until the first load; wheel positions index into
	 * these to get the ids used as parent ids for the next level.
	 */
	List<ProvinceCityDistrict> provinceList = null;
	List<ProvinceCityDistrict> cityList = null;
	List<ProvinceCityDistrict> districtList = null;
	private onSelectedItemListener listener = null;

	private BaseNetWorker netWorker;
	CityDBClient cityDBClient;

	/**
	 * Requests the region list with parent id "-2"; the result arrives in
	 * TaskExecuteListener.onServerSuccess, which stores it and reloads the wheels.
	 */
	public void getDistrckList() {
		netWorker.getDistrictList("-2");
	}

	public ArrayList<String> getProvinceDatas() {
		return provinceDatas;
	}

	/**
	 * Replaces the backing list, so the caller's list becomes the one getDataFromDB later clears
	 * and refills; the wheel exists only after builder().
	 */
	public void setProvinceDatas(ArrayList<String> provinceDatas) {
		this.provinceDatas = provinceDatas;
		provinceView.setItems(provinceDatas);
	}

	public ArrayList<String> getCityDatas() {
		return cityDatas;
	}

	public void setCityDatas(ArrayList<String> cityDatas) {
		this.cityDatas = cityDatas;
		cityView.setItems(cityDatas);
	}

	public ArrayList<String> getCountyDatas() {
		return districtDatas;
	}

	public void setCountyDatas(ArrayList<String> countyDatas) {
		this.districtDatas = countyDatas;
		countyView.setItems(countyDatas);
	}

	public ProvinceCityDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		cityDBClient = new CityDBClient(context);
		netWorker = new BaseNetWorker(context);
		netWorker.setOnTaskExecuteListener(new TaskExecuteListener(context));
	}

	public ProvinceCityDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_province_city, null);

		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());

		// 获取自定义Dialog布局中的控件
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);

		tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		tvOK = (TextView) view.findViewById(R.id.tv_ok);

		provinceView = (ProvinceLoopView) view.findViewById(R.id.province_loop);
		cityView = (ProvinceLoopView) view.findViewById(R.id.city_loop);
		countyView = (ProvinceLoopView) view.findViewById(R.id.county_loop);

		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		tvOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes wheel positions rather than ids or names; for an empty level the position
				// refers to the single placeholder entry.
				if (listener != null)
					listener.onSelected(provinceView.getSelectedItem(),
							cityView.getSelectedItem(),
							countyView.getSelectedItem());
				dismiss();
			}
		});

		provinceView.setListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(int index) {
				// The bounds check skips positions outside the loaded list, such as the
				// placeholder shown when provinceList is empty; otherwise the chosen province's id
				// loads its cities and then the first city's districts.
				if (index >= 0 && index < provinceList.size())
					getDataFromDB(provinceList.get(index).getId(), "1");
			}
		});

		cityView.setListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(int index) {
				if (index >= 0 && index < cityList.size())
					getDataFromDB(cityList.get(index).getId(), "2");
			}
		});

		countyView.setListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(int index) {

			}
		});

		provinceView.setNotLoop();
		cityView.setNotLoop();
		countyView.setNotLoop();

		int DPValue = BaseUtil.dip2px(context, 1);
		provinceView.setViewPadding(DPValue * 2, 0, DPValue * 2, 0);
		cityView.setViewPadding(DPValue * 2, 0, DPValue * 2, 0);
		countyView.setViewPadding(DPValue * 2, 0, DPValue * 2, 0);

		// 弹窗显示在屏幕左下角
		Window dialogWindow = dialog.getWindow();
		// Bottom-left gravity with zero offsets, together with the content's minimum width set to
		// the display width, makes the sheet span the bottom of the screen.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		dialogWindow.setAttributes(lp);

		return this;
	}

	public void show() {
		// Wheels are refilled on every show, so a reopened dialog starts again at the first
		// province, city and district.
		initProvinceDatas(context);
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void setListener(onSelectedItemListener listener) {
		this.listener = listener;
	}

	protected void initProvinceDatas(Context context) {
		// An empty table means no region data is stored yet; the network path fills it, and
		// SaveDistrictTask then calls back here and takes the database branch.
		if (cityDBClient.getDataCount() == 0) {
			getDistrckList();
		} else {
			// Provinces are the rows whose parent id is "0".
			getDataFromDB("0", "0");
		}
	}

	public int getCityDataCount() {
		return cityDBClient.getDataCount();
	}

	/**
	 * Loads one level by parent id and cascades downward. Type "0" fills provinces and then the
	 * cities of the first province; type "1" fills cities and then the districts of the first
	 * city; type "2" fills districts only. A level with no rows shows one placeholder entry and
	 * stops the cascade, which leaves the lower wheels unchanged. Each step resets its wheel to
	 * position 0, and any other type does nothing.
	 */
	private void getDataFromDB(String parentId, String type) {
		if (type.equals("0")) {
			provinceList = cityDBClient.getCities(parentId);
			provinceDatas.clear();
			if (provinceList.size() > 0) {
				for (ProvinceCityDistrict province : provinceList) {
					provinceDatas.add(province.getName());
				}
				provinceView.setItems(provinceDatas);
				provinceView.setInitPosition(0);
				getDataFromDB(provinceList.get(0).getId(), "1");
			} else {
				provinceDatas.add("暂无");
				provinceView.setItems(provinceDatas);
				provinceView.setInitPosition(0);
			}
		} else if (type.equals("1")) {
			cityList = cityDBClient.getCities(parentId);
			cityDatas.clear();
			if (cityList.size() > 0) {
				for (ProvinceCityDistrict city : cityList) {
					cityDatas.add(city.getName());
				}
				cityView.setInitPosition(0);
				cityView.setItems(cityDatas);
				getDataFromDB(cityList.get(0).getId(), "2");
			} else {
				cityDatas.add("暂无");
				cityView.setItems(cityDatas);
				cityView.setInitPosition(0);
			}
		} else if (type.equals("2")) {
			districtList = cityDBClient.getCities(parentId);
			districtDatas.clear();
			if (districtList.size() > 0) {
				for (ProvinceCityDistrict district : districtList) {
					districtDatas.add(district.getName());
				}
				countyView.setItems(districtDatas);
				countyView.setInitPosition(0);
			} else {
				districtDatas.add("暂无");
				countyView.setItems(districtDatas);
				countyView.setInitPosition(0);
			}
		}
	}

	public interface onSelectedItemListener {
		public void onSelected(int provinceIndex, int cityIndex, int countyIndex);
	}

	private class TaskExecuteListener extends BaseNetTaskExecuteListener {

		public TaskExecuteListener(Context mContext) {
			super(mContext);
		}

		@Override
		public void onPreExecute(HemaNetWorker netWorker, HemaNetTask netTask) {
		}

		@Override
		public void onPostExecute(HemaNetWorker netWorker, HemaNetTask netTask) {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onServerSuccess(HemaNetWorker netWorker,
				HemaNetTask netTask, HemaBaseResult baseResult) {
			// Only getDistrckList issues requests on this worker, so every success result is read
			// as a page of regions.
			HemaPageArrayResult<ProvinceCityDistrict> result = (HemaPageArrayResult<ProvinceCityDistrict>) baseResult;
			ArrayList<ProvinceCityDistrict> districtList = result.getObjects();
			// A null or empty list is ignored, which leaves the table empty and the wheels
			// unfilled.
			if (districtList != null && districtList.size() > 0) {
				new SaveDistrictTask().execute(districtList);
			}
		}

		@Override
		public void onServerFailed(HemaNetWorker netWorker,
				HemaNetTask netTask, HemaBaseResult baseResult) {
		}

		@Override
		public void onExecuteFailed(HemaNetWorker netWorker,
				HemaNetTask netTask, int failedType) {
		}
	}

	private class SaveDistrictTask extends
			AsyncTask<ArrayList<ProvinceCityDistrict>, Void, Void> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(
				ArrayList<ProvinceCityDistrict>... params) {
			// The table is wiped before inserting so the stored rows match the downloaded list;
			// this runs off the main thread because it writes every row.
			cityDBClient.clear();
			for (ProvinceCityDistrict district : params[0]) {
				cityDBClient.insert(district);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Back on the main thread, this reloads the wheels from the newly filled table; the
			// dialog check matters because builder() creates the wheels that initProvinceDatas
			// fills.
			if (dialog != null)
				initProvinceDatas(context);
		}
	}
}
