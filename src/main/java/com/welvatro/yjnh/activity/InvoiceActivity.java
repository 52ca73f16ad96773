/*
 * Lets the user choose whether and how to be invoiced (no invoice, a plain invoice, or one that
 * also needs an email address), then hands the choice back to the calling screen. The starting
 * values come from the launch intent. A server request fills the content radio group with the
 * options it returns, and any content passed in is pre-selected again. The two radio listeners
 * keep invoice_type and invoice_content in step with the UI. The confirm button checks the fields
 * that the chosen type needs before it returns all four values with RESULT_OK.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ReturnType;
import com.welvatro.yjnh.utils.RegexUtils;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;

public class InvoiceActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private RadioGroup groupType;
	private RadioButton type0;
	private RadioButton type1;
	private RadioButton type2;
	private LinearLayout invoice_info;
	private EditText editor;
	private RadioGroup groupContent;
	private LinearLayout layout_email;
	private EditText ed_email;
	private Button btnOk;

	private ArrayList<ReturnType> types = new ArrayList<ReturnType>();
	private int ten = 0;
	private int invoice_type = 3; // 发票类型，1、2：开发票，3：不开发票
	private String invoice_head = "无"; // 发票抬头
	private String invoice_email = "无"; // 发票邮箱
	private String invoice_content = ""; // 发票内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invoice);
		super.onCreate(savedInstanceState);
		ten = BaseUtil.dip2px(mContext, 10);
		init();
	}

	/**
	 * The content list is requested first so its answer can rebuild groupContent later. The
	 * visibility and field steps below read view fields, so findView must already have bound them.
	 */
	private void init() {
		getNetWorker().invoiceContentList(
				getApplicationContext().getUser_2().getToken());
		if (invoice_type == 3) // 不开发票的情况
			invoice_info.setVisibility(View.GONE);
		else
			invoice_info.setVisibility(View.VISIBLE);
		// setDatas runs only when the head passes the isNull check. The head may be null if the
		// caller sent no "head" extra, since getExras overwrites the "无" default.
		if (!isNull(invoice_head)) {
			setDatas();
		}
	}

	private void setDatas() {
		editor.setText(invoice_head);
		// Buttons map to types as type0 → 1, type1 → 2 and type2 → 3. Type 3 needs no check here
		// because init has already hidden the invoice fields. Once the group's listener is
		// registered, checking a button also sets the field visibility through that listener.
		if (invoice_type == 1)
			groupType.check(R.id.type0);
		else if (invoice_type == 2) {
			groupType.check(R.id.type1);
			ed_email.setText(invoice_email);
		}
	}

	@Override
	protected void getExras() {
		// A missing "type" extra falls back to 3, meaning no invoice. A missing string extra comes
		// back as null.
		invoice_type = mIntent.getIntExtra("type", 3);
		invoice_head = mIntent.getStringExtra("head");
		invoice_email = mIntent.getStringExtra("email");
		invoice_content = mIntent.getStringExtra("content");
		super.getExras();
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleRight = (Button) findViewById(R.id.title_right_btn);
		groupType = (RadioGroup) findViewById(R.id.group_type);
		type0 = (RadioButton) findViewById(R.id.type0);
		type1 = (RadioButton) findViewById(R.id.type1);
		type2 = (RadioButton) findViewById(R.id.type2);
		invoice_info = (LinearLayout) findViewById(R.id.invoice_info);
		editor = (EditText) findViewById(R.id.editor);
		groupContent = (RadioGroup) findViewById(R.id.group_content);
		layout_email = (LinearLayout) findViewById(R.id.layout_email);
		ed_email = (EditText) findViewById(R.id.ed_email);
		btnOk = (Button) findViewById(R.id.btn_ok);
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(this);
		titleText.setText("发票信息");
		titleRight.setVisibility(View.GONE);

		BaseUtil.setEmojiFilter(editor);

		type0.setOnClickListener(this);
		type1.setOnClickListener(this);
		type2.setOnClickListener(this);
		btnOk.setOnClickListener(this);

		// Picking a button shows or hides the head and email fields and stores its type code. Type
		// 3 also disables the head editor, so only types 1 and 2 can edit the head.
		groupType
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.type0:
							invoice_info.setVisibility(View.VISIBLE);
							editor.setEnabled(true);
							layout_email.setVisibility(View.GONE);
							invoice_type = 1;
							break;
						case R.id.type1:
							invoice_info.setVisibility(View.VISIBLE);
							editor.setEnabled(true);
							layout_email.setVisibility(View.VISIBLE);
							invoice_type = 2;
							break;
						case R.id.type2:
							invoice_info.setVisibility(View.GONE);
							editor.setEnabled(false);
							layout_email.setVisibility(View.GONE);
							invoice_type = 3;
							break;
						default:
							break;
						}
					}
				});

		groupContent
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// This lookup works because setInvoiceContent gives each button the
						// numeric id of its type. For example, type id "5" becomes button id 5,
						// and checkedId 5 turns back into "5" for the match. An id with no
						// matching type leaves invoice_content unchanged.
						for (ReturnType type : types) {
							if (type.getId().equals(checkedId + "")) {
								invoice_content = type.getname();
								break;
							}
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.btn_ok:
			// The typed head and email are read on every confirm, even for type 3. In that case
			// they are returned without any check.
			invoice_head = editor.getText().toString();
			invoice_email = ed_email.getText().toString();
			// Only types 1 and 2 need a head and a content choice. Type 2 also needs an email that
			// passes RegexUtils.judgeEmail. Each failing check shows a toast and breaks out of the
			// switch, so the screen stays open.
			if (invoice_type != 3) {
				if (isNull(invoice_head) || isNull(invoice_content)) {
					XtomToastUtil.showShortToast(mContext, "请输入完整信息");
					break;
				}
				if (invoice_type == 2) {
					if (isNull(invoice_email)) {
						XtomToastUtil.showShortToast(mContext, "请输入邮箱地址");
						break;
					}
					if(!RegexUtils.judgeEmail(invoice_email)){
						XtomToastUtil.showShortToast(mContext, "请输入正确邮箱地址");
						break;
					}
				}
			}

			// The result uses the same extra keys that getExras reads, so the caller can pass it
			// straight back in next time.
			Intent data = new Intent();
			data.putExtra("type", invoice_type);
			data.putExtra("head", invoice_head);
			data.putExtra("email", invoice_email);
			data.putExtra("content", invoice_content);
			setResult(RESULT_OK, data);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		// A progress dialog covers only the content-list request, and callAfterDataBack closes it.
		switch (information) {
		case BILLS_CONTENT_LIST:
			showProgressDialog("加载中");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case BILLS_CONTENT_LIST:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case BILLS_CONTENT_LIST:
			HemaPageArrayResult<ReturnType> rResult = (HemaPageArrayResult<ReturnType>) baseResult;
			if (rResult != null) {
				if (rResult.getObjects() != null) {
					// The list is replaced only when objects come back. A null result or a null
					// object list keeps the old buttons.
					types.clear();
					types.addAll(rResult.getObjects());
					setInvoiceContent();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case BILLS_CONTENT_LIST:
			// Only server-reported failures show the server's message. Connection-level failures
			// get the fixed text in callBackForGetDataFailed.
			XtomToastUtil.showShortToast(mContext,
					"获取数据失败," + baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case BILLS_CONTENT_LIST:
			XtomToastUtil.showShortToast(mContext, "获取数据失败，请稍后再试");
			break;
		default:
			break;
		}
	}

	/**
	 * 设置发票内容
	 */
	private void setInvoiceContent() {

		// Removing the old buttons stops a second response from adding duplicates.
		if (groupContent.getChildCount() > 0)  //取消之前的全部
			groupContent.removeAllViews();

		for (ReturnType type : types) {
			RadioButton tempButton = (RadioButton) getLayoutInflater().inflate(
					R.layout.invoice_radiobtn, null);

			// The type id must be numeric text, since Integer.parseInt throws on anything else.
			// The group listener depends on this id to map a check back to its type.
			tempButton.setId(Integer.parseInt(type.getId()));
			tempButton.setText(type.getname());
			// The content name passed in through the intent is checked again here, so an earlier
			// choice still shows after the list loads.
			if (!isNull(invoice_content)
					&& invoice_content.equals(type.getname())) {
				tempButton.setChecked(true);
			}
			groupContent.addView(tempButton);
		}
	}
}
