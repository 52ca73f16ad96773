/*
 * Collects a real name, an ID number and up to three ID photos, then submits them in a chain of
 * requests. curImg names the photo slot being filled (1 front, 2 back, 3 the third photo). A
 * camera shot or album pick is stored in that slot, compressed in CompressPicTask, and then
 * replaced by the compressed path and previewed. Submitting sends cash_auth_save, and its returned
 * id is attached to each photo upload. The uploads run one at a time, each success starting the
 * next, with curImg reused as the counter. After the last upload the activity posts an EventBus
 * message and closes.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.uu.view.ActionSheetDialog;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.YjnhImageWay;

import de.greenrobot.event.EventBus;

import java.io.File;

import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 实名认证
 * 
 */
public class RealCertificationActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton titleLeft;
	private TextView titleText;
	private TextView titleRight;
	
	private EditText mEdtName;
	private EditText mEdtIdCard;
	private ImageView ivIDBack;
	private TextView tvIDBack;
	private FrameLayout layoutIDBack;
	private ImageView ivIDCert;
	private TextView tvIDCert;
	private FrameLayout layoutIDCert;
	private ImageView ivIDFront;
	private TextView tvIDFront;
	private FrameLayout layoutIDFront;

	private String id_front_path;
	private String id_back_path;
	private String id_cert_path;
	private YjnhImageWay imageWay;

	/**
	 * Request codes handed to YjnhImageWay and matched again in onActivityResult.
	 */
	private final static int REQUEST_CAMERA = 4;
	private final static int REQUEST_ALBUM = 5;
	/**
	 * 0 until a slot is tapped. During submission it holds the number of the next photo to upload.
	 */
	private int curImg = 0;
	
	private ClientDetails details;
	private String realname;
	private String idCard;
	private String authid;
	private User user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_real_certification);
		super.onCreate(savedInstanceState);
		user = BaseApplication.getInstance().getUser_2();
		if (null == savedInstanceState) {
			imageWay = new YjnhImageWay(
					mContext, REQUEST_ALBUM, REQUEST_CAMERA);
		} else {
			// When the activity is recreated, the front and back paths are read back from the
			// bundle under these keys.
			id_front_path = savedInstanceState.getString("id_front_path");
			id_back_path = savedInstanceState.getString("id_back_path");
			imageWay = new YjnhImageWay(
					mContext, REQUEST_ALBUM, REQUEST_CAMERA);
		}
		imageWay = new YjnhImageWay(mContext, REQUEST_ALBUM,
				REQUEST_CAMERA) {
			@Override
			public void album() {
				Intent intent;
				if (Build.VERSION.SDK_INT < 19) {
					intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
				} else {
					intent = new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				}
				RealCertificationActivity.this.startActivityForResult(intent, albumRequestCode);
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. Cancelled or failed picks are ignored entirely, including the
		// call to super.
		if (-1 == resultCode) {
			switch (requestCode) {
			case REQUEST_CAMERA:
				camera();
				break;
			case REQUEST_ALBUM:
				album(data);
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private void camera() {
		// The camera path is stored in the slot chosen by curImg. Any other curImg value does
		// nothing.
		switch (curImg) {
		case 1:
			id_front_path = imageWay.getCameraImage();
			new CompressPicTask().execute(id_front_path);
			break;
		case 2:
			id_back_path = imageWay.getCameraImage();
			new CompressPicTask().execute(id_back_path);
			break;
		case 3:
			id_cert_path = imageWay.getCameraImage();
			new CompressPicTask().execute(id_cert_path);
			break;
		}
	}

	private void album(Intent data) {
		if (data == null) {
			return;
		}
		Uri selectedImage = data.getData();
		// The file path is looked up through the MediaStore DATA column. If the resolver returns
		// no cursor, the URI's own path is treated as a file path and must exist.
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		String picturePath;
		if (null != cursor) {
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// A cursor with no rows or no DATA column yields null. The literal string "null" is
			// rejected alongside it below.
			picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
			cursor.close();
			if (null == picturePath || picturePath.equals("null")) {
				Toast toast = Toast.makeText(mContext, "抱歉，没有找到图片",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
		} else {
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(mContext, "抱歉，没有找到图片",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			picturePath = file.getAbsolutePath();
		}
		switch (curImg) {
		case 1:
			id_front_path = picturePath;
			new CompressPicTask().execute(id_front_path);
			break;
		case 2:
			id_back_path = picturePath;
			new CompressPicTask().execute(id_back_path);
			break;
		case 3:
			id_cert_path = picturePath;
			new CompressPicTask().execute(id_cert_path);
			break;
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CASH_AUTH_SAVE:
		case FILE_UPLOAD:
			showProgressDialog("请稍候");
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
		case CASH_AUTH_SAVE:
		case FILE_UPLOAD:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CASH_AUTH_SAVE:
			HemaArrayResult<String> tResult = (HemaArrayResult<String>) baseResult;
			// The first element of the result is the id sent with every photo upload.
			authid = tResult.getObjects().get(0);
			if (!isNull(id_front_path)) {
				curImg = 1;
				fileUpload();
			}
			break;
		case FILE_UPLOAD:
			// Tracing the chain: the save sets curImg to 1 and sends the front photo, and
			// fileUpload advances curImg to 2. That success sends the back photo and curImg
			// becomes 3. The next success sends the third photo only if one was chosen (curImg
			// becomes 4). Otherwise, or after that upload, the flow falls through to completion.
			if(curImg <=2) {
				fileUpload();
				return;
			}
			if(curImg <= 3 && !isNull(id_cert_path)) {
				fileUpload();
				return;
			}
			XtomToastUtil.showShortToast(mContext, "申请成功!");
			EventBusMsg msg = new EventBusMsg();
			// Type 37 goes out to any EventBus subscribers. finish then runs 300 ms later, posted
			// through the title button's view.
			msg.setType(37);
			EventBus.getDefault().post(msg);
			titleLeft.postDelayed(new Runnable() {
				public void run() {
					finish();
				}
			}, 300);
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
		case CASH_AUTH_SAVE:
		case FILE_UPLOAD: 
			// The server's message is appended to the toast. curImg is not touched here.
			XtomToastUtil.showShortToast(mContext, "获取信息失败"
					+ baseResult.getMsg());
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
		case CASH_AUTH_SAVE:
		case FILE_UPLOAD: 
			XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
			break;
		default:
			break;
		}
	}
	
	
	public void showPic() {

		new ActionSheetDialog(mContext).builder().setCancelable(true)
				.setCanceledOnTouchOutside(true).addSheetItem("相机", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						imageWay.camera();
					}
				}).addSheetItem("从相册打开", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						imageWay.album();
					}
				}).show();
	}
	
	/**
	 * 上传证件照片
	 */
	private void fileUpload() {
		// The token comes from the application's user at send time, not from the field read in
		// onCreate.
		User user = getApplicationContext().getUser_2();
		String token = user.getToken();
		
		switch (curImg) {
		case 1:
			// Each slot is uploaded with its own type string ("26", "27", "28") plus the auth id.
			// curImg is advanced after the send, so the next success callback sees the following
			// slot number.
			getNetWorker().fileUpload(token, "26", authid,"0","0","无", id_front_path);
			break;
		case 2:
			getNetWorker().fileUpload(token, "27", authid,"0","0","无", id_back_path);
			break;
		case 3:
			getNetWorker().fileUpload(token, "28", authid,"0","0","无", id_cert_path);
			break;
		}
		curImg++;
	}
	
	
	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleRight = (TextView) findViewById(R.id.title_right_btn);
		mEdtName = (EditText) findViewById(R.id.edt_name);
		mEdtIdCard = (EditText) findViewById(R.id.edt_id_card);
		ivIDBack = (ImageView) findViewById(R.id.iv_ID_back);
		tvIDBack = (TextView) findViewById(R.id.tv_ID_back);
		layoutIDBack = (FrameLayout) findViewById(R.id.layout_ID_back);
		ivIDCert = (ImageView) findViewById(R.id.iv_ID_cert);
		tvIDCert = (TextView) findViewById(R.id.tv_ID_cert);
		layoutIDCert = (FrameLayout) findViewById(R.id.layout_ID_cert);
		ivIDFront = (ImageView) findViewById(R.id.iv_ID_front);
		tvIDFront = (TextView) findViewById(R.id.tv_ID_front);
		layoutIDFront = (FrameLayout) findViewById(R.id.layout_ID_front);
		
	}

	@Override
	protected void setListener() {
		titleText.setText("实名认证");
		titleLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		layoutIDFront.setOnClickListener(this);
		layoutIDBack.setOnClickListener(this);
		layoutIDCert.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.layout_ID_front:
			curImg =1;
			showPic();
			break;
		case R.id.layout_ID_back:
			curImg = 2;
			showPic();
			break;
		case R.id.title_right_btn:
			realname = mEdtName.getText().toString().trim();
			idCard = mEdtIdCard.getText().toString().trim();
			// Checks run in order: name, ID number, front photo, back photo. The first missing
			// item is reported and stops the submit. The third photo is optional.
			if(isNull(realname)){
				XtomToastUtil.showShortToast(mContext, "请输入您的真实姓名");
				return;
			}if(isNull(idCard)){
				XtomToastUtil.showShortToast(mContext, "请输入您的身份证号码");
				return;
			}if(isNull(id_front_path)){
				XtomToastUtil.showShortToast(mContext, "请选择身份证正面照片");
				return;
			}if(isNull(id_back_path)){
				XtomToastUtil.showShortToast(mContext, "请选择身份证反面照片");
				return;
			}
			// Without a user nothing is sent, and the upload chain never starts.
			if (null != user) {
				getNetWorker().cash_auth_save(user.getToken(),realname, user.getUsername(), idCard);
			}
			
			break;
		case R.id.layout_ID_cert:
			curImg = 3;
			showPic();
			break;
		}
		
	}
	
	/**
	 * Compresses one image off the main thread into the app's temp file directory. doInBackground
	 * returns 0 on success and 1 if compression throws anything.
	 */
	private class CompressPicTask extends AsyncTask<String, Void, Integer> {
		String compressPath;

		@Override
		protected Integer doInBackground(String... params) {
			try {
				String path = params[0];
				String savedir = XtomFileUtil.getTempFileDir(mContext);
				compressPath = XtomImageUtil.compressPictureWithSaveDir(path,
						3000, 640, 100, savedir, mContext);
				return 0;
			} catch (Exception e) {
				return 1;
			}
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在压缩图片");
		}

		@Override
		protected void onPostExecute(Integer result) {
			cancelProgressDialog();
			switch (result) {
			case 0:
				// The slot is chosen by curImg at the time the task finishes. Its stored path is
				// replaced by the compressed file, the preview image is shown and the placeholder
				// text is hidden.
				if(curImg == 1) {
					id_front_path = compressPath;
					ivIDFront.setVisibility(View.VISIBLE);
					tvIDFront.setVisibility(View.GONE);
					ImageUtils.loadLocalImage(mContext, compressPath, ivIDFront);
				} else if( curImg == 2) {
					id_back_path = compressPath;
					ivIDBack.setVisibility(View.VISIBLE);
					tvIDBack.setVisibility(View.GONE);
					ImageUtils.loadLocalImage(mContext, compressPath, ivIDBack);
				}else if( curImg == 3 ) {
					id_cert_path = compressPath;
					ivIDCert.setVisibility(View.VISIBLE);
					tvIDCert.setVisibility(View.GONE);
					ImageUtils.loadLocalImage(mContext, compressPath, ivIDCert);
				}
				break;
			case 1:
				// On failure the slot keeps the uncompressed path set before the task started.
				showTextDialog("图片压缩失败");
				break;
			}
		}

	}



}
