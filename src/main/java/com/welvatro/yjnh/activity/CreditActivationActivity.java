/*
 * Drives a credit activation form: it loads the user's credit record, shows base info, ID photo,
 * family photos, guarantor, marriage certificate and extra certificates with review markers, and
 * lets new or rejected items be edited and resubmitted. Photos come from the camera or gallery
 * through imageWay, are compressed by CompressPicTask and kept as per-slot paths, with the shared
 * curImg naming the slot being filled. Submitting runs a chain of requests in which
 * callBackForServerSuccess starts each next step: an optional creditInfoSave, then one fileUpload
 * per pending photo, then creditOtherInfoSave and fileUploadOther for each queued certificate. The
 * chain ends in a dialog that returns RESULT_OK.
 */
package com.welvatro.yjnh.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.uu.view.ActionSheetDialog;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.CreditInfoBean;
import com.welvatro.yjnh.bean.CreditOtherInfoBean;
import com.welvatro.yjnh.bean.EjnhIdBean;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.SysInitInfo;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.RegexUtils;
import com.welvatro.yjnh.view.CusSizeFrameLayout;
import com.welvatro.yjnh.view.OperationSuccessDialog;
import com.welvatro.yjnh.view.YjnhImageWay;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * Acts as its own click listener: onClick dispatches on the view id for the fixed controls
 * registered in setListener, while certificate rows get their own listeners in onCertificationAdd.
 */
