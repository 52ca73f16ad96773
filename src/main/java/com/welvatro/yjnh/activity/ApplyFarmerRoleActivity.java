/*
 * Collects an applicant's name, phone, ID number, region, detailed address and up to five photos,
 * for either a farmer application (auth "1") or a broker application (any other auth). Each photo
 * slot has a number from 2 to 6 held in curImg: tapping a slot sets it, the camera or album
 * returns a path, and CompressPicTask swaps that path for a compressed copy and shows a preview.
 * In farmer mode a successful AUTH_SAVE reply supplies authid, and curImg then works as a cursor
 * that chains one FILE_UPLOAD per photo before a CLIENT_LOGIN refreshes the user and moves on. In
 * broker mode the form and photo paths are packed into an ApplyFarmerRoleBean and passed to the
 * grade selection screen instead. When the local district table is empty, it is fetched and stored
 * in the background.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.uu.view.ActionSheetDialog;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ApplyFarmerRoleBean;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.ProvinceCityDistrict;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.db.CityDBClient;
import com.welvatro.yjnh.utils.EjnhStatusBar;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.RegexUtils;
import com.welvatro.yjnh.view.CreditRepaymentModifyDialog;
import com.welvatro.yjnh.view.ProvinceCityDialog;
import com.welvatro.yjnh.view.YjnhImageWay;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 个人信息（经纪人、代理农户、普通农户详细资料填写：证件）
 */
public class ApplyFarmerRoleActivity extends BaseActivity implements View.OnClickListener {


