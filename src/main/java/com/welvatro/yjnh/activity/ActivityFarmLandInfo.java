/*
 * Lets a user attach up to three land-certificate photos: with the role extra "1" it edits
 * existing land info, and otherwise it applies with a name and a farmer role. Tapping a slot
 * records it in curImg, and an action sheet opens the camera or the gallery. onActivityResult
 * resolves the image path, and CompressPicTask compresses it and shows it in that slot. Submitting
 * validates the input, fills params with the filled slot numbers and sends a save request; the id
 * it returns drives a chain of fileUpload calls, each started from the previous upload's success
 * callback. When the queue empties, an EventBus message is posted and the screen closes with
 * RESULT_OK.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.LandInfo;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.CusImageView;
import com.welvatro.yjnh.view.YjnhImageWay;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 农户信息
 */
public class ActivityFarmLandInfo extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes handed to YjnhImageWay and matched again in onActivityResult to tell a camera
     * result from a gallery result.
     */
    private static final int REQUEST_CAMERA = 4;
    private static final int REQUEST_ALBUM = 5;
    private EditText mEtName;
    private TextView mTvRole;
    private CusImageView landOneIv, landTwoIv, landThreeIv;
    private ImageView landOneAdd, landTwoAdd, landThreeAdd;
    private LinearLayout layoutName, layoutOther;
    private ImageButton titleLeft;
    private TextView titleRight;
    private TextView titleText;
    /**
     * Slot being edited, 1 to 3, or 0 before any tap. Camera results, gallery results, compression
     * output and fileUpload all read it, and fileUpload overwrites it with the slot it is
     * uploading.
     */
    private int curImg = 0;//1：第一张；2：第二张；3：第三张；
    private YjnhImageWay imageWay;
    /**
     * Local file paths of the three slot images, first the raw picked path and then the compressed
     * copy. Submission requires the first two; the third is optional.
     */
    private String cer_front_path, cer_back_path, cer_back_1_path;
    /**
     * Set to "1" or "2" by showRole. While it is empty, submission is blocked whenever the name
     * layout is shown.
     */
    private String farmer_role = "";
    private User user;
    /**
     * Becomes true once any photo is picked or taken; only checked on submit when role is "1".
     */
    private boolean is_Modify = false;
    private LandInfo landInfo = null;
    /**
     * Queue of slot numbers, as strings, still to upload, head first. It is built on submit and
     * shrinks by one on each upload success.
     */
    private ArrayList<String> params = new ArrayList<String>();
    /**
     * Copied from the intent extra "role". It may be null if the extra is absent, and every check
     * here treats that the same as any value other than "1".
     */
    private String role = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_farm_land_info);
        super.onCreate(savedInstanceState);
        user = BaseApplication.getInstance().getUser_2();
        // After recreation, the slot paths and curImg saved in onSaveInstanceState are restored,
        // so a camera or gallery result that arrives after the activity was rebuilt still lands in
        // the right slot.
        if (savedInstanceState == null) {
            imageWay = new YjnhImageWay(mContext, REQUEST_ALBUM, REQUEST_CAMERA);
        } else {
            cer_front_path = savedInstanceState.getString("cer_front_path");
            cer_back_path = savedInstanceState.getString("cer_back_path");
            cer_back_1_path = savedInstanceState.getString("cer_back_1_path");
            curImg = savedInstanceState.getInt("curImg", 0);
            imageWay = new YjnhImageWay(mContext, REQUEST_ALBUM, REQUEST_CAMERA);
        }

        // This instance replaces the one built above and is the one all later calls use. It
        // overrides album so the picker intent depends on the API level, and the result returns
        // through onActivityResult under the base class's album request code.
        imageWay = new YjnhImageWay(mContext, REQUEST_ALBUM, REQUEST_CAMERA) {
            @Override
            public void album() {
                Intent pickIntent;
                // Below API 19 a generic content request filtered to images is used; from 19 on,
                // the media store image picker opens directly. Both return a Uri that
                // album(Intent) turns into a file path.
                if (Build.VERSION.SDK_INT < 19) {
                    pickIntent = new Intent(
                            Intent.ACTION_GET_CONTENT);
                    pickIntent.setType("image/*");
                } else {
                    pickIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }

                ActivityFarmLandInfo.this.startActivityForResult(pickIntent, albumRequestCode);
            }
        };
        // role is only assigned in getExras, so this branch depends on that having run. Role "1"
        // shows the photo-only layout and loads existing land info; any other value shows the name
        // and role inputs and loads nothing.
        if ("1".equals(role)) {
            layoutOther.setVisibility(View.VISIBLE);
            layoutName.setVisibility(View.GONE);
            getNetWorker().farmer_landinfor_get(user.getToken());
        } else {
            layoutOther.setVisibility(View.GONE);
            layoutName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same keys that onCreate reads back when restoring.
        if (imageWay != null) {
            outState.putString("cer_front_path", cer_front_path);
            outState.putString("cer_back_path", cer_back_path);
            outState.putString("cer_back_1_path", cer_back_1_path);
            outState.putInt("curImg", curImg);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = ((BaseHttpInformation)
                netTask.getHttpInformation());
        // A blocking progress dialog is shown only for these three requests. callAfterDataBack
        // closes it for the same three, so the two lists must stay in step.
        switch (information) {
            case FARMER_LANDINFOR_GET:
            case FARMERLAND_AUTHSAVE:
            case FILE_UPLOAD:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = ((BaseHttpInformation)
                netTask.getHttpInformation());
        // Mirrors the list in callBeforeDataBack so each dialog it opened is closed.
        switch (information) {
            case FARMER_LANDINFOR_GET:
            case FARMERLAND_AUTHSAVE:
            case FILE_UPLOAD:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = ((BaseHttpInformation)
                netTask.getHttpInformation());
        switch (information) {
            // Either save request returns an id as the first string of its result. Every photo
            // upload is tied to that id, so it is stored before the upload chain starts from the
            // head of params. If the result or its list is null, nothing is uploaded.
            case LAND_AUTHSAVE:
            case FARMERLAND_AUTHSAVE:
                HemaArrayResult<String> sResult = (HemaArrayResult<String>) baseResult;
                if (sResult != null && sResult.getObjects() != null) {
                    auth_id = sResult.getObjects().get(0);
                    fileUpload();
                }
                break;
            case FILE_UPLOAD:
                // The head of params is the slot just uploaded. Example: params ["1","3"] sends
                // slot 1; removing it leaves ["3"], so slot 3 is sent next. After that success the
                // list is empty and the success branch runs.
                params.remove(0);
                if (params.size() > 0) {
                    fileUpload();
                } else {
                    showTextDialog("操作成功");
                    // Message type 19 is posted to the default EventBus. The 300 ms delay lets the
                    // success dialog show before the activity ends with RESULT_OK.
                    EventBusMsg eventBusMsg = new EventBusMsg();
                    eventBusMsg.setType(19);
                    EventBus.getDefault().post(eventBusMsg);
                    titleLeft.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, 300);
                }
                break;
            case FARMER_LANDINFOR_GET:
                HemaArrayResult<LandInfo> bResult = (HemaArrayResult<LandInfo>) baseResult;
                // Only the first LandInfo is used; an empty or null list leaves the slots as they
                // were.
                if (bResult != null && bResult.getObjects() != null && bResult.getObjects().size() != 0) {
                    landInfo = bResult.getObjects().get(0);
                    refershLandInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Id returned by the save request; set before the first fileUpload call and sent with every
     * upload.
     */
    private String auth_id;

    /**
     * Uploads the slot at the head of params and writes that slot into curImg. The chain only
     * continues from the FILE_UPLOAD success callback. A queued slot whose path is empty would
     * send nothing and leave the chain waiting, which is why submit queues only slots that have a
     * path.
     */
    private void fileUpload() {
        User user = this.getApplicationContext()
                .getUser_2();
        String token = user.getToken();
        curImg = Integer.parseInt(params.get(0));
        switch (curImg) {
            // The keytype for slots 1 and 2 depends on the stored user's role: "23" and "24" for
            // role "1", "29" and "30" otherwise. Slot 3 always uses "25". The two "0" arguments
            // and "无" are the same for every slot.
            case 1:
                if (!isNull(cer_front_path)) {
                    String keytype;
                    if ("1".equals(user.getRole()))
                        keytype = "23";
                    else
                        keytype = "29";
                    getNetWorker().fileUpload(token,
                            keytype,
                            auth_id,
                            0 + "",
                            0 + "",
                            "无",
                            cer_front_path);
                }
                break;
            case 2:
                if (!isNull(cer_back_path)) {
                    String keytype;
                    if ("1".equals(user.getRole()))
                        keytype = "24";
                    else
                        keytype = "30";
                    getNetWorker().fileUpload(token,
                            keytype,
                            auth_id,
                            0 + "",
                            0 + "",
                            "无",
                            cer_back_path);
                }
                break;
            case 3:
                if (!isNull(cer_back_1_path)) {
                    getNetWorker().fileUpload(token,
                            "25",
                            auth_id,
                            0 + "",
                            0 + "",
                            "无",
                            cer_back_1_path);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed pickers are ignored entirely, including the call to super, so no
        // slot changes.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // The camera path comes from imageWay.getCameraImage(), so the Intent data is
                    // not used here; the gallery result needs the Uri in data.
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
     * Stores the camera file path in the slot chosen by curImg and starts compression. With curImg
     * 0 nothing is stored, though is_Modify is still set.
     */
    private void camera() {
        switch (curImg) {
            case 1:
                cer_front_path = imageWay.getCameraImage();
                new CompressPicTask().execute(cer_front_path);
                break;
            case 2:
                cer_back_path = imageWay.getCameraImage();
                new CompressPicTask().execute(cer_back_path);
                break;
            case 3:
                cer_back_1_path = imageWay.getCameraImage();
                new CompressPicTask().execute(cer_back_1_path);
                break;
            default:
                break;
        }
        is_Modify = true;
    }

    /**
     * Resolves the picked Uri to a file path, first through the media store DATA column. If the
     * resolver returns no cursor, the Uri's own path is treated as a file path. A missing row, a
     * missing column, a null path or the literal string "null" each give a toast and leave the
     * slot unchanged.
     */
    private void album(Intent data) {
        if (data == null) {
            return;
        }
        String picPath = null;
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picPath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (picPath == null || picPath.equals("null")) {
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
            picPath = file.getAbsolutePath();
        }
        // Same slot dispatch as camera(). The raw path is stored first and replaced by the
        // compressed path once the task succeeds.
        switch (curImg) {
            case 1:
                cer_front_path = picPath;
                new CompressPicTask().execute(cer_front_path);
                break;
            case 2:
                cer_back_path = picPath;
                new CompressPicTask().execute(cer_back_path);
                break;
            case 3:
                cer_back_1_path = picPath;
                new CompressPicTask().execute(cer_back_1_path);
                break;
            default:
                break;
        }
        is_Modify = true;
    }

    /**
     * 压缩图片任务
     */
    private class CompressPicTask extends AsyncTask<String, Void, Integer> {
        /**
         * Output path written on the background thread and read in onPostExecute; it stays null if
         * compression throws.
         */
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
            // The slot is chosen from curImg when the task finishes, not when it started. On
            // success the matching add icon is hidden so the compressed image takes its place. On
            // failure the slot keeps the raw path stored before compression.
            cancelProgressDialog();
            switch (result) {
                case 0:
                    if (curImg == 1) {
                        cer_front_path = compressPath;
                        landOneIv.setVisibility(View.VISIBLE);
                        landOneAdd.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext, compressPath, landOneIv);
                    } else if (curImg == 2) {
                        cer_back_path = compressPath;
                        landTwoIv.setVisibility(View.VISIBLE);
                        landTwoAdd.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext, compressPath, landTwoIv);
                    } else if (curImg == 3) {
                        cer_back_1_path = compressPath;
                        landThreeIv.setVisibility(View.VISIBLE);
                        landThreeAdd.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext, compressPath, landThreeIv);
                    }
                    break;
                case 1:
                    showTextDialog("图片压缩失败");
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Offers camera or gallery for the slot already recorded in curImg; both results come back
     * through onActivityResult.
     */
    public void showPic() {
        new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("相机",
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                imageWay.camera();
                            }
                        })
                .addSheetItem("从相册打开",
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                imageWay.album();
                            }
                        })
                .show();
    }

    /**
     * Shows the server images for existing land info, hiding each add icon only when its URL is
     * non-empty. The local slot paths are not filled from the server, so submitting still needs
     * new front and back photos.
     */
    public void refershLandInfo() {
        if (landInfo != null) {
            if (isNull(landInfo.getFarmimgurl())) {
                landOneAdd.setVisibility(View.VISIBLE);
            } else {
                landOneAdd.setVisibility(View.INVISIBLE);
            }
            if (isNull(landInfo.getFarmimgurl2())) {
                landTwoAdd.setVisibility(View.VISIBLE);
            } else {
                landTwoAdd.setVisibility(View.INVISIBLE);
            }
            if (isNull(landInfo.getFarmimgurl3())) {
                landThreeAdd.setVisibility(View.VISIBLE);
            } else {
                landThreeAdd.setVisibility(View.INVISIBLE);
            }
            ImageUtils.loadBigImage(mContext, landInfo.getFarmimgurl(), landOneIv);
            ImageUtils.loadBigImage(mContext, landInfo.getFarmimgurl2(), landTwoIv);
            ImageUtils.loadBigImage(mContext, landInfo.getFarmimgurl3(), landThreeIv);
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = ((BaseHttpInformation)
                netTask.getHttpInformation());
        // Any server-reported failure shows the server's message and closes the screen after one
        // second. A land info failure also prefixes a fixed text.
        switch (information) {
            case FARMER_LANDINFOR_GET:
                showTextDialog("获取土地信息失败！" + baseResult.getMsg());
                titleLeft.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case FILE_UPLOAD:
            case LAND_AUTHSAVE:
            case FARMERLAND_AUTHSAVE:
                showTextDialog(baseResult.getMsg());
                titleLeft.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = ((BaseHttpInformation)
                netTask.getHttpInformation());
        // A failed land info load closes the screen after one second. A failed save or upload only
        // shows a toast and leaves the screen open, so the user can submit again; params is
        // rebuilt on each submit.
        switch (information) {
            case FARMER_LANDINFOR_GET:
                showTextDialog("获取土地信息失败！");
                titleLeft.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case FILE_UPLOAD:
            case LAND_AUTHSAVE:
            case FARMERLAND_AUTHSAVE:
                XtomToastUtil.showShortToast(mContext, "加载失败，请稍后再试");
                break;
            default:
                break;
        }

    }

    @Override
    protected void findView() {
        titleText = (TextView) this.findViewById(R.id.title_text);
        titleLeft = (ImageButton) this.findViewById(R.id.title_left_btn);
        titleRight = (TextView) this.findViewById(R.id.title_right_btn);
        layoutName = (LinearLayout) this.findViewById(R.id.layout_name);
        mEtName = (EditText) this.findViewById(R.id.et_name);
        mTvRole = (TextView) this.findViewById(R.id.tv_role);
        landOneIv = (CusImageView) this.findViewById(R.id.land_one_iv);
        landOneAdd = (ImageView) this.findViewById(R.id.land_one_add);
        landTwoIv = (CusImageView) this.findViewById(R.id.land_two_iv);
        landTwoAdd = (ImageView) this.findViewById(R.id.land_two_add);
        layoutOther = (LinearLayout) this.findViewById(R.id.layout_other);
        landThreeIv = (CusImageView) this.findViewById(R.id.land_three_iv);
        landThreeAdd = (ImageView) this.findViewById(R.id.land_three_add);
    }

    @Override
    protected void getExras() {
        // Null if the extra is missing.
        role = getIntent().getStringExtra("role");
    }

    @Override
    protected void setListener() {
        // Title text follows the same role split as the layouts in onCreate.
        if ("1".equals(role)) {
            titleText.setText("土地信息");
        } else {
            titleText.setText("成为农户");
        }
        titleLeft.setOnClickListener(this);
        titleRight.setVisibility(View.VISIBLE);
        landOneIv.setOnClickListener(this);
        landOneAdd.setOnClickListener(this);
        landTwoIv.setOnClickListener(this);
        landTwoAdd.setOnClickListener(this);
        landThreeIv.setOnClickListener(this);
        landThreeAdd.setOnClickListener(this);
        mTvRole.setOnClickListener(this);
        titleRight.setOnClickListener(this);
    }

    /**
     * Stores "1" or "2" in farmer_role and shows the chosen label. Dismissing the sheet keeps the
     * earlier value.
     */
    public void showRole() {
        new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("普通农户",
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                farmer_role = "1";
                                mTvRole.setText("普通农户");
                            }
                        })
                .addSheetItem("代理农户 ",
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                farmer_role = "2";
                                mTvRole.setText("代理农户");
                            }
                        })
                .show();
    }

    @Override
    public void onClick(View v) {
        // With no stored user every click is ignored, including the back button, since later steps
        // need the user's token.
        if (user == null)
            return;
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_role:
                showRole();
                break;
            case R.id.land_one_iv:
            case R.id.land_one_add:
                curImg = 1;
                showPic();
                break;
            case R.id.land_two_iv:
            case R.id.land_two_add:
                curImg = 2;
                showPic();
                break;
            case R.id.land_three_iv:
            case R.id.land_three_add:
                curImg = 3;
                showPic();
                break;
            case R.id.title_right_btn:
                // Checks run in order and stop at the first failure. Unchanged photos are rejected
                // in edit mode. The name and farmer role are checked only when the name layout is
                // visible. The front and back photos are always required, and the third is
                // optional.
                if (!is_Modify && "1".equals(role)) {
                    XtomToastUtil.showShortToast(mContext, "暂无改动,请修改后再提交!");
                    return;
                }
                String name = mEtName.getText().toString();
                if (layoutName.getVisibility() == View.VISIBLE && isNull(name)) {
                    XtomToastUtil.showShortToast(mContext, "请土地证书名称!");
                    return;
                }
                if (layoutName.getVisibility() == View.VISIBLE && isNull(farmer_role)) {
                    XtomToastUtil.showShortToast(mContext, "请选择农户身份!");
                    return;
                }
                if (isNull(cer_front_path)) {
                    XtomToastUtil.showShortToast(mContext, "请上传土地证正面照!");
                    return;
                }
                if (isNull(cer_back_path)) {
                    XtomToastUtil.showShortToast(mContext, "请上传土地证反面照!");
                    return;
                }
                params.clear();
                // Slots are queued in order 1, 2, 3, and only those with a path, so each
                // fileUpload call sends one file. Example: front and back set with the third empty
                // gives ["1","2"] and two uploads.
                if (!isNull(cer_front_path)) {
                    params.add("1");
                }
                if (!isNull(cer_back_path)) {
                    params.add("2");
                }
                if (!isNull(cer_back_1_path)) {
                    params.add("3");
                }
                // Edit mode sends only the token; apply mode also sends the typed name and the
                // chosen farmer role. Either success starts the upload chain.
                if ("1".equals(role))
                    getNetWorker().farmerland_authsave(user.getToken());
                else
                    getNetWorker().land_authsave(user.getToken(), name, farmer_role);
                break;
        }
    }
}