public class CreditActivationActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;

    private LinearLayout layoutBase;//基础信息
    private EditText mEtName;//真实姓名
    private RadioGroup sexGroup;
    private EditText mEtFamilyMember;//家庭成员人口
    private EditText mEtMobile;//手机号
    private EditText mEtRange;//经营范围
    private EditText mEtAddress;//地址
    private ImageView mIvBaseCheck;//审核图标

    private LinearLayout layoutCard;//身份正面照
    private ImageView mIvIDFront;//ID Front
    private TextView mTvIDFront;//身份证正面
    private CusSizeFrameLayout mIvIDFrontDel;//删除身份证正面图

    private LinearLayout layoutFamilyPhoto;//家庭成员图片
    private ImageView mIvFamilyPhotoOne;//Family Photo One
    private TextView mTvFamilyPhotoOne;//家庭成员图片1
    private ImageView mIvFamilyPhotoTwo;//Family Photo Two
    private TextView mTvFamilyPhotoTwo;//家庭成员图片2
    private ImageView mIvFamilyCheck;//审核图标
    private CusSizeFrameLayout mIvFamilyPhotoOneDel;//删除家庭成员图1
    private CusSizeFrameLayout mIvFamilyPhotoTwoDel;//删除家庭成员图2

    private LinearLayout layoutGuarantee;//担保
    private EditText mEtGuaranteeName;//担保人
    private ImageView mIvGuaranteeIdFront;//担保人身份证正面
    private TextView mTvGuaranteeIdFront;//担保人身份证正面标签
    private ImageView mIvGuaranteeIdBack;//担保人身份证反面
    private TextView mTvGuaranteeIdBack;//担保人身份证反面标签
    private ImageView mIvGuaranteeAgreement;//签约照片
    private TextView mTvGuaranteeAgreement;//签约照片标签
    private ImageView mIvGuaranteeCheck;//审核图标
    private CusSizeFrameLayout mIvGuaranteeIdFrontDel;//删除担保人身份证正面
    private CusSizeFrameLayout mIvGuaranteeIdBackDel;//删除担保人身份证反面
    private CusSizeFrameLayout mIvGuaranteeAgreementDel;//删除签约照片

    private LinearLayout layoutMarrage;//结婚证
    private LinearLayout layoutMarragePhoto;
    private RadioGroup marryGroup;//婚姻状态
    private ImageView mIvMarrageFront;//结婚证正面
    private TextView mTvMarrageFront;//结婚证正面标签
    private ImageView mIvMarrageBack;//结婚证反面
    private TextView mTvMarrageBack;//结婚证反面标签
    private TextView mTvReset;//重选
    private ImageView mIvMarrageCheck;//审核结果
    private CusSizeFrameLayout mIvMarrageFrontDel;//删除结婚证正面
    private CusSizeFrameLayout mIvMarrageBackDel;//删除结婚证反面

    private LinearLayout layoutCertification;//其他证书
    private LinearLayout layoutCertificationContainer;
    private TextView mTvAdd;//添加证书
    private TextView mTvHint;//温馨提示

    private LinearLayout layoutBottom;//底部 分割线,同意协议,申请授信
    private CheckBox box;//协议
    private TextView mTvAgreement;//见协议
    private TextView mTvHand;//我要授信/保存

    /**
     * Logged-in user, read once in onCreate; getCreditInfo and creditInfoSave send nothing when it
     * is null.
     */
    private User user;
    /**
     * Values sent by creditInfoSave. setData copies them from the loaded record, and the submit
     * handler reads the base ones back from the inputs only when base info is editable, so a
     * locked record is resent unchanged.
     */
    private String realName;
    private String sex;
    private String familyMember;
    private String mobile;
    private String range;
    private String address;
    private String guaranteeName;
    private String servicePhone;//电话
    /**
     * Empty means no marriage choice; the submit handler sets "1" for married and "0" for not
     * married. fileUpload sends marriage photos only when it is "1".
     */
    private String isMarrage = "";

    /**
     * Every extra certificate entry, in the same order as the rows in
     * layoutCertificationContainer; the submit handler matches row i to entry i, so rows and
     * entries must be added and removed together.
     */
    private ArrayList<CreditOtherInfoBean> otherInfoBeens = new ArrayList<CreditOtherInfoBean>();
    /**
     * Queue of certificates to submit, rebuilt on each submit from the new (id "0") or rejected
     * (authret "2") entries. The head is the entry being saved and uploaded; it is removed once
     * both of its image fields are empty.
     */
    private ArrayList<CreditOtherInfoBean> otherNeedSaveInfoBeens = new ArrayList<CreditOtherInfoBean>();
    /**
     * Certificate slot number (see curImg) mapped to the row's image view and prompt view, filled
     * when a prompt is tapped so CompressPicTask can show the compressed picture in the right row.
     */
    private HashMap<Integer, ImageView> imgViewMap = new HashMap<Integer, ImageView>();
    private HashMap<Integer, TextView> tvMap = new HashMap<Integer, TextView>();
    /**
     * Starts true and only becomes false when setCheckMarker sees authret "2"; nothing sets it
     * back to true, so one rejected item keeps the submit area visible.
     */
    private boolean isAllPassed = true;

    //图片路径
    private String mIdFrontPath;
    /**
     * Local paths of the chosen photos per slot, first the raw file and then the compressed copy.
     * A null or empty value means nothing to upload; fileUpload relies on each successful upload
     * clearing its path to move on to the next one.
     */
    private String mFamilyPhotoOnePath;
    private String mFamilyPhotoTwoPath;
    private String mGuaranteeIdFrontPath;
    private String mGuaranteeIdBackPath;
    private String mGuaranteeAgreementPath;
    private String mMarrageFrontPath;
    private String mMarrageBackPath;

    private int type = 0;

    // 请求相机
    private static final int REQUEST_CAMERA = 1 << 2;
    // 请求相册
    private static final int REQUEST_ALBUM = 1 << 2 | 1;
    // 请求截图
    private static final int REQUEST_CUT = 1 << 2 | 1 << 1;

    /**
     * Launches the camera or gallery. It is built with REQUEST_ALBUM (1 << 2 | 1 = 5) and
     * REQUEST_CAMERA (1 << 2 = 4), so onActivityResult can tell the two results apart.
     */
    private YjnhImageWay imageWay;

    /**
     * Slot being filled: 0 none, 1 ID front, 2 and 3 family photos, 4 to 6 guarantor ID front, ID
     * back and agreement, 7 and 8 marriage front and back; values above MAX_IMG are certificate
     * slots. fileUpload reuses it during submission, where 1 means start with the ID front.
     */
    private int curImg = 0;// 当前图片
    /**
     * A certificate slot is (index + 1) * STEP + MAX_IMG + 1 for a front and + 2 for a back; e.g.
     * the first entry gets 11 and 12 and the second 13 and 14, so they never collide with slots 1
     * to 8.
     */
    private int MAX_IMG = 8;// 生成未知证书分组的标志
    private int STEP = 2;//每份证书的标志

    /**
     * Record from CREDIT_INFO_GET; it stays null until the load succeeds or when it fails, and
     * onClick treats null as a first application.
     */
    private CreditInfoBean creditInfoBean = null;

    /**
     * credit_id comes from the load or save response and goes with every fixed-slot upload;
     * other_credit_id comes from each CREDIT_OTHERINFO_SAVE response and goes with that
     * certificate's uploads.
     */
    private String credit_id;
    private String other_credit_id;

    /**
     * Path field name mapped to the keytype sent by fileUpload; the same keytype comes back in the
     * FILE_UPLOAD callbacks to tell which path to clear.
     */
    private HashMap<String, String> uploadParams = new HashMap<String, String>();

    /**
     * Set false when a record loads and true when the load fails.
     */
    private boolean isFirstCredit = true;//判断是否第一次申请

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_credit_activation);
        super.onCreate(savedInstanceState);
        user = getApplicationContext().getUser_2();
        // The service phone is optional; without init info it stays null and is passed as is to
        // the success dialog hint.
        SysInitInfo sysInitInfo = BaseApplication.getInstance().getSysInitInfo();
        if (null != sysInitInfo)
            servicePhone = sysInitInfo.getSys_service_phone();

        // Restoring the per-slot paths and curImg after recreation lets a camera or gallery result
        // that arrives later still land in the slot that was chosen.
        if (savedInstanceState == null) {
            imageWay = new YjnhImageWay(mContext, REQUEST_ALBUM, REQUEST_CAMERA);
        } else {
            mIdFrontPath = savedInstanceState.getString("mIdFrontPath");
            mFamilyPhotoOnePath = savedInstanceState.getString("mFamilyPhotoOnePath");
            mFamilyPhotoTwoPath = savedInstanceState.getString("mFamilyPhotoTwoPath");
            mGuaranteeIdFrontPath = savedInstanceState.getString("mGuaranteeIdFrontPath");
            mGuaranteeIdBackPath = savedInstanceState.getString("mGuaranteeIdBackPath");
            mGuaranteeAgreementPath = savedInstanceState.getString("mGuaranteeAgreementPath");
            mMarrageFrontPath = savedInstanceState.getString("mMarrageFrontPath");
            mMarrageBackPath = savedInstanceState.getString("mMarrageBackPath");
            curImg = savedInstanceState.getInt("curImg", 0);
            imageWay = new YjnhImageWay(mContext, REQUEST_ALBUM, REQUEST_CAMERA);
        }
        imageWay = new YjnhImageWay(mContext, REQUEST_ALBUM, REQUEST_CAMERA) {
            @Override
            public void album() {
                Intent intent;
                // 判断版本号
                if (Build.VERSION.SDK_INT < 19) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                CreditActivationActivity.this.startActivityForResult(intent, albumRequestCode);
            }
        };

        // Keytypes 31 to 38 follow slot order 1 to 8; the FILE_UPLOAD success handler uses them to
        // decide which path to clear.
        uploadParams.put("mIdFrontPath", "31");
        uploadParams.put("mFamilyPhotoOnePath", "32");
        uploadParams.put("mFamilyPhotoTwoPath", "33");
        uploadParams.put("mGuaranteeIdFrontPath", "34");
        uploadParams.put("mGuaranteeIdBackPath", "35");
        uploadParams.put("mGuaranteeAgreementPath", "36");
        uploadParams.put("mMarrageFrontPath", "37");
        uploadParams.put("mMarrageBackPath", "38");

        // The load drives the rest of the setup: success fills the form through setData, and
        // failure switches to first-application mode.
        getCreditInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // onCreate always sets imageWay, so the paths and curImg are saved on every call.
        if (imageWay != null) {
            outState.putString("mIdFrontPath", mIdFrontPath);
            outState.putString("mFamilyPhotoOnePath", mFamilyPhotoOnePath);
            outState.putString("mFamilyPhotoTwoPath", mFamilyPhotoTwoPath);
            outState.putString("mGuaranteeIdFrontPath", mGuaranteeIdFrontPath);
            outState.putString("mGuaranteeIdBackPath", mGuaranteeIdBackPath);
            outState.putString("mGuaranteeAgreementPath", mGuaranteeAgreementPath);
            outState.putString("mMarrageFrontPath", mMarrageFrontPath);
            outState.putString("mMarrageBackPath", mMarrageBackPath);
            outState.putInt("curImg", curImg);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves every slot unchanged.
        if (RESULT_OK != resultCode)
            return;
        // Only 4 (camera) and 5 (album) are handled; any other code, including REQUEST_CUT (1 << 2
        // | 1 << 1 = 6), falls through to the superclass.
        switch (requestCode) {
            case REQUEST_CAMERA:// 相机
                camera();
                break;
            case REQUEST_ALBUM:// 相册
                album(data);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the camera image in the slot named by curImg and compresses it;
     * CompressPicTask.onPostExecute later swaps the raw path for the compressed one. Slots above 8
     * are certificates, whose path is only kept in the entry after compression; with no entries
     * nothing happens.
     */
    private void camera() {
        switch (curImg) {
            case 1:
                mIdFrontPath = imageWay.getCameraImage();
                new CompressPicTask().execute(mIdFrontPath);
                break;
            case 2:
                mFamilyPhotoOnePath = imageWay.getCameraImage();
                new CompressPicTask().execute(mFamilyPhotoOnePath);
                break;
            case 3:
                mFamilyPhotoTwoPath = imageWay.getCameraImage();
                new CompressPicTask().execute(mFamilyPhotoTwoPath);
                break;
            case 4:
                mGuaranteeIdFrontPath = imageWay.getCameraImage();
                new CompressPicTask().execute(mGuaranteeIdFrontPath);
                break;
            case 5:
                mGuaranteeIdBackPath = imageWay.getCameraImage();
                new CompressPicTask().execute(mGuaranteeIdBackPath);
                break;
            case 6:
                mGuaranteeAgreementPath = imageWay.getCameraImage();
                new CompressPicTask().execute(mGuaranteeAgreementPath);
                break;
            case 7:
                mMarrageFrontPath = imageWay.getCameraImage();
                new CompressPicTask().execute(mMarrageFrontPath);
                break;
            case 8:
                mMarrageBackPath = imageWay.getCameraImage();
                new CompressPicTask().execute(mMarrageBackPath);
                break;
            default:
                if (otherInfoBeens.size() > 0) {
                    new CompressPicTask().execute(imageWay.getCameraImage());
                }
                break;
        }
    }

    /**
     * Resolves the gallery result to a file path and routes it like camera(). A content Uri is
     * looked up through the MediaStore DATA column; when the provider returns no cursor, the Uri
     * path is used as a file path and must exist. A missing column, an empty cursor, a null value
     * or the text "null" all show a centered not-found toast and change nothing.
     */
    private void album(Intent data) {
        if (data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            String picturePath;
            @SuppressWarnings("deprecation")
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {
                picturePath = null;
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex >= 0)
                        picturePath = cursor.getString(columnIndex);
                }
                // The cursor is closed before the path checks, so the early return below also
                // leaves it closed.
                cursor.close();
                if (picturePath == null || picturePath.equals("null")) {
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
            switch (curImg) {
                case 1:
                    mIdFrontPath = picturePath;
                    new CompressPicTask().execute(picturePath);
                    break;
                case 2:
                    mFamilyPhotoOnePath = picturePath;
                    new CompressPicTask().execute(picturePath);
                    break;
                case 3:
                    mFamilyPhotoTwoPath = picturePath;
                    new CompressPicTask().execute(picturePath);
                    break;
                case 4:
                    mGuaranteeIdFrontPath = picturePath;
                    new CompressPicTask().execute(picturePath);
                    break;
                case 5:
                    mGuaranteeIdBackPath = picturePath;
                    new CompressPicTask().execute(picturePath);
                    break;
                case 6:
                    mGuaranteeAgreementPath = picturePath;
                    new CompressPicTask().execute(picturePath);
                    break;
                case 7:
                    mMarrageFrontPath = picturePath;
                    new CompressPicTask().execute(picturePath);
                    break;
                case 8:
                    mMarrageBackPath = picturePath;
                    new CompressPicTask().execute(picturePath);
                    break;
                default:
                    if (otherInfoBeens.size() > 0) {
                        new CompressPicTask().execute(picturePath);
                    }
                    break;
            }
        }
    }

    /**
     * 拍照或本地选择图片
     */
    public void showPic() {
        // Both choices go through imageWay; the caller must set curImg first, because the result
        // is routed by it in onActivityResult.
        new ActionSheetDialog(mContext).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("相机", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                imageWay.camera();
                            }
                        })
                .addSheetItem("从相册打开", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                imageWay.album();
                            }
                        })
                .show();

    }

    /**
     * With no logged-in user nothing is requested and the form keeps its initial first-application
     * look.
     */
    public void getCreditInfo() {
        if (user != null)
            getNetWorker().getCreditInfo(user.getToken());
    }

    /**
     * isFirst comes back in the task params: "1" makes the success handler start uploads with the
     * ID front (curImg 1), and any other value starts from the family photos (curImg 2).
     */
    public void creditInfoSave(String isFirst) {
        if (user != null)
            getNetWorker().creditInfoSave(user.getToken(), realName, sex, familyMember, mobile, range, address, isMarrage, guaranteeName, isFirst);
    }

    /**
     * 请求接口前的回调,需要显示对话框的子类从写此方法，不需要对话框的子类不写此方法
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // The four credit requests share one progress dialog, opened here and closed in
        // callAfterDataBack.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CREDIT_INFO_GET:
            case CREDIT_INFO_SAVE:
            case FILE_UPLOAD:
            case CREDIT_OTHERINFO_SAVE:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    /**
     * 请求接口后的回调,需要显示对话框的子类从写此方法，不需要对话框的子类不写此方法
     */
    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CREDIT_INFO_GET:
            case CREDIT_INFO_SAVE:
            case FILE_UPLOAD:
            case CREDIT_OTHERINFO_SAVE:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 请求接口成功的回调
     *
     * @param netTask
     */
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CREDIT_INFO_GET:
                // Only the first returned record is used.
                HemaArrayResult<CreditInfoBean> uResult = (HemaArrayResult<CreditInfoBean>) baseResult;
                creditInfoBean = uResult.getObjects().get(0);
                titleText.setText("授信激活");
                credit_id = creditInfoBean.getId();
                // A loaded record means this is not a first application; setData then decides
                // which sections are editable.
                isFirstCredit = false;
                setData();
                break;
            case CREDIT_INFO_SAVE:
                HemaArrayResult<EjnhIdBean> uIdResult = (HemaArrayResult<EjnhIdBean>) baseResult;
                // Every upload that follows needs the returned credit id.
                credit_id = uIdResult.getObjects().get(0).getCredit_id();
                String isFirst = netTask.getParams().get("isFirst");
                if ("1".equals(isFirst)) {//第一次申请时从身份证正面照开始上传
                    // Without a credit id the first-application chain does not start, and the
                    // return also skips the re-submission path below.
                    if (!isNull(credit_id)) {
                        curImg = 1;
                        fileUpload();
                    }
                    return;
                }
                // Re-submissions skip the ID front: fileUpload's default branch starts with the
                // family photos.
                curImg = 2;
                fileUpload();
                break;
            case FILE_UPLOAD:
                // Each fixed-slot success clears its path and calls fileUpload again, which sends
                // the next non-empty path. E.g. with family photo one and the guarantor front set,
                // keytype 32 succeeds, mFamilyPhotoOnePath becomes empty, and the next call finds
                // and sends 34.
                String keytype = netTask.getParams().get("keytype");
                if ("31".equals(keytype)) {//ID Front
                    mIdFrontPath = "";
                    fileUpload();
                } else if ("32".equals(keytype)) {//  Family Photo One
                    mFamilyPhotoOnePath = "";
                    fileUpload();
                } else if ("33".equals(keytype)) {// Family Photo Two
                    mFamilyPhotoTwoPath = "";
                    fileUpload();
                } else if ("34".equals(keytype)) {// GuaranteeIdFront
                    mGuaranteeIdFrontPath = "";
                    fileUpload();
                } else if ("35".equals(keytype)) {// GuaranteeIdBack
                    mGuaranteeIdBackPath = "";
                    fileUpload();
                } else if ("36".equals(keytype)) {// GuaranteeAgreement
                    mGuaranteeAgreementPath = "";
                    fileUpload();
                } else if ("37".equals(keytype)) {// MarrageFront
                    mMarrageFrontPath = "";
                    fileUpload();
                } else if ("38".equals(keytype)) {// MarrageBack
                    mMarrageBackPath = "";
                    fileUpload();
                } else if ("41".equals(keytype)) {// 补充资质正面
                    // Front of the head certificate is sent, so it is cleared. If the back is
                    // already empty the entry is done and dropped, and the next queued entry is
                    // saved; with none left the success dialog shows. Otherwise fileUploadOther
                    // now sends the back.
                    CreditOtherInfoBean bean = otherNeedSaveInfoBeens.get(0);
                    bean.setImgurl("");
                    if (isNull(bean.getImgurl2())) {
                        otherNeedSaveInfoBeens.remove(0);
                        if (otherNeedSaveInfoBeens.size() > 0) {
                            bean = otherNeedSaveInfoBeens.get(0);
                            getNetWorker().creditOtherInfoSave(bean.getId(), user.getToken(), credit_id, bean.getName());
                            return;
                        }
                        onSaveSuccessDialog();
                    } else {
                        fileUploadOther(bean);
                    }
                } else if ("42".equals(keytype)) {// 补充资质反面
                    // Same as the front case with the roles swapped, so an entry leaves the queue
                    // only once both image fields are empty.
                    CreditOtherInfoBean bean = otherNeedSaveInfoBeens.get(0);
                    bean.setImgurl2("");
                    if (isNull(bean.getImgurl())) {
                        otherNeedSaveInfoBeens.remove(0);
                        if (otherNeedSaveInfoBeens.size() > 0) {
                            bean = otherNeedSaveInfoBeens.get(0);
                            getNetWorker().creditOtherInfoSave(bean.getId(), user.getToken(), credit_id, bean.getName());
                            return;
                        }
                        onSaveSuccessDialog();
                    } else {
                        fileUploadOther(bean);
                    }
                } else {
                    // Any other keytype ends the chain with the success dialog.
                    onSaveSuccessDialog();
                }
                break;
            case CREDIT_OTHERINFO_SAVE:
                // Saving the head certificate returns the id its images are uploaded under;
                // fileUploadOther then sends the front, or the back when there is no front.
                HemaArrayResult<CreditInfoBean> uOtherResult = (HemaArrayResult<CreditInfoBean>) baseResult;
                creditInfoBean = uOtherResult.getObjects().get(0);
                other_credit_id = creditInfoBean.getOther_credit_id();
                CreditOtherInfoBean bean = otherNeedSaveInfoBeens.get(0);
                fileUploadOther(bean);
                break;
            default:
                break;

        }
    }

    /**
     * authret:0：审核中 1：审核通过 2：审核不通过 其他：不显示审核图标
     */
    public void setCheckMarker(String authret, ImageView itemView) {
        // The icon is shown first so each known value only swaps the image; any other value,
        // including "-1" and null, hides it.
        itemView.setVisibility(View.VISIBLE);
        if ("0".equals(authret)) {
            itemView.setImageResource(R.mipmap.credit_info_passing);
        } else if ("1".equals(authret)) {
            itemView.setImageResource(R.mipmap.credit_info_passed);
        } else if ("2".equals(authret)) {
            isAllPassed = false;
            itemView.setImageResource(R.mipmap.credit_info_no_passed);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the form from creditInfoBean and decides, section by section, what is shown and what
     * can be edited. Review markers are set along the way, so isAllPassed is settled only at the
     * end, where it decides whether the submit area appears.
     */
    public void setData() {
        mEtName.setText(creditInfoBean.getRealname());
        if ("男".equals(creditInfoBean.getSex())) {
            ((RadioButton) sexGroup.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton) sexGroup.getChildAt(1)).setChecked(true);
        }
        mEtFamilyMember.setText(creditInfoBean.getFm_count());
        mEtMobile.setText(creditInfoBean.getMobile());
        mEtRange.setText(creditInfoBean.getBusiness_scope());
        mEtAddress.setText(creditInfoBean.getAddress());
        // These fields mirror the record so that a re-submission sends them even when the base
        // inputs are locked and not read back.
        realName = creditInfoBean.getRealname();
        sex = creditInfoBean.getSex();
        familyMember = creditInfoBean.getFm_count();
        mobile = creditInfoBean.getMobile();
        range = creditInfoBean.getBusiness_scope();
        address = creditInfoBean.getAddress();

        mIvIDFront.setVisibility(View.VISIBLE);
        mTvIDFront.setVisibility(View.GONE);
        // The ID front always shows the stored image; deleting it switches the slot back to its
        // prompt.
        ImageUtils.loadBigImage(mContext, creditInfoBean.getIdimgurl(), mIvIDFront);

        setCheckMarker(creditInfoBean.getAuthret(), mIvBaseCheck);
        setCanEditBaseInfo(creditInfoBean.getAuthret());

        // layoutFamilyPhoto is hidden in both branches; they differ only in how the child views
        // are prepared.
        if (isNull(creditInfoBean.getFamilyimgurl()) && isNull(creditInfoBean.getFamilyimgurl2())) {
            layoutFamilyPhoto.setVisibility(View.GONE);
            mIvFamilyPhotoOne.setVisibility(View.GONE);
            mTvFamilyPhotoOne.setVisibility(View.VISIBLE);
            mIvFamilyPhotoOneDel.setVisibility(View.GONE);
            mIvFamilyPhotoTwo.setVisibility(View.GONE);
            mTvFamilyPhotoTwo.setVisibility(View.VISIBLE);
            mIvFamilyPhotoTwoDel.setVisibility(View.GONE);
        } else {
            layoutFamilyPhoto.setVisibility(View.GONE);
            if (!isNull(creditInfoBean.getFamilyimgurl())) {
                mIvFamilyPhotoOne.setVisibility(View.VISIBLE);
                mTvFamilyPhotoOne.setVisibility(View.GONE);
                ImageUtils.loadBigImage(mContext, creditInfoBean.getFamilyimgurl(), mIvFamilyPhotoOne);
            } else {
                mIvFamilyPhotoOne.setVisibility(View.GONE);
                mTvFamilyPhotoOne.setVisibility(View.GONE);
            }
            if (!isNull(creditInfoBean.getFamilyimgurl2())) {
                mIvFamilyPhotoTwo.setVisibility(View.VISIBLE);
                mTvFamilyPhotoTwo.setVisibility(View.GONE);
                ImageUtils.loadBigImage(mContext, creditInfoBean.getFamilyimgurl2(), mIvFamilyPhotoTwo);
            } else {
                mIvFamilyPhotoTwo.setVisibility(View.GONE);
                mTvFamilyPhotoTwo.setVisibility(View.GONE);
            }
        }

        // With no guarantor the section still shows, with upload prompts for the three photos;
        // with one, each stored image replaces its prompt and a missing image hides both.
        if (isNull(creditInfoBean.getGuarantor())) {
            layoutGuarantee.setVisibility(View.VISIBLE);
            mIvGuaranteeIdFront.setVisibility(View.GONE);
            mTvGuaranteeIdFront.setVisibility(View.VISIBLE);
            mIvGuaranteeIdFrontDel.setVisibility(View.GONE);
            mIvGuaranteeIdBack.setVisibility(View.GONE);
            mTvGuaranteeIdBack.setVisibility(View.VISIBLE);
            mIvGuaranteeIdBackDel.setVisibility(View.GONE);
            mIvGuaranteeAgreement.setVisibility(View.GONE);
            mTvGuaranteeAgreement.setVisibility(View.VISIBLE);
            mIvGuaranteeAgreementDel.setVisibility(View.GONE);
        } else {
            mEtGuaranteeName.setText(creditInfoBean.getGuarantor());
            layoutGuarantee.setVisibility(View.VISIBLE);
            if (!isNull(creditInfoBean.getGuarantor_idimgurl())) {
                mIvGuaranteeIdFront.setVisibility(View.VISIBLE);
                mTvGuaranteeIdFront.setVisibility(View.GONE);
                ImageUtils.loadBigImage(mContext, creditInfoBean.getGuarantor_idimgurl(), mIvGuaranteeIdFront);
            } else {
                mIvGuaranteeIdFront.setVisibility(View.GONE);
                mTvGuaranteeIdFront.setVisibility(View.GONE);
            }
            if (!isNull(creditInfoBean.getGuarantor_idimgurl2())) {
                mIvGuaranteeIdBack.setVisibility(View.VISIBLE);
                mTvGuaranteeIdBack.setVisibility(View.GONE);
                ImageUtils.loadBigImage(mContext, creditInfoBean.getGuarantor_idimgurl2(), mIvGuaranteeIdBack);
            } else {
                mIvGuaranteeIdBack.setVisibility(View.GONE);
                mTvGuaranteeIdBack.setVisibility(View.GONE);
            }
            if (!isNull(creditInfoBean.getGuarantor_protocol_imgurl())) {
                mIvGuaranteeAgreement.setVisibility(View.VISIBLE);
                mTvGuaranteeAgreement.setVisibility(View.GONE);
                ImageUtils.loadBigImage(mContext, creditInfoBean.getGuarantor_protocol_imgurl(), mIvGuaranteeAgreement);
            } else {
                mIvGuaranteeAgreement.setVisibility(View.GONE);
                mTvGuaranteeAgreement.setVisibility(View.GONE);
            }
        }
        guaranteeName = creditInfoBean.getGuarantor();
        setCheckMarker(creditInfoBean.getGuarantor_authret(), mIvGuaranteeCheck);
        setCanEditGuaranteeInfo(creditInfoBean.getGuarantor_authret());

        // No marriage value hides the whole section; otherwise the radio button follows the value
        // and the photo row shows only for "1".
        if (isNull(creditInfoBean.getIsmarried())) {
            layoutMarrage.setVisibility(View.GONE);
        } else {
            if ("1".equals(creditInfoBean.getIsmarried())) {//结婚
                ((RadioButton) marryGroup.getChildAt(0)).setChecked(true);
                layoutMarragePhoto.setVisibility(View.VISIBLE);
            } else {
                ((RadioButton) marryGroup.getChildAt(1)).setChecked(true);
                layoutMarragePhoto.setVisibility(View.GONE);
            }
            isMarrage = creditInfoBean.getIsmarried();
            layoutMarrage.setVisibility(View.VISIBLE);
            if (!isNull(creditInfoBean.getMarry_imgurl())) {
                mIvMarrageFront.setVisibility(View.VISIBLE);
                mTvMarrageFront.setVisibility(View.GONE);
                ImageUtils.loadBigImage(mContext, creditInfoBean.getMarry_imgurl(), mIvMarrageFront);
            } else {
                mIvMarrageFront.setVisibility(View.GONE);
                mTvMarrageFront.setVisibility(View.GONE);
            }
            if (!isNull(creditInfoBean.getMarry_imgurl2())) {
                mIvMarrageBack.setVisibility(View.VISIBLE);
                mTvMarrageBack.setVisibility(View.GONE);
                ImageUtils.loadBigImage(mContext, creditInfoBean.getMarry_imgurl2(), mIvMarrageBack);
            } else {
                mIvMarrageBack.setVisibility(View.GONE);
                mTvMarrageBack.setVisibility(View.GONE);
            }
        }
        setCheckMarker(creditInfoBean.getMarry_authret(), mIvMarrageCheck);
        setCanEditMarry(creditInfoBean.getMarry_authret());

        // All returned certificates are kept in otherInfoBeens, but only the first three get rows;
        // e.g. with four entries the fourth has no row, and since the submit check walks rows it
        // checks only the first three.
        otherInfoBeens.clear();
        otherInfoBeens.addAll(creditInfoBean.getOtherItems());
        if (otherInfoBeens.size() > 0) {
            int size = otherInfoBeens.size();
            if (size >= 3) {
                size = 3;
            }
            for (int i = 0; i < size; i++) {
                onCertificationAdd(otherInfoBeens.get(i));
            }
            layoutCertification.setVisibility(View.VISIBLE);
        } else {
            layoutCertification.setVisibility(View.VISIBLE);
        }

        // With nothing rejected the form is read-only, so the submit area, add link and hint are
        // hidden. Otherwise the add link and hint appear only while fewer than three certificates
        // exist.
        if (isAllPassed) {//没有审核不通过的项，不再显示提交区域
            layoutBottom.setVisibility(View.GONE);
            mTvAdd.setVisibility(View.GONE);
            mTvHint.setVisibility(View.GONE);
        } else {
            layoutBottom.setVisibility(View.VISIBLE);
            if (otherInfoBeens.size() >= 3) {
                mTvAdd.setVisibility(View.GONE);
                mTvHint.setVisibility(View.GONE);
            } else {
                mTvAdd.setVisibility(View.VISIBLE);
                mTvHint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Base fields are editable when authret is "2" or "-1"; a non-focusable EditText cannot take
     * input. The requestFocus calls run in order, so the address field, the last one, ends up
     * focused. The ID front delete button follows the same flag.
     */
    public void setCanEditBaseInfo(String authret) {
        boolean isCanEdit = false;
        if ("2".equals(authret)||"-1".equals(authret)) {
            isCanEdit = true;
        }
        mEtName.setFocusable(isCanEdit);
        mEtName.setFocusableInTouchMode(isCanEdit);
        for (int i = 0; i < sexGroup.getChildCount(); i++) {
            sexGroup.getChildAt(i).setEnabled(isCanEdit);
        }
        mEtFamilyMember.setFocusable(isCanEdit);
        mEtFamilyMember.setFocusableInTouchMode(isCanEdit);
        mEtMobile.setFocusable(isCanEdit);
        mEtMobile.setFocusableInTouchMode(isCanEdit);
        mEtRange.setFocusable(isCanEdit);
        mEtRange.setFocusableInTouchMode(isCanEdit);
        mEtAddress.setFocusable(isCanEdit);
        mEtAddress.setFocusableInTouchMode(isCanEdit);
        if (isCanEdit) {
            mEtName.requestFocus();
            mEtFamilyMember.requestFocus();
            mEtMobile.requestFocus();
            mEtRange.requestFocus();
            mEtAddress.requestFocus();
            mIvIDFrontDel.setVisibility(View.VISIBLE);
        } else {
            mIvIDFrontDel.setVisibility(View.GONE);
        }
    }

    /**
     * The guarantor name follows the same "2" or "-1" rule. Focus moves here only when the base
     * authret is not "2", so it stays on the base fields in that case. With "-1" the photo delete
     * buttons stay hidden even though the name is editable.
     */
    public void setCanEditGuaranteeInfo(String authret) {
        boolean isCanEdit = false;
        if ("2".equals(authret)||"-1".equals(authret)) {
            isCanEdit = true;
        }
        mEtGuaranteeName.setFocusable(isCanEdit);
        mEtGuaranteeName.setFocusableInTouchMode(isCanEdit);
        if (isCanEdit) {
            if(!"2".equals(creditInfoBean.getAuthret())){
                mEtGuaranteeName.requestFocus();
            }
            //authret为-1时不显示删除按钮
            if("-1".equals(authret)){
                mIvGuaranteeIdFrontDel.setVisibility(View.GONE);
                mIvGuaranteeAgreementDel.setVisibility(View.GONE);
                mIvGuaranteeIdBackDel.setVisibility(View.GONE);
            }else{
                mIvGuaranteeIdFrontDel.setVisibility(View.VISIBLE);
                mIvGuaranteeAgreementDel.setVisibility(View.VISIBLE);
                mIvGuaranteeIdBackDel.setVisibility(View.VISIBLE);
            }
        } else {
            mIvGuaranteeIdFrontDel.setVisibility(View.GONE);
            mIvGuaranteeAgreementDel.setVisibility(View.GONE);
            mIvGuaranteeIdBackDel.setVisibility(View.GONE);
        }
    }

    /**
     * Marriage radio buttons follow the "2" or "-1" rule, with the loop bound read from sexGroup.
     * With "-1" both certificate images go back to their upload prompts; with "2" the stored
     * images stay and their delete buttons show.
     */
    public void setCanEditMarry(String authret) {
        boolean isCanEdit = false;
        if ("2".equals(authret)||"-1".equals(authret)) {
            isCanEdit = true;
        }
        for (int i = 0; i < sexGroup.getChildCount(); i++) {
            marryGroup.getChildAt(i).setEnabled(isCanEdit);
        }
        if (isCanEdit) {
            //authret为-1时重新上传
            if("-1".equals(authret)){
                mIvMarrageFront.setVisibility(View.GONE);
                mTvMarrageFront.setVisibility(View.VISIBLE);
                mIvMarrageFrontDel.setVisibility(View.GONE);
                mIvMarrageBack.setVisibility(View.GONE);
                mTvMarrageBack.setVisibility(View.VISIBLE);
                mIvMarrageBackDel.setVisibility(View.GONE);
            }else {
                mIvMarrageFrontDel.setVisibility(View.VISIBLE);
                mIvMarrageBackDel.setVisibility(View.VISIBLE);
            }
        } else {
            mIvMarrageFrontDel.setVisibility(View.GONE);
            mIvMarrageBackDel.setVisibility(View.GONE);
        }
    }

    /**
     * Shown when the submit chain has nothing left to send; confirming returns RESULT_OK to the
     * caller and closes the screen.
     */
    public void onSaveSuccessDialog() {
        OperationSuccessDialog dialog = new OperationSuccessDialog(mContext, 1);
        dialog.setComfirmClick(new OperationSuccessDialog.CreditDialogConfirmClick() {
            @Override
            public void onConfirm() {
                setResult(RESULT_OK);
                CreditActivationActivity.this.finish();
            }
        });
        dialog.setHint(servicePhone);
        dialog.show();
    }

    /**
     * net request is failed
     *
     * @param netTask
     * @param baseResult
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        // A failed load is read as no record yet, so the form opens as a first application with
        // the submit area, add link and hint visible.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CREDIT_INFO_GET:
                titleText.setText("授信激活");
                layoutBottom.setVisibility(View.VISIBLE);
                mTvHint.setVisibility(View.VISIBLE);
                mTvAdd.setVisibility(View.VISIBLE);
                isFirstCredit = true;
                break;
            case CREDIT_INFO_SAVE:
            case FILE_UPLOAD:
            case CREDIT_OTHERINFO_SAVE:
                // 显示服务器返回的提示
                XtomToastUtil.showShortToast(mContext, baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    /**
     * Sends the next pending fixed-slot photo, or moves on when none is left. With curImg 1 it
     * sends the ID front; any other value checks the paths in slot order and sends the first
     * non-empty one, the marriage photos only when isMarrage is "1". When no photo remains it
     * saves the first queued certificate or shows the success dialog. curImg grows by one on every
     * call, so after the ID front later calls take the default branch.
     */
    private void fileUpload() {
        // The user is read from the application again here instead of using the field.
        User user = getApplicationContext().getUser_2();
        String token = user.getToken();
        switch (curImg) {
            case 1:
                getNetWorker().fileUpload(token, "31", credit_id, "0", "0", "无", mIdFrontPath);  // ID Front
                break;
            default:
                if (!isNull(mFamilyPhotoOnePath)) {
                    getNetWorker().fileUpload(token, uploadParams.get("mFamilyPhotoOnePath"), credit_id, "0", "0", "无", mFamilyPhotoOnePath);
                } else if (!isNull(mFamilyPhotoTwoPath)) {
                    getNetWorker().fileUpload(token, uploadParams.get("mFamilyPhotoTwoPath"), credit_id, "0", "0", "无", mFamilyPhotoTwoPath);
                } else if (!isNull(mGuaranteeIdFrontPath)) {
                    getNetWorker().fileUpload(token, uploadParams.get("mGuaranteeIdFrontPath"), credit_id, "0", "0", "无", mGuaranteeIdFrontPath);
                } else if (!isNull(mGuaranteeIdBackPath)) {
                    getNetWorker().fileUpload(token, uploadParams.get("mGuaranteeIdBackPath"), credit_id, "0", "0", "无", mGuaranteeIdBackPath);
                } else if (!isNull(mGuaranteeAgreementPath)) {
                    getNetWorker().fileUpload(token, uploadParams.get("mGuaranteeAgreementPath"), credit_id, "0", "0", "无", mGuaranteeAgreementPath);
                } else if (!isNull(mMarrageFrontPath) && "1".equals(isMarrage)) {
                    getNetWorker().fileUpload(token, uploadParams.get("mMarrageFrontPath"), credit_id, "0", "0", "无", mMarrageFrontPath);
                } else if (!isNull(mMarrageBackPath) && "1".equals(isMarrage)) {
                    getNetWorker().fileUpload(token, uploadParams.get("mMarrageBackPath"), credit_id, "0", "0", "无", mMarrageBackPath);
                } else if (otherNeedSaveInfoBeens.size() > 0) {
                    CreditOtherInfoBean bean = otherNeedSaveInfoBeens.get(0);
                    getNetWorker().creditOtherInfoSave(bean.getId(), user.getToken(), credit_id, bean.getName());
                } else {
                    onSaveSuccessDialog();
                }
                break;
        }
        curImg++;
    }

    /**
     * Sends whichever image of the certificate is still a non-empty path, front ("41") before back
     * ("42"), under other_credit_id. When neither is set it saves the head of the queue again.
     */
    public void fileUploadOther(CreditOtherInfoBean bean) {
        if (!isNull(bean.getImgurl())) {
            getNetWorker().fileUpload(user.getToken(), "41", other_credit_id, "0", "0", "无", bean.getImgurl());
        } else if (!isNull(bean.getImgurl2())) {
            getNetWorker().fileUpload(user.getToken(), "42", other_credit_id, "0", "0", "无", bean.getImgurl2());
        } else {
            CreditOtherInfoBean bean1 = otherNeedSaveInfoBeens.get(0);
            getNetWorker().creditOtherInfoSave(bean1.getId(), user.getToken(), credit_id, bean1.getName());
        }
    }

    /**
     * net work is failed
     *
     * @param netTask
     */
    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        // Network-level failures only show a toast; nothing is retried and the chain stops.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CREDIT_INFO_GET:
            case CREDIT_INFO_SAVE:
                XtomToastUtil.showShortToast(mContext, "获取信息失败, 请稍候再试");
                break;
            case FILE_UPLOAD:
            case CREDIT_OTHERINFO_SAVE:
                // Only keytype "31" gets the ID-photo message; every other keytype, or none, gets
                // the generic one.
                String keytype = netTask.getParams().get("keytype");
                if ("31".equals(keytype)) {//ID Front
                    XtomToastUtil.showShortToast(mContext, "上传手持身份证照失败，请稍后再试!");
                } else {
                    XtomToastUtil.showShortToast(mContext, "图片上传失败，请稍后再试!");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        layoutBase = (LinearLayout) findViewById(R.id.layout_base);
        mEtName = (EditText) findViewById(R.id.edt_name);
        sexGroup = (RadioGroup) findViewById(R.id.sex_rg);
        mEtFamilyMember = (EditText) findViewById(R.id.edt_famlily_member);
        mEtMobile = (EditText) findViewById(R.id.edt_mobile);
        mEtRange = (EditText) findViewById(R.id.edt_range);
        mEtAddress = (EditText) findViewById(R.id.edt_address);
        BaseUtil.setEmojiFilter(mEtAddress);
        mIvBaseCheck = (ImageView) findViewById(R.id.iv_base_check);

        layoutCard = (LinearLayout) findViewById(R.id.layout_card);
        mIvIDFront = (ImageView) findViewById(R.id.iv_ID_front);
        mTvIDFront = (TextView) findViewById(R.id.tv_ID_front);
        mIvIDFrontDel = (CusSizeFrameLayout) findViewById(R.id.iv_ID_front_del);

        layoutFamilyPhoto = (LinearLayout) findViewById(R.id.layout_family_photo);
        mIvFamilyPhotoOne = (ImageView) findViewById(R.id.iv_family_photo_one);
        mTvFamilyPhotoOne = (TextView) findViewById(R.id.tv_family_photo_one);
        mIvFamilyPhotoTwo = (ImageView) findViewById(R.id.iv_family_photo_two);
        mTvFamilyPhotoTwo = (TextView) findViewById(R.id.tv_family_photo_two);
        mIvFamilyCheck = (ImageView) findViewById(R.id.iv_family_check);
        mIvFamilyPhotoOneDel = (CusSizeFrameLayout) findViewById(R.id.iv_family_photo_one_del);
        mIvFamilyPhotoTwoDel = (CusSizeFrameLayout) findViewById(R.id.iv_family_photo_two_del);

        layoutGuarantee = (LinearLayout) findViewById(R.id.layout_guarantee);
        mEtGuaranteeName = (EditText) findViewById(R.id.et_guarantee_name);
        mIvGuaranteeIdFront = (ImageView) findViewById(R.id.iv_guarantee_id_front);
        mTvGuaranteeIdFront = (TextView) findViewById(R.id.tv_guarantee_id_front);
        mIvGuaranteeIdBack = (ImageView) findViewById(R.id.iv_guarantee_id_back);
        mTvGuaranteeIdBack = (TextView) findViewById(R.id.tv_guarantee_id_back);
        mIvGuaranteeAgreement = (ImageView) findViewById(R.id.iv_guarantee_agreement);
        mTvGuaranteeAgreement = (TextView) findViewById(R.id.tv_guarantee_agreement);
        mIvGuaranteeCheck = (ImageView) findViewById(R.id.iv_guarantee_check);
        mIvGuaranteeIdFrontDel = (CusSizeFrameLayout) findViewById(R.id.iv_guarantee_id_front_del);
        mIvGuaranteeIdBackDel = (CusSizeFrameLayout) findViewById(R.id.iv_guarantee_id_back_del);
        mIvGuaranteeAgreementDel = (CusSizeFrameLayout) findViewById(R.id.iv_guarantee_agreement_del);

        layoutMarrage = (LinearLayout) findViewById(R.id.layout_marrage);
        layoutMarragePhoto = (LinearLayout) findViewById(R.id.layout_marrage_photo);
        marryGroup = (RadioGroup) findViewById(R.id.marry_rg);
        mIvMarrageFront = (ImageView) findViewById(R.id.iv_marrage_front);
        mTvMarrageFront = (TextView) findViewById(R.id.tv_marrage_front);
        mIvMarrageBack = (ImageView) findViewById(R.id.iv_marrage_back);
        mTvMarrageBack = (TextView) findViewById(R.id.tv_marrage_back);
        mTvReset = (TextView) findViewById(R.id.tv_reset);
        mIvMarrageCheck = (ImageView) findViewById(R.id.iv_marrage_check);
        mIvMarrageFrontDel = (CusSizeFrameLayout) findViewById(R.id.iv_marrage_front_del);
        mIvMarrageBackDel = (CusSizeFrameLayout) findViewById(R.id.iv_marrage_back_del);

        layoutCertification = (LinearLayout) findViewById(R.id.layout_certification);
        layoutCertificationContainer = (LinearLayout) findViewById(R.id.layout_certification_container);
        mTvAdd = (TextView) findViewById(R.id.tv_add);
        BaseUtil.setUnderlineSpan(mTvAdd, "添加证书");

        mTvHint = (TextView) findViewById(R.id.tv_hint);

        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        box = (CheckBox) findViewById(R.id.cb_agree);
        mTvAgreement = (TextView) findViewById(R.id.tv_agreement);
        BaseUtil.setUnderlineSpan(mTvAgreement, "易家农户粮票授信激活协议");
        mTvHand = (TextView) findViewById(R.id.tv_hand);
    }

    @Override
    protected void setListener() {
        // The title is set here and again after the load, whether it succeeds or fails.
        titleText.setText("授信激活");
        titleRight.setVisibility(View.INVISIBLE);
        titleLeft.setOnClickListener(this);

        mTvIDFront.setOnClickListener(this);
        mTvFamilyPhotoOne.setOnClickListener(this);
        mTvFamilyPhotoTwo.setOnClickListener(this);
        mTvGuaranteeIdFront.setOnClickListener(this);
        mTvGuaranteeIdBack.setOnClickListener(this);
        mTvGuaranteeAgreement.setOnClickListener(this);
        mTvMarrageFront.setOnClickListener(this);
        mTvMarrageBack.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);

        mIvIDFrontDel.setOnClickListener(this);
        mIvFamilyPhotoOneDel.setOnClickListener(this);
        mIvFamilyPhotoTwoDel.setOnClickListener(this);
        mIvGuaranteeIdFrontDel.setOnClickListener(this);
        mIvGuaranteeIdBackDel.setOnClickListener(this);
        mIvGuaranteeAgreementDel.setOnClickListener(this);
        mIvMarrageFrontDel.setOnClickListener(this);
        mIvMarrageBackDel.setOnClickListener(this);

        mIvIDFront.setOnClickListener(this);
        mIvFamilyPhotoOne.setOnClickListener(this);
        mIvFamilyPhotoTwo.setOnClickListener(this);
        mIvGuaranteeIdFront.setOnClickListener(this);
        mIvGuaranteeIdBack.setOnClickListener(this);
        mIvGuaranteeAgreement.setOnClickListener(this);
        mIvMarrageFront.setOnClickListener(this);
        mIvMarrageBack.setOnClickListener(this);

        mTvAgreement.setOnClickListener(this);
        mTvHand.setOnClickListener(this);

        // Choosing married shows the certificate photo row; isMarrage itself is only read from the
        // group on submit.
        marryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_yes:
                        layoutMarragePhoto.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_no:
                        layoutMarragePhoto.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });

        //整数部分去掉多余的前导0，小数点后最多保留2位
        mEtFamilyMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // isChanged guards against re-entry: the setText below fires afterTextChanged again,
            // and the flag makes that nested call do nothing.
            private boolean isChanged = false;
            private int length = 0;

            @Override
            public void afterTextChanged(Editable s) {
                if (!isChanged) {
                    String str = s.toString();
                    String decimalStr = "";
                    isChanged = true;
                    // E.g. "007.456" gives dotPos 3, integer part "007" trimmed to "7", decimals
                    // cut to "45", result "7.45"; "000" becomes "0".
                    int dotPos = str.indexOf(".");
                    String cutStr;
                    if (dotPos > 0) { //有小数点且不在第一位
                        cutStr = str.substring(0, dotPos);
                        decimalStr = str.substring(dotPos + 1);
                    } else {
                        cutStr = str;
                    }
                    //当长度大于1时去掉整数部分左边所有的0
                    while (cutStr.length() > 1 && cutStr.startsWith("0")) {
                        cutStr = cutStr.substring(1);
                    }
                    if (decimalStr.length() > 2) {//小数点后保留2位
                        decimalStr = decimalStr.substring(0, 2);
                    }
                    //使输入框显示正确的数字
                    if (dotPos > 0) {
                        str = cutStr + "." + decimalStr;
                    } else if (dotPos == 0) {
                        // A leading dot, as in ".5", clears the input.
                        str = "";
                    } else {
                        str = cutStr;
                    }

                    mEtFamilyMember.setText(str);
                    // setText moves the cursor to the start, so it is put back at the end.
                    mEtFamilyMember.setSelection(mEtFamilyMember.length());
                    isChanged = false;
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            // Tapping a shown image opens the server's big version when one exists; otherwise, as
            // with the prompt, it sets curImg to the slot and offers camera or gallery.
            case R.id.iv_ID_front:
                if (creditInfoBean != null && !isNull(creditInfoBean.getIdimgurlbig())) {
                    showLargerPhoto(creditInfoBean.getIdimgurlbig());
                } else {
                    curImg = 1;
                    showPic();
                }
                break;
            case R.id.tv_ID_front:
                curImg = 1;
                showPic();
                break;
            //见协议
            case R.id.tv_agreement:
                Intent intentActivation = new Intent(mContext, WebviewActivity.class);
                intentActivation.putExtra("parm", "credits_activate_protocol");
                intentActivation.putExtra("type", 22);
                startActivity(intentActivation);
                break;
            // Removes the local file if one was picked, goes back to the prompt and clears the
            // big-image URL, so the next tap on the image picks a new photo instead of viewing the
            // old one. The guarantor and marriage delete buttons below follow the same pattern.
            case R.id.iv_ID_front_del:
                if (!isNull(mIdFrontPath)) {
                    XtomFileUtil.deleteFile(mIdFrontPath);
                    mIdFrontPath = "";
                }
                mIvIDFront.setVisibility(View.GONE);
                mTvIDFront.setVisibility(View.VISIBLE);
                mIvIDFrontDel.setVisibility(View.GONE);
                if (creditInfoBean != null)
                    creditInfoBean.setIdimgurlbig("");
                break;
            case R.id.iv_family_photo_one:
                if (creditInfoBean != null && !isNull(creditInfoBean.getFamilyimgurlbig())) {
                    showLargerPhoto(creditInfoBean.getFamilyimgurlbig());
                } else {
                    curImg = 2;
                    showPic();
                }
                break;
            case R.id.tv_family_photo_one:
                curImg = 2;
                showPic();
                break;
            case R.id.iv_family_photo_two:
                if (creditInfoBean != null && !isNull(creditInfoBean.getFamilyimgurlbig2())) {
                    showLargerPhoto(creditInfoBean.getFamilyimgurlbig2());
                } else {
                    curImg = 3;
                    showPic();
                }
                break;
            case R.id.tv_family_photo_two:
                curImg = 3;
                showPic();
                break;
            case R.id.iv_guarantee_id_front:
                if (creditInfoBean != null && !isNull(creditInfoBean.getGuarantor_idimgurlbig())) {
                    showLargerPhoto(creditInfoBean.getGuarantor_idimgurlbig());
                } else {
                    curImg = 4;
                    showPic();
                }
                break;
            case R.id.tv_guarantee_id_front:
                curImg = 4;
                showPic();
                break;
            case R.id.iv_guarantee_id_front_del:
                if (!isNull(mGuaranteeIdFrontPath)) {
                    XtomFileUtil.deleteFile(mGuaranteeIdFrontPath);
                    mGuaranteeIdFrontPath = "";
                }
                mIvGuaranteeIdFront.setVisibility(View.GONE);
                mTvGuaranteeIdFront.setVisibility(View.VISIBLE);
                mIvGuaranteeIdFrontDel.setVisibility(View.GONE);
                if (creditInfoBean != null)
                    creditInfoBean.setGuarantor_idimgurlbig("");
                break;
            case R.id.iv_guarantee_id_back:
                if (creditInfoBean != null && !isNull(creditInfoBean.getGuarantor_idimgurlbig2())) {
                    showLargerPhoto(creditInfoBean.getGuarantor_idimgurlbig2());
                } else {
                    curImg = 5;
                    showPic();
                }
                break;
            case R.id.tv_guarantee_id_back:
                curImg = 5;
                showPic();
                break;
            case R.id.iv_guarantee_id_back_del:
                if (!isNull(mGuaranteeIdBackPath)) {
                    XtomFileUtil.deleteFile(mGuaranteeIdBackPath);
                    mGuaranteeIdBackPath = "";
                }
                mIvGuaranteeIdBack.setVisibility(View.GONE);
                mTvGuaranteeIdBack.setVisibility(View.VISIBLE);
                mIvGuaranteeIdBackDel.setVisibility(View.GONE);
                if (creditInfoBean != null)
                    creditInfoBean.setGuarantor_idimgurlbig2("");
                break;
            case R.id.iv_guarantee_agreement:
                if (creditInfoBean != null && !isNull(creditInfoBean.getGuarantor_protocol_imgurlbig())) {
                    showLargerPhoto(creditInfoBean.getGuarantor_protocol_imgurlbig());
                } else {
                    curImg = 6;
                    showPic();
                }
                break;
            case R.id.tv_guarantee_agreement:
                curImg = 6;
                showPic();
                break;
            case R.id.iv_guarantee_agreement_del:
                if (!isNull(mGuaranteeAgreementPath)) {
                    XtomFileUtil.deleteFile(mGuaranteeAgreementPath);
                    mGuaranteeAgreementPath = "";
                }
                mIvGuaranteeAgreement.setVisibility(View.GONE);
                mTvGuaranteeAgreement.setVisibility(View.VISIBLE);
                mIvGuaranteeAgreementDel.setVisibility(View.GONE);
                if (creditInfoBean != null)
                    creditInfoBean.setGuarantor_protocol_imgurlbig("");
                break;
            // Clears the marriage choice; with isMarrage empty the submit handler neither requires
            // marriage photos nor counts marriage as data to save, unless a button is checked
            // again.
            case R.id.tv_reset:
                marryGroup.clearCheck();
                isMarrage = "";
                break;
            case R.id.iv_marrage_front:
                if (creditInfoBean != null && !isNull(creditInfoBean.getMarry_imgurlbig())) {
                    showLargerPhoto(creditInfoBean.getMarry_imgurlbig());
                } else {
                    curImg = 7;
                    showPic();
                }
                break;
            case R.id.tv_marrage_front:
                curImg = 7;
                showPic();
                break;
            case R.id.iv_marrage_front_del:
                if (!isNull(mMarrageFrontPath)) {
                    XtomFileUtil.deleteFile(mMarrageFrontPath);
                    mMarrageFrontPath = "";
                }
                mIvMarrageFront.setVisibility(View.GONE);
                mTvMarrageFront.setVisibility(View.VISIBLE);
                mIvMarrageFrontDel.setVisibility(View.GONE);
                if (creditInfoBean != null)
                    creditInfoBean.setMarry_imgurlbig("");
                break;
            case R.id.iv_marrage_back:
                if (creditInfoBean != null && !isNull(creditInfoBean.getMarry_imgurlbig2())) {
                    showLargerPhoto(creditInfoBean.getMarry_imgurlbig2());
                } else {
                    curImg = 8;
                    showPic();
                }
                break;
            case R.id.tv_marrage_back:
                curImg = 8;
                showPic();
                break;
            case R.id.iv_marrage_back_del:
                if (!isNull(mMarrageBackPath)) {
                    XtomFileUtil.deleteFile(mMarrageBackPath);
                    mMarrageBackPath = "";
                }
                mIvMarrageBack.setVisibility(View.GONE);
                mTvMarrageBack.setVisibility(View.VISIBLE);
                mIvMarrageBackDel.setVisibility(View.GONE);
                if (creditInfoBean != null)
                    creditInfoBean.setMarry_imgurlbig2("");
                break;
            // The entry is added to the list before its row is built, so onCertificationAdd
            // already counts it when deciding on the add link.
            case R.id.tv_add:
                CreditOtherInfoBean bean = new CreditOtherInfoBean("0", "", "", credit_id, "");
                otherInfoBeens.add(bean);
                onCertificationAdd(bean);
                break;
            // Validates each section, builds the certificate queue and starts the submit chain;
            // every failed check shows a toast and returns before anything is sent.
            case R.id.tv_hand:
                //基础信息可编辑时校验基础信息
                if (creditInfoBean == null || "2".equals(creditInfoBean.getAuthret())) {
                    realName = mEtName.getText().toString();
                    // With no button checked, sex keeps its previous value.
                    switch (sexGroup.getCheckedRadioButtonId()) {
                        case R.id.rb_man:
                            sex = "男";
                            break;
                        case R.id.rb_woman:
                            sex = "女";
                            break;
                    }

                    familyMember = mEtFamilyMember.getText().toString();
                    mobile = mEtMobile.getText().toString();
                    range = mEtRange.getText().toString();
                    address = mEtAddress.getText().toString();
                    if (isNull(realName)) {
                        XtomToastUtil.showShortToast(mContext, "真实姓名不能为空!");
                        return;
                    }
                    if (!RegexUtils.judgeMobile(mobile)) {
                        XtomToastUtil.showShortToast(mContext, "您输入的手机号不正确!");
                        return;
                    }
                    if (isNull(range)) {
                        XtomToastUtil.showShortToast(mContext, "经营范围不能为空!");
                        return;
                    }
                    if (isNull(address)) {
                        XtomToastUtil.showShortToast(mContext, "地址不能为空!");
                        return;
                    }
                    // A first application or rejected base info needs a local ID front; e.g. after
                    // the ID photo is deleted mIdFrontPath is empty and submission stops here.
                    if (isNull(mIdFrontPath)) {
                        XtomToastUtil.showShortToast(mContext, "请上传手持身份证正面照!");
                        return;
                    }
                }
                guaranteeName = mEtGuaranteeName.getText().toString();
                // An editable, non-empty guarantor name requires all three guarantor photos, and a
                // locked name skips these checks. An empty name with any guarantor photo chosen is
                // refused instead.
                if (!isNull(guaranteeName) && mEtGuaranteeName.isFocusableInTouchMode()) {
                    if (isNull(mGuaranteeIdFrontPath)) {
                        XtomToastUtil.showShortToast(mContext, "请上传担保人身份证正面照!");
                        return;
                    }
                    if (isNull(mGuaranteeIdBackPath)) {
                        XtomToastUtil.showShortToast(mContext, "请上传担保人身份证反面照!");
                        return;
                    }
                    if (isNull(mGuaranteeAgreementPath)) {
                        XtomToastUtil.showShortToast(mContext, "请上传担保协议照!");
                        return;
                    }
                } else if (isNull(guaranteeName) && (!isNull(mGuaranteeIdFrontPath) || !isNull(mGuaranteeIdBackPath) || !isNull(mGuaranteeAgreementPath))) {
                    XtomToastUtil.showShortToast(mContext, "请输入担保人名称!");
                    return;
                }
                // isMarrage is only overwritten when a button is checked; after tv_reset it stays
                // empty.
                switch (marryGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_yes:
                        isMarrage = "1";
                        break;
                    case R.id.rb_no:
                        isMarrage = "0";
                        break;
                }
                // Marriage photos are required when married and the record is absent, rejected
                // ("2") or "-1"; a pending or approved certificate needs nothing new.
                if (!isNull(isMarrage) && "1".equals(isMarrage) && (creditInfoBean == null || "-1".equals(creditInfoBean.getMarry_authret()) || "2".equals(creditInfoBean.getMarry_authret()))) {
                    if (isNull(mMarrageFrontPath)) {
                        XtomToastUtil.showShortToast(mContext, "请上传结婚证正面照!");
                        return;
                    }
                    if (isNull(mMarrageBackPath)) {
                        XtomToastUtil.showShortToast(mContext, "请上传结婚证反面照!");
                        return;
                    }
                }

                //校验补充证书名称和图片
                if (otherInfoBeens != null && otherInfoBeens.size() > 0) {
                    // Rows are matched to otherInfoBeens by index. New ("0") or rejected entries
                    // need a local front image, since a value starting with http is the stored
                    // server image; a back is optional but must not still be the server image.
                    int childNum = layoutCertificationContainer.getChildCount();
                    for (int i = 0; i < childNum; i++) {
                        EditText edtCertification;
                        edtCertification = (EditText) layoutCertificationContainer.getChildAt(i).findViewById(R.id.et_certificate_name);
                        if (isNull(edtCertification.getText().toString())) {
                            XtomToastUtil.showShortToast(mContext, "请输入其他证书名称!");
                            return;
                        }
                        otherInfoBeens.get(i).setName(edtCertification.getText().toString());
                        if ("0".equals(otherInfoBeens.get(i).getId()) || "2".equals(otherInfoBeens.get(i).getAuthret())) {
                            if (isNull(otherInfoBeens.get(i).getImgurl()) || otherInfoBeens.get(i).getImgurl().startsWith("http")) {
                                XtomToastUtil.showShortToast(mContext, "请上传" + otherInfoBeens.get(i).getName() + "证书正面照!");
                                return;
                            } else if (!isNull(otherInfoBeens.get(i).getImgurl2()) && otherInfoBeens.get(i).getImgurl2().startsWith("http")) {
                                XtomToastUtil.showShortToast(mContext, "请上传" + otherInfoBeens.get(i).getName() + "证书反面照!");
                                return;
                            }
                        }
                    }
                }
                // The queue gets the same new or rejected entries in list order; fileUpload and
                // the success callbacks take them from the head.
                otherNeedSaveInfoBeens.clear();
                if (otherInfoBeens != null && otherInfoBeens.size() > 0) {
                    for (int i = 0; i < otherInfoBeens.size(); i++) {
                        if ("0".equals(otherInfoBeens.get(i).getId()) || "2".equals(otherInfoBeens.get(i).getAuthret())) {
                            otherNeedSaveInfoBeens.add(otherInfoBeens.get(i));
                        }
                    }
                }
                // The agreement box is checked last, after the queue is built.
                if (!box.isChecked()) {
                    XtomToastUtil.showShortToast(mContext, "请选中激活协议!");
                    return;
                }

                // For an existing record whose base info is not rejected, creditInfoSave("0") runs
                // when a guarantor name is set and editable, or a marriage choice is set and the
                // group is clickable and enabled; otherwise uploads start at once with curImg
                // holding its last value, so 1 sends the ID front first. Everything else saves
                // base info with "1".
                if (creditInfoBean != null && !"2".equals(creditInfoBean.getAuthret())) {

                    //有担保人信息或有结婚信息需要保存
                    if (!isNull(guaranteeName) && mEtGuaranteeName.isFocusableInTouchMode() || !isNull(isMarrage) && marryGroup.isClickable() && marryGroup.isEnabled()) {
                        creditInfoSave("0");
                    } else {//只需要上传图片
                        fileUpload();
                    }
                } else {//需要保存基本信息
                    creditInfoSave("1");
                }
                break;
        }
    }

    /**
     * 显示大图
     *
     * @param path 大图路径
     */
    public void showLargerPhoto(String path) {
        // Wraps the single path in an Img list for ShowLargeImageActivity, opened at position 1.
        ArrayList<Img> imgs = new ArrayList<>();
        Img img = new Img(path);
        imgs.add(img);
        Intent intent = new Intent();
        intent.setClass(mContext, ShowLargeImageActivity.class);
        intent.putExtra("imgs", imgs);
        intent.putExtra("position", 1);
        mContext.startActivity(intent);
    }

    /**
     * Compresses one picture off the main thread into the temp directory, then stores the result
     * in the slot named by curImg when the task finishes, and shows it. curImg must not change
     * between the pick and onPostExecute; the progress dialog covers that time. Any exception
     * yields 1 and a failure dialog.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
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
                    if (1 == curImg) {
                        // The compressed path replaces the raw one, so uploads and deletes use the
                        // copy.
                        mIdFrontPath = compressPath;
                        mIvIDFront.setVisibility(View.VISIBLE);
                        mTvIDFront.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext, compressPath, mIvIDFront);
                    } else if (2 == curImg) {
                        mFamilyPhotoOnePath = compressPath;
                        mIvFamilyPhotoOne.setVisibility(View.VISIBLE);
                        mTvFamilyPhotoOne.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext, compressPath, mIvFamilyPhotoOne);
                    } else if (3 == curImg) {
                        mFamilyPhotoTwoPath = compressPath;
                        mIvFamilyPhotoTwo.setVisibility(View.VISIBLE);
                        mTvFamilyPhotoTwo.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext, compressPath, mIvFamilyPhotoTwo);
                    } else if (4 == curImg) {
                        mGuaranteeIdFrontPath = compressPath;
                        mIvGuaranteeIdFront.setVisibility(View.VISIBLE);
                        mTvGuaranteeIdFront.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext, compressPath, mIvGuaranteeIdFront);
                    } else if (5 == curImg) {
                        mGuaranteeIdBackPath = compressPath;
                        mIvGuaranteeIdBack.setVisibility(View.VISIBLE);
                        mTvGuaranteeIdBack.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext, compressPath, mIvGuaranteeIdBack);
                    } else if (6 == curImg) {
                        mGuaranteeAgreementPath = compressPath;
                        mIvGuaranteeAgreement.setVisibility(View.VISIBLE);
                        mTvGuaranteeAgreement.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext, compressPath, mIvGuaranteeAgreement);
                    } else if (7 == curImg) {
                        mMarrageFrontPath = compressPath;
                        mIvMarrageFront.setVisibility(View.VISIBLE);
                        mTvMarrageFront.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext, compressPath, mIvMarrageFront);
                    } else if (8 == curImg) {
                        mMarrageBackPath = compressPath;
                        mIvMarrageBack.setVisibility(View.VISIBLE);
                        mTvMarrageBack.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext, compressPath, mIvMarrageBack);
                    } else {//添加其他证书
                        // Maps a certificate slot back to its list index: slot 11 gives 11-8=3,
                        // odd, (3+1)/2-1=1, then minus 1 is 0, the front of entry 0; slot 12 gives
                        // 4, even, 4/2-1=1, then minus 1 is 0, the back of entry 0.
                        int index = (curImg - MAX_IMG) % 2 == 0 ? (curImg - MAX_IMG) / 2 - 1 : (curImg - MAX_IMG + 1) / 2 - 1;
                        index = index - 1;
                        CreditOtherInfoBean bean = otherInfoBeens.get(index);
                        // Odd offsets are fronts and even ones are backs; clearing the big URL
                        // marks the image as local.
                        if ((curImg - MAX_IMG) % 2 != 0) {
                            bean.setImgurl(compressPath);
                            bean.setImgurlbig("");
                        } else {
                            bean.setImgurl2(compressPath);
                            bean.setImgurlbig2("");
                        }
                        // Views are found by the slot registered when the prompt was tapped.
                        imgViewMap.get(curImg).setVisibility(View.VISIBLE);
                        tvMap.get(curImg).setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext, compressPath, imgViewMap.get(curImg));
                    }
                    break;
                case 1:
                    showTextDialog("图片压缩失败");
                    break;
            }
        }
    }

    /**
     * Builds one certificate row and appends it to the container, so calls must follow the order
     * of otherInfoBeens. Saved entries (id other than "0") show their stored images and are locked
     * unless authret is "2" or "-1"; new entries get a delete link instead. The listeners capture
     * this entry, so slot numbers come from its index at tap time.
     */
    public void onCertificationAdd(final CreditOtherInfoBean otherInfoBean) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_other_certification, null);
        final EditText edtCertification;
        final ImageView mIvCertificationFront;
        final TextView mTvCertificationFront;
        final ImageView mIvCertificationBack;
        final TextView mTvCertificationBack;
        final TextView mTvDel;

        final ImageView mIvOtherCheck;
        final CusSizeFrameLayout mIvCertificationFrontDel;
        final CusSizeFrameLayout mIvCertificationBackDel;
        edtCertification = (EditText) layout.findViewById(R.id.et_certificate_name);
        // Certificate names are limited to 30 characters without emoji.
        BaseUtil.setEmojiFilterWithLength(edtCertification, 30);
        mIvCertificationFront = (ImageView) layout.findViewById(R.id.iv_certification_front);
        mTvCertificationFront = (TextView) layout.findViewById(R.id.tv_certification_front);
        mIvCertificationBack = (ImageView) layout.findViewById(R.id.iv_certification_back);
        mTvCertificationBack = (TextView) layout.findViewById(R.id.tv_certification_back);
        mTvDel = (TextView) layout.findViewById(R.id.tv_del);
        mIvOtherCheck = (ImageView) layout.findViewById(R.id.iv_other_check);
        mIvCertificationFrontDel = (CusSizeFrameLayout) layout.findViewById(R.id.iv_certification_front_del);
        mIvCertificationBackDel = (CusSizeFrameLayout) layout.findViewById(R.id.iv_certification_back_del);

        if (!"0".equals(otherInfoBean.getId())) {
            edtCertification.setText(otherInfoBean.getName());
            boolean isCanEdit = false;
            if ("2".equals(otherInfoBean.getAuthret())|| "-1".equals(otherInfoBean.getAuthret())) {
                isCanEdit = true;
                mIvCertificationFrontDel.setVisibility(View.VISIBLE);
                mIvCertificationBackDel.setVisibility(View.VISIBLE);
            }else {
                mIvCertificationFrontDel.setVisibility(View.GONE);
                mIvCertificationBackDel.setVisibility(View.GONE);
            }
            ImageUtils.loadBigImage(mContext, otherInfoBean.getImgurl(), mIvCertificationFront);
            // INVISIBLE rather than GONE keeps the prompt's space in the row.
            mTvCertificationFront.setVisibility(View.INVISIBLE);
            mIvCertificationFront.setVisibility(View.VISIBLE);
            ImageUtils.loadBigImage(mContext, otherInfoBean.getImgurl2(), mIvCertificationBack);
            mTvCertificationBack.setVisibility(View.INVISIBLE);
            mIvCertificationBack.setVisibility(View.VISIBLE);
            mTvDel.setVisibility(View.GONE);
            edtCertification.setFocusable(isCanEdit);
            edtCertification.setFocusableInTouchMode(isCanEdit);
            setCheckMarker(otherInfoBean.getAuthret(), mIvOtherCheck);
        } else {
            mTvDel.setVisibility(View.VISIBLE);
            BaseUtil.setUnderlineSpan(mTvDel, "删除");
            // The entry rides on the view tag so the dialog can find its current index.
            mTvDel.setTag(otherInfoBean);
            mTvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CreditOtherInfoBean otherInfo = (CreditOtherInfoBean) v.getTag();
                    HemaButtonDialog dialog = new HemaButtonDialog(mContext);
                    dialog.setText("删除该资质信息?");
                    dialog.setLeftButtonText("取消");
                    dialog.setRightButtonText("确定");
                    dialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
                        @Override
                        public void onRightButtonClick(HemaButtonDialog dialog) {
                            dialog.cancel();
                            try {
                                // Removes the row and the entry at the entry's current index. The
                                // map keys removed come from the size before removal, which are
                                // the slots of the last position; e.g. with two entries, 13 and
                                // 14. Exceptions are only printed. The add link and hint come back
                                // below three entries.
                                int position = otherInfoBeens.indexOf(otherInfo);
                                layoutCertificationContainer.removeViewAt(position);
                                imgViewMap.remove(otherInfoBeens.size() * STEP + MAX_IMG + 1);
                                imgViewMap.remove(otherInfoBeens.size() * STEP + MAX_IMG + 2);
                                tvMap.remove(otherInfoBeens.size() * STEP + MAX_IMG + 1);
                                tvMap.remove(otherInfoBeens.size() * STEP + MAX_IMG + 2);
                                otherInfoBeens.remove(position);
                                if (otherInfoBeens.size() < 3) {
                                    mTvAdd.setVisibility(View.VISIBLE);
                                    mTvHint.setVisibility(View.VISIBLE);
                                } else {
                                    mTvAdd.setVisibility(View.GONE);
                                    mTvHint.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLeftButtonClick(HemaButtonDialog dialog) {
                            dialog.cancel();
                        }
                    });
                }
            });
        }

        //图片点击事件
        mIvCertificationFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only server images (starting with http) open the viewer; a local or empty image
                // does nothing here.
                if (!isNull(otherInfoBean.getImgurl()) && otherInfoBean.getImgurl().startsWith("http")) {
                    showLargerPhoto(otherInfoBean.getImgurl());
                }
            }
        });

        mIvCertificationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isNull(otherInfoBean.getImgurl2()) && otherInfoBean.getImgurl2().startsWith("http")) {
                    showLargerPhoto(otherInfoBean.getImgurl2());
                }
            }
        });

        mTvCertificationFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A name must be filled in before a photo can be picked.
                if (isNull(edtCertification.getText().toString())) {
                    XtomToastUtil.showShortToast(mContext, "请填写证书名称!");
                } else {
                    //map
                    curImg = (otherInfoBeens.indexOf(otherInfoBean) + 1) * STEP + MAX_IMG + 1;
                    imgViewMap.put(curImg, mIvCertificationFront);
                    tvMap.put(curImg, mTvCertificationFront);
                    showPic();
                }
            }
        });

        mTvCertificationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNull(edtCertification.getText().toString())) {
                    XtomToastUtil.showShortToast(mContext, "请填写证书名称!");
                } else {
                    // The back slot is one above the front; e.g. index 0 gives 12.
                    curImg = (otherInfoBeens.indexOf(otherInfoBean) + 1) * STEP + MAX_IMG + 2;
                    imgViewMap.put(curImg, mIvCertificationBack);
                    tvMap.put(curImg, mTvCertificationBack);
                    showPic();
                }
            }
        });

        mIvCertificationFrontDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A server URL is only cleared, while a local file is deleted first. Either way
                // the prompt returns, and for new or rejected entries the submit check then
                // requires a new front image.
                if (!isNull(otherInfoBean.getImgurl())) {
                    if (otherInfoBean.getImgurl().startsWith("http")) {
                        otherInfoBean.setImgurl("");
                    } else {
                        XtomFileUtil.deleteFile(otherInfoBean.getImgurl());
                        otherInfoBean.setImgurl("");
                    }
                }
                mIvCertificationFront.setVisibility(View.GONE);
                mTvCertificationFront.setVisibility(View.VISIBLE);
            }
        });

        mIvCertificationBackDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same for the back; an empty back passes the submit check.
                if (!isNull(otherInfoBean.getImgurl2())) {
                    if (otherInfoBean.getImgurl2().startsWith("http")) {
                        otherInfoBean.setImgurl2("");
                    } else {
                        XtomFileUtil.deleteFile(otherInfoBean.getImgurl2());
                        otherInfoBean.setImgurl2("");
                    }
                }
                mIvCertificationBack.setVisibility(View.GONE);
                mTvCertificationBack.setVisibility(View.VISIBLE);
            }
        });

        // The add link shows only when some item was rejected and fewer than three entries exist;
        // for a newly added entry the list already contains it.
        if (!isAllPassed && otherInfoBeens.size() < 3) {
            mTvAdd.setVisibility(View.VISIBLE);
        } else {
            mTvAdd.setVisibility(View.GONE);
        }
        layoutCertificationContainer.addView(layout, lp);
    }
}
