/*
 * Loads the category tree from the server and shows it as a list from which the user picks a
 * subcategory id. The BLOGTYPE_LIST success converts each BlogType into a SanNongType, and
 * refreshData attaches or refreshes AllTypeAdapter over the shared types list. The adapter
 * receives this activity and the current id. finishAc returns the chosen id under the "content"
 * extra with RESULT_OK.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.AllTypeAdapter;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.SanNongType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import xtom.frame.exception.DataParseException;
import xtom.frame.util.XtomToastUtil;

/**
 * 三农优惠（大宗交易）全部分类，选中下级分类后返回其id（content）
 */
public class AllTypeActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton titleLeft;
	private TextView titleText;
	private ListView listView;

	private AllTypeAdapter adapter;
	private ArrayList<SanNongType> types = new ArrayList<SanNongType>();
	/**
	 * Passed from the "id" extra to the adapter; it is null when the caller sends none.
	 */
	private String id;// 当前选中的分类id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_all_type);
		super.onCreate(savedInstanceState);
		getNetWorker().getBlogTypeList("9", "0");
	}

	@Override
	protected void getExras() {
		id = mIntent.getStringExtra("id");
	}

	@Override
	protected void findView() {
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void setListener() {
		titleText.setText("全部分类");
		titleLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			// Leaving here sets no result, so the caller receives RESULT_CANCELED.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 选中分类，返回
	 */
	public void finishAc(String typeId) {
		Intent it = new Intent();
		it.putExtra("content", typeId);
		setResult(RESULT_OK, it);
		finish();
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case BLOGTYPE_LIST:
			// The progress dialog is shown here and hidden in callAfterDataBack for the same
			// request.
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
		case BLOGTYPE_LIST:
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
		case BLOGTYPE_LIST:
			HemaArrayResult<BlogType> typeResult = (HemaArrayResult<BlogType>) baseResult;
			// A null result or object list leaves the previous types untouched, and the adapter is
			// not refreshed.
			if (typeResult != null && typeResult.getObjects() != null) {
				types.clear();
				Gson gson = new Gson();
				for (BlogType blogType : typeResult.getObjects()) {
					// 分类（含下级分类childItems）按三农分类读出
					try {
						// Each BlogType is serialized with Gson to JSON text and reparsed into a
						// JSONObject, the form that SanNongType's constructor reads.
						types.add(new SanNongType(new JSONObject(gson.toJson(blogType))));
					} catch (JSONException e) {
						// A category that fails to parse is logged and skipped, so one bad entry
						// does not discard the rest.
						log_e("分类读取失败: " + blogType.getName());
					} catch (DataParseException e) {
						log_e("分类读取失败: " + blogType.getName());
					}
				}
				refreshData();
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
		case BLOGTYPE_LIST:
			XtomToastUtil.showShortToast(mContext, "获取分类失败," + baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case BLOGTYPE_LIST:
			XtomToastUtil.showShortToast(mContext, "获取分类失败,请稍后再试");
			// On a network failure the adapter is still attached, so the list shows its empty text
			// instead of staying blank.
			refreshData();
			break;
		default:
			break;
		}
	}

	private void refreshData() {
		// The adapter is built once over the types list itself. Later calls only notify it, since
		// types is cleared and refilled in place.
		if (adapter == null) {
			adapter = new AllTypeAdapter(mContext, types, id, this);
			adapter.setEmptyString("暂无分类");
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
}