	/**
	 * Views below are injected by ButterKnife.bind in onCreate; they can only be used after that
	 * call.
	 */
	@Bind(R.id.title_right_btn)
	Button titleRightBtn;
	/**
	 * Photo slot 2 (ID front): the frame is the tap target, the ImageView shows the compressed
	 * preview, and the TextView hint is hidden once a picture is set.
	 */
	@Bind(R.id.layout_ID_front)
	FrameLayout layoutIDFront;
	@Bind(R.id.iv_ID_front)
	ImageView ivIDFront;
	@Bind(R.id.tv_ID_front)
	TextView tvIDFront;
	/**
	 * Photo slot 3 (ID back), handled the same way as slot 2.
	 */
	@Bind(R.id.layout_ID_back)
	FrameLayout layoutIDBack;
	@Bind(R.id.iv_ID_back)
	ImageView ivIDBack;
	@Bind(R.id.tv_ID_back)
	TextView tvIDBack;
	/**
	 * Photo slot 5; the certification front below is slot 4 and the _1 views further down are slot
	 * 6.
	 */
	@Bind(R.id.layout_certification_back)
	FrameLayout layoutCertificationBack;
	@Bind(R.id.iv_certification_back)
	ImageView ivCertificationBack;
	@Bind(R.id.tv_certification_back)
	TextView tvCertificationBack;
	@Bind(R.id.layout_certification_front)
	FrameLayout layoutCertificationFront;
	@Bind(R.id.iv_certification_front)
	ImageView ivCertificationFront;
	@Bind(R.id.tv_certification_front)
	TextView tvCertificationFront;
	@Bind(R.id.tv_apply)
	TextView mTvApply;
	@Bind(R.id.et_address_detail)
	EditText mEtAddressDetail;
	@Bind(R.id.layout_address_detail)
	LinearLayout layoutAddressDetail;
	@Bind(R.id.layout_role)
	LinearLayout layoutRole;
	@Bind(R.id.layout_progress)
	LinearLayout layoutProgress;
	@Bind(R.id.layout_land)
    LinearLayout layoutLand;
    @Bind(R.id.layout_address)
    LinearLayout layoutAddress;
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.layout_image)
    LinearLayout layoutImage;
    @Bind(R.id.edt_name)
    EditText edtName;
    @Bind(R.id.edt_mobile)
    EditText edtMobile;
    @Bind(R.id.edt_id_card)
    EditText edtIdCard;
    @Bind(R.id.layout_ID_card)
    LinearLayout layoutIDCard;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.layout_certification_back_1)
    FrameLayout layoutCertificationBack_1;
    @Bind(R.id.iv_certification_back_1)
    ImageView ivCertificationBack_1;
    @Bind(R.id.tv_certification_back_1)
    TextView tvCertificationBack_1;
    @Bind(R.id.tv_role)
    TextView TvRole;

    /**
     * Built lazily on the first address tap and reused afterwards, so the listener is attached
     * only once.
     */
    private ProvinceCityDialog dialog;
    /**
     * Province, city and county joined together; it stays null until the user picks a region,
     * which blocks submission.
     */
    private String addressStr;
    /**
     * Local file paths for slots 2 to 6, first the raw picked path and then the compressed copy;
     * they are saved and restored across recreation.
     */
    private String id_front_path, id_back_path, cer_front_path, cer_back_path, cer_back_1_path;

    /**
     * Id returned by AUTH_SAVE and sent with every FILE_UPLOAD so the server can tie the photos to
     * that record.
     */
    private String authid = "";
    /**
     * Selected photo slot while picking (1 is the avatar, 2 to 6 are the document slots); during
     * upload it is the next slot to send.
     */
    private int curImg = 0;
    private YjnhImageWay imageWay;
    /**
     * Role code sent with the application; showRole changes it to "1" or "2", and broker mode
     * resets it to "3".
     */
    private String role = "3";
    CityDBClient cityDBClient;
    /**
     * Mode flag from the launching Intent: "1" selects the farmer flow, and any other value
     * selects the broker flow.
     */
    private String auth;
    /**
     * Coordinates read from shared preferences in onCreate and sent unchanged with the
     * application.
     */
    private String lat, lng;
    /**
     * Request codes given to YjnhImageWay; onActivityResult sends each result to camera() or
     * album(Intent) by these values.
     */
    private static final int REQUEST_CAMERA = 0x04;
    private static final int REQUEST_ALBUM = 0x05;

    @Override
    protected void getExras() {
        // Reads the mode that setListener and the submit checks rely on.
        auth = getIntent().getStringExtra("auth");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Content view and ButterKnife binding run before super.onCreate, so the bound fields are
        // already set when the base class's onCreate runs.
        EjnhStatusBar.setColor(this, getResources().getColor(R.color.theme_bar_bg));
        setContentView(R.layout.activity_apply_farmer_role);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        // A null bundle means a fresh start; otherwise the photo paths and current slot are
        // restored, so a picture taken while the camera app was in front is not lost.
        if (savedInstanceState == null) {
            imageWay = new YjnhImageWay(mContext, REQUEST_ALBUM, REQUEST_CAMERA);
        } else {
            id_front_path = savedInstanceState.getString("id_front_path");
            id_back_path = savedInstanceState.getString("id_back_path");
            cer_front_path = savedInstanceState.getString("cer_front_path");
            cer_back_path = savedInstanceState.getString("cer_back_path");
            cer_back_1_path = savedInstanceState.getString("cer_back_1_path");
            curImg = savedInstanceState.getInt("curImg", 0);
            imageWay = new YjnhImageWay(mContext, REQUEST_ALBUM, REQUEST_CAMERA);
        }

        // The album() override picks the Intent by API level: below 19 it uses a generic image
        // GET_CONTENT, otherwise a PICK on external MediaStore images. Either result comes back
        // under albumRequestCode.
        imageWay = new YjnhImageWay(mContext,REQUEST_ALBUM,REQUEST_CAMERA) {
            @Override
            public void album() {
                Intent intent;
                if (Build.VERSION.SDK_INT < 19) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                startActivityForResult(intent, albumRequestCode);
            }
        };

        cityDBClient = new CityDBClient(mContext);
        // The district table is downloaded only when the local table holds no rows; the
        // DISTRICT_LIST reply is stored by SaveDistrictTask.
        if (cityDBClient.getDataCount() == 0) {
            getNetWorker().getDistrictList("-2");
        }
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");
        // Applies the emoji filter to the detailed address field.
        BaseUtil.setEmojiFilterWithOutLength(mEtAddressDetail);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores each slot path and curImg so onCreate can restore them after the activity is
        // recreated.
        if (imageWay != null) {
            outState.putString("id_front_path", id_front_path);
            outState.putString("id_back_path", id_back_path);
            outState.putString("cer_front_path", cer_front_path);
            outState.putString("cer_back_path", cer_back_path);
            outState.putString("cer_back_1_path", cer_back_1_path);
            outState.putInt("curImg", curImg);
        }
        super.onSaveInstanceState(outState);
    }
	@Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case AUTH_SAVE:
            case FILE_UPLOAD:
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
            case AUTH_SAVE:
            case FILE_UPLOAD:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case AUTH_SAVE:
                HemaArrayResult<String> tResult = (HemaArrayResult<String>) baseResult;
                // Only the first object of the reply is used as the record id.
                authid = tResult.getObjects().get(0);
                // Uploads start only when an ID front photo exists. Setting curImg to 2 makes
                // fileUpload begin with that slot.
                if (!isNull(id_front_path)) {
                    curImg = 2;
                    fileUpload();
                }
                break;
            case FILE_UPLOAD:
                // Because fileUpload has already advanced curImg, this compares the slot that
                // comes next. Without slot 6: replies arrive with curImg 3, 4, 5, 6, and 6 > 5
                // ends the chain after four files. With slot 6, the ending test is 7 > 6, after
                // five files.
                if (curImg > (isNull(cer_back_1_path) ? 5 : 6)) {
                    showTextDialog("1".equals(auth)?"农户申请提交成功":"农户经纪人信息保存成功");
                    // Re-logs in so the stored user reflects the new application before the screen
                    // changes.
                    getNetWorker().clientLogin();
                } else {
                    fileUpload();
                }
                break;
            case CLIENT_LOGIN:
                HemaArrayResult<User> uResult = (HemaArrayResult<User>) baseResult;
                User user = uResult.getObjects().get(0);
                // Replaces the application-wide user with the fresh one from the login reply.
                getApplicationContext().setUser(user);
                // Closes the role selection screen if it is still open, so going back does not
                // return to it.
                ApplyFarmerRoleSelectActivity applyFarmerRoleSelectActivity = (ApplyFarmerRoleSelectActivity) XtomActivityManager.getActivityByClass(ApplyFarmerRoleSelectActivity.class);
                if(applyFarmerRoleSelectActivity != null){
                    applyFarmerRoleSelectActivity.finish();
                }
                // Farmer mode broadcasts a type-1 EventBus message carrying the user, then opens
                // the success screen with status "2". Broker mode goes to the grade selection
                // screen instead.
                if ("1".equals(auth)) {
                    EventBusMsg msg = new EventBusMsg();
                    msg.setType(1);
                    msg.setUser(user);
                    EventBus.getDefault().post(msg);
                    Intent intentSuccess = new Intent(mContext,ApplyFarmerRoleSuccessActivity.class);
                    intentSuccess.putExtra("status","2");
                    startActivity(intentSuccess);
                } else {
                    Intent intentGrade = new Intent(mContext, FarmerBonusGradeSelectActivityNew.class);
                    startActivity(intentGrade);
                }
                finish();
                break;
            case DISTRICT_LIST:
                HemaPageArrayResult<ProvinceCityDistrict> result = (HemaPageArrayResult<ProvinceCityDistrict>) baseResult;
                ArrayList<ProvinceCityDistrict> districts = result.getObjects();
                // An empty or null district list is ignored, which keeps the table from being
                // cleared with nothing to replace it.
                if (districts != null && districts.size() > 0) {
                    new SaveDistrictTask().execute(districts);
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
            case AUTH_SAVE:
                showTextDialog("提交失败," + baseResult.getMsg());
                break;
            case FILE_UPLOAD:
                showTextDialog("图片上传失败");
                break;
            case CLIENT_LOGIN:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case AUTH_SAVE:
                showTextDialog("提交失败！");
                break;
            case FILE_UPLOAD:
                showTextDialog("图片上传失败");
                break;
            case CLIENT_LOGIN:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the photo for slot curImg with the token of getUser_2, authid and a per-slot type
     * code, then advances curImg. Example: curImg 4 sends cer_front_path with code "13" and leaves
     * curImg at 5 for the next reply.
     */
    private void fileUpload() {
        User user = getApplicationContext().getUser_2();
        String token = user.getToken();
        switch (curImg) {
            case 2:
                getNetWorker().fileUpload(token, "11", authid, "0", "0", "无", id_front_path);
                break;
            case 3:
                getNetWorker().fileUpload(token, "12", authid, "0", "0", "无", id_back_path);
                break;
            case 4:
                getNetWorker().fileUpload(token, "13", authid, "0", "0", "无", cer_front_path);
                break;
            case 5:
                getNetWorker().fileUpload(token, "14", authid, "0", "0", "无", cer_back_path);
                break;
            case 6:
                getNetWorker().fileUpload(token, "18", authid, "0", "0", "无", cer_back_1_path);
                break;
            default:
                break;
        }
        // The increment happens even for slots outside 2 to 6, so the value keeps moving on each
        // call.
        curImg++;
    }

    @Override
    protected void setListener() {
        titleRightBtn.setText("提交");
        titleRightBtn.setVisibility(View.INVISIBLE);
        if ("1".equals(auth)) {
            layoutRole.setVisibility(View.VISIBLE);
            titleText.setText("农户申请");
            layoutProgress.setVisibility(View.GONE);
            mTvApply.setText("提交");
            layoutLand.setVisibility(View.VISIBLE);
        } else {
            layoutRole.setVisibility(View.GONE);
            titleText.setText("经纪人申请");
            role = "3";
            layoutProgress.setVisibility(View.VISIBLE);
            mTvApply.setText("下一步");
            layoutLand.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Cancelled or failed picks are ignored, and only results with
        // RESULT_OK reach super.onActivityResult.
        if (-1 == resultCode) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    camera();
                    break;
                case REQUEST_ALBUM:
                    album(data);
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Takes the path of the picture YjnhImageWay just captured, stores it in the slot chosen by
     * curImg and starts compression. Other slot values, including the avatar's 1, store nothing.
     */
    private void camera() {
        switch (curImg) {
            case 2:
                id_front_path = imageWay.getCameraImage();
                new CompressPicTask().execute(id_front_path);
                break;
            case 3:
                id_back_path = imageWay.getCameraImage();
                new CompressPicTask().execute(id_back_path);
                break;
            case 4:
                cer_front_path = imageWay.getCameraImage();
                new CompressPicTask().execute(cer_front_path);
                break;
            case 5:
                cer_back_path = imageWay.getCameraImage();
                new CompressPicTask().execute(cer_back_path);
                break;
            case 6:
                cer_back_1_path = imageWay.getCameraImage();
                new CompressPicTask().execute(cer_back_1_path);
                break;
        }
    }

    /**
     * Resolves the picked Uri to a file path through the MediaStore DATA column. If the query
     * gives no cursor, the Uri's own path is used as a file. On any miss it shows a centred toast
     * and returns, leaving the slot unchanged.
     */
    private void album(Intent data) {
        String picturePath;
        if (data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = this.getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // A missing column (index -1) or an empty cursor yields null, which is handled by
                // the not-found branch below.
                picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();
                if (picturePath == null || picturePath.equals("null")) {
                    // 未取到图片的文件路径
                    Toast toast = Toast.makeText(mContext, "抱歉，没有找到图片", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
            } else {
                File file = new File(selectedImage.getPath());
                if (!file.exists()) {
                    Toast toast = Toast.makeText(mContext, "抱歉，没有找到图片", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                picturePath = file.getAbsolutePath();
            }
            // As in camera(), the resolved path goes into the slot named by curImg and is then
            // compressed.
            switch (curImg) {
                case 2:
                    id_front_path = picturePath;
                    new CompressPicTask().execute(id_front_path);
                    break;
                case 3:
                    id_back_path = picturePath;
                    new CompressPicTask().execute(id_back_path);
                    break;
                case 4:
                    cer_front_path = picturePath;
                    new CompressPicTask().execute(cer_front_path);
                    break;
                case 5:
                    cer_back_path = picturePath;
                    new CompressPicTask().execute(cer_back_path);
                    break;
                case 6:
                    cer_back_1_path = picturePath;
                    new CompressPicTask().execute(cer_back_1_path);
                    break;
            }
        }
    }

    /**
     * Asks for confirmation before leaving, with text chosen by mode; the activity finishes only
     * on confirm.
     */
    public void backFrontActivity() {
        String content;
        if ("1".equals(auth)) {
            content = "确定退出农户申请？";
        } else {
            content = "确定退出经纪人申请？";
        }
        CreditRepaymentModifyDialog confirmDialog = new CreditRepaymentModifyDialog(mContext);
        confirmDialog.setDialogContent(content);
        confirmDialog.setComfirmClick(new CreditRepaymentModifyDialog.CreditDialogConfirmClick() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        confirmDialog.show();
    }

    @OnClick({R.id.title_left_btn,R.id.tv_apply,R.id.iv_avatar,R.id.layout_address, R.id.layout_role, R.id.layout_ID_front, R.id.layout_ID_card, R.id.layout_ID_back, R.id.layout_certification_front, R.id.layout_certification_back, R.id.layout_certification_back_1})
    @Override
    public void onClick(View v) {
        // Each photo frame sets curImg to its slot before the picker opens. The camera or album
        // result, and the later compression, use that value to know which slot to fill.
        switch (v.getId()) {
            case R.id.title_left_btn:
                backFrontActivity();
                break;
            case R.id.iv_avatar:
                curImg = 1;
                showPic();
                break;
            case R.id.layout_address:
                if (dialog == null) {
                    dialog = new ProvinceCityDialog(mContext).builder();
                    dialog.setListener(new ProvinceCityDialog.onSelectedItemListener() {
                        @Override
                        public void onSelected(int selectPro, int selectCity, int selectCo) {
                            // The indices come from the dialog's own lists. The placeholder entry
                            // 暂无 becomes an empty string, so a province with none for both city
                            // and county gives just the province name.
                            String Pro = dialog.getProvinceDatas().get(selectPro);
                            String City = dialog.getCityDatas().get(selectCity);
                            String Co = dialog.getCountyDatas().get(selectCo);
                            if (City.equals("暂无")) {
                                City = "";
                            }
                            if (Co.equals("暂无")) {
                                Co = "";
                            }
                            addressStr = Pro + City + Co;
                            tvAddress.setText(addressStr);
                        }
                    });
                }
                dialog.show();
                break;
            case R.id.layout_role:
                showRole();
                break;
            case R.id.layout_ID_front:
                curImg = 2;
                showPic();
                break;
            case R.id.layout_ID_back:
                curImg = 3;
                showPic();
                break;
            case R.id.layout_certification_front:
                curImg = 4;
                showPic();
                break;
            case R.id.layout_certification_back:
                curImg = 5;
                showPic();
                break;
            case R.id.layout_certification_back_1:
                curImg = 6;
                showPic();
                break;
            // Checks run in order and stop at the first failure, which is shown in a dialog. Land
            // photos (slots 4 and 5) are required only in farmer mode; slot 6 is never required.
            case R.id.tv_apply:
                String name= edtName.getText().toString().trim();
                String phone = edtMobile.getText().toString().trim();
                String idCard = edtIdCard.getText().toString().trim();
                String addressDetail = mEtAddressDetail.getText().toString().trim();
                if (isNull(name)) {
                    showTextDialog("请输入真实姓名");
                } else if(isNull(phone)){
                    showTextDialog("请输入联系电话");
                } else if(!RegexUtils.judgeMobile(phone)){
                    showTextDialog("请输入有效联系电话");
                } else if(isNull(idCard)){
                    showTextDialog("请输入身份证号码");
                } else if(!RegexUtils.judgeIdNum(idCard)){
                    showTextDialog("请输入有效身份证号");
                }else if (isNull(addressStr)) {
                    showTextDialog("请选择省市区县地址!");
                } else if (isNull(addressDetail)) {
                    showTextDialog("请输入详细地址!");
                } else if (isNull(id_front_path)) {
                    showTextDialog("请选择身份证正面照片!");
                } else if (isNull(id_back_path)) {
                    showTextDialog("请选择身份证反面照片!");
                } else if (isNull(cer_front_path) && "1".equals(auth)) {
                    showTextDialog("请选择土地封面照片!");
                } else if (isNull(cer_back_path) && "1".equals(auth)) {
                    showTextDialog("请选择土地证内容!");
                } else {
                    // Both branches send the region followed by the detailed address as one
                    // address string.
                    if ("1".equals(auth)) {
                        //农户申请
                        getNetWorker().applyFarmer(getApplicationContext().getUser_2().getToken(), name, "", addressStr + addressDetail, phone, idCard, role, lat, lng);
                    } else {
                        //经纪人申请
                        ApplyFarmerRoleBean roleBean = new ApplyFarmerRoleBean(name,"",addressStr + addressDetail,phone,idCard,role,lat,lng,id_front_path,id_back_path,cer_front_path,cer_back_path,cer_back_1_path);
                        Intent intentGrade = new Intent(mContext, FarmerBonusGradeSelectActivityNew.class);
                        intentGrade.putExtra("bean",roleBean);
                        intentGrade.putExtra("type", 3);
                        startActivity(intentGrade);
                    }
                }
                break;
        }
    }

    /**
     * Offers camera or album; both go through imageWay, whose results return to onActivityResult
     * with REQUEST_CAMERA or REQUEST_ALBUM.
     */
    public void showPic() {
        new ActionSheetDialog(mContext).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true).addSheetItem("相机",
                ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        imageWay.camera();
                    }
                }).addSheetItem("从相册打开",
                ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        imageWay.album();
                    }
                }).show();
    }

    /**
     * Only two choices are offered, setting role to "1" or "2" and updating the label; cancelling
     * keeps the previous role.
     */
    public void showRole() {
        new ActionSheetDialog(mContext).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true).addSheetItem("普通农户",
                ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        role = "1";
                        TvRole.setText("普通农户");
                    }
                }).addSheetItem("代理农户 ",
                ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        role = "2";
                        TvRole.setText("代理农户");
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            backFrontActivity();
        }
        return true;
    }

    /**
     * Replaces the whole local district table on a background thread: the clear runs first so no
     * older rows remain, then each item is inserted. A progress dialog covers the work.
     */
    private class SaveDistrictTask extends AsyncTask<ArrayList<ProvinceCityDistrict>, Void, Void> {

        @Override
        protected void onPreExecute() {
            showProgressDialog("正在保存");
        }

        @Override
        protected Void doInBackground(ArrayList<ProvinceCityDistrict>... params) {
            cityDBClient.clear();
            for (ProvinceCityDistrict district : params[0]) {
                cityDBClient.insert(district);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            cancelProgressDialog();
        }

    }

    /**
     * Compresses one picture into the app's temp directory on a background thread. It returns 0
     * with compressPath set, or 1 if any exception was thrown.
     */
    private class CompressPicTask extends AsyncTask<String, Void, Integer> {
        String compressPath;

        @Override
        protected Integer doInBackground(String... params) {
            try {
                String path = params[0];
                String savedir = XtomFileUtil.getTempFileDir(mContext);
                // The numeric arguments are passed to XtomImageUtil as given; their effect depends
                // on that library.
                compressPath = XtomImageUtil.compressPictureWithSaveDir(
                        path, 3000, 640, 100, savedir,
                        mContext);
            } catch (Exception e) {
                return 1;
            }
            return 0;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog("正在压缩图片");
        }

        @Override
        protected void onPostExecute(Integer result) {
            cancelProgressDialog();
            // On success, the slot matching curImg gets the compressed path in place of the
            // original and its preview is shown. On failure the original path stays in the slot
            // and a dialog reports it.
            switch (result) {
                case 0:
                    if (curImg == 2) {
                        id_front_path = compressPath;
                        ivIDFront.setVisibility(View.VISIBLE);
                        tvIDFront.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext, compressPath, ivIDFront);
                    } else if (curImg == 3) {
                        id_back_path = compressPath;
                        ivIDBack.setVisibility(View.VISIBLE);
                        tvIDBack.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext, compressPath, ivIDBack);
                    } else if (curImg == 4) {
                        cer_front_path = compressPath;
                        ivCertificationFront.setVisibility(View.VISIBLE);
                        tvCertificationFront.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext, compressPath, ivCertificationFront);
                    } else if (curImg == 5) {
                        cer_back_path = compressPath;
                        ivCertificationBack.setVisibility(View.VISIBLE);
                        tvCertificationBack.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext, compressPath, ivCertificationBack);
                    } else if (curImg == 6) {
                        cer_back_1_path = compressPath;
                        ivCertificationBack_1.setVisibility(View.VISIBLE);
                        tvCertificationBack_1.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext, cer_back_1_path, ivCertificationBack_1);
                    }
                    break;
                case 1:
                    showTextDialog("图片压缩失败");
                    break;
            }
        }
    }
	
}
