/*
 * Runs the screen where a user either applies to become a farmer (type 1) or edits their profile,
 * collecting form fields and up to six photos before sending them to the server. Photos come from
 * the camera or the album through imageWay. The avatar is sent to a crop activity, and every other
 * photo is shrunk by CompressPicTask. On submit, the farmer path's AUTH_SAVE success stores authid
 * and starts a chain of uploads, one per FILE_UPLOAD success, with curImg walking through the
 * slots. The profile path uploads at most the avatar. Both paths end with clientLogin, which
 * stores the refreshed user, posts it on EventBus and closes the screen. curImg is shared state:
 * it picks the photo slot a picked image fills and, during upload, the next file to send.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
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
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.ProvinceCityDistrict;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.db.CityDBClient;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.RegexUtils;
import com.welvatro.yjnh.view.ProvinceCityDialog;
import com.welvatro.yjnh.view.YjnhImageWay;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.util.XtomBaseUtil;
import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 成为农户
 */
public class ApplyFarmerActivity extends BaseActivity implements
        View.OnClickListener {
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_text)
    TextView titleText;

    @Bind(R.id.edt_name)
    EditText edtName;
    @Bind(R.id.edt_mobile)
    EditText edtMobile;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.layout_address)
    LinearLayout layoutAddress;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    /**
     * Label that showRole fills in; the chosen code itself is kept in role.
     */
    @Bind(R.id.tv_role)
    TextView TvRole;
    /**
     * Each photo slot has three views: an ImageView preview, a TextView placeholder and a
     * clickable FrameLayout that sets curImg. CompressPicTask shows the preview and hides the
     * placeholder once a compressed image is ready.
     */
    @Bind(R.id.iv_ID_front)
    ImageView ivIDFront;
    @Bind(R.id.tv_ID_front)
    TextView tvIDFront;
    @Bind(R.id.layout_ID_front)
    FrameLayout layoutIDFront;
    @Bind(R.id.iv_ID_back)
    ImageView ivIDBack;
    @Bind(R.id.tv_ID_back)
    TextView tvIDBack;
    @Bind(R.id.layout_ID_back)
    FrameLayout layoutIDBack;
    @Bind(R.id.iv_certification_front)
    ImageView ivCertificationFront;
    @Bind(R.id.tv_certification_front)
    TextView tvCertificationFront;
    @Bind(R.id.layout_certification_front)
    FrameLayout layoutCertificationFront;
    @Bind(R.id.iv_certification_back)
    ImageView ivCertificationBack;
    @Bind(R.id.tv_certification_back)
    TextView tvCertificationBack;
    @Bind(R.id.layout_certification_back)
    FrameLayout layoutCertificationBack;
    /**
     * Slot 6 is optional: submit validation never asks for it, and it is uploaded only when
     * cer_back_1_path is set.
     */
    @Bind(R.id.iv_certification_back_1)
    ImageView ivCertificationBack_1;
    @Bind(R.id.tv_certification_back_1)
    TextView tvCertificationBack_1;
    @Bind(R.id.layout_certification_back_1)
    FrameLayout layoutCertificationBack_1;
    /**
     * Checked and sent only on the type 1 application path.
     */
    @Bind(R.id.edt_id_card)
    EditText edtIdCard;

    @Bind(R.id.layout_sex)
    LinearLayout layoutSex;
    @Bind(R.id.layout_role)
    LinearLayout layoutRole;

    @Bind(R.id.layout_ID_card)
    LinearLayout layoutIDCard;
    /**
     * Hidden when details were passed in, so the photo slots are not shown in edit mode.
     */
    @Bind(R.id.layout_image)
    LinearLayout layoutImage;
    /**
     * REQUEST_ALBUM and REQUEST_CAMERA are handed to YjnhImageWay. REQUEST_CUT tags the crop
     * activity. onActivityResult tells the three apart by these values, so they must stay
     * distinct.
     */
    private static final int REQUEST_CAMERA = 4;
    private static final int REQUEST_ALBUM = 5;
    private static final int REQUEST_CUT = 6;
    /**
     * Read from the "type" extra. Type 1 takes the application path with ID and photo checks and
     * the upload chain. Any other value sends clientSave, and the callbacks also treat 2 specially
     * for the success message.
     */
    private int type = 0; // 1 -- 申请农户 其他 -- 修改资料
    /**
     * Slot index: 1 avatar, 2 ID front, 3 ID back, 4 certificate front, 5 certificate back, 6
     * extra certificate page. The click handlers set it before picking, and fileUpload advances it
     * after each send.
     */
    private int curImg = 0;
    /**
     * Id returned by AUTH_SAVE; every upload in the application chain passes it so the files
     * attach to that application.
     */
    private String authid = "";
    /**
     * "1" or "2", set only by showRole.
     */
    private String role;
    private String sex, addressStr;
    /**
     * Local file paths of the chosen images. After compression they hold the compressed copy.
     * avatar_path is repointed at the crop output file by getTempFile.
     */
    private String avatar_path, id_front_path, id_back_path, cer_front_path,
            cer_back_path, cer_back_1_path;
    /**
     * Profile passed as the "client" extra; when non-null the form is prefilled from it.
     */
    private ClientDetails details;
    /**
     * Built on the first address click and reused afterwards, so its listener is attached only
     * once.
     */
    private ProvinceCityDialog dialog;
    /**
     * Read from shared preferences in onCreate and sent only with the farmer application.
     */
    private String lat, lng;
    private YjnhImageWay imageWay;

    /**
     * The layout is set and views are bound before super.onCreate, so anything the base class does
     * during its onCreate already sees injected views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_farmer);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // The camera, album and crop activities can outlive this one. The saved paths and curImg
        // are restored here so a returning result still lands in the right slot.
        if (savedInstanceState == null) {
            imageWay = new YjnhImageWay(mContext, REQUEST_ALBUM, REQUEST_CAMERA);
        } else {
            avatar_path = savedInstanceState.getString("avatar_path");
            id_front_path = savedInstanceState.getString("id_front_path");
            id_back_path = savedInstanceState.getString("id_back_path");
            cer_front_path = savedInstanceState.getString("cer_front_path");
            cer_back_path = savedInstanceState.getString("cer_back_path");
            cer_back_1_path = savedInstanceState.getString("cer_back_1_path");
            curImg = savedInstanceState.getInt("curImg", 0);
            imageWay = new YjnhImageWay(mContext, REQUEST_ALBUM, REQUEST_CAMERA);
        }
        // This anonymous subclass is the instance kept for the rest of the activity. It overrides
        // album to pick with ACTION_GET_CONTENT below API 19 and ACTION_PICK on MediaStore images
        // otherwise. It starts the picker from this activity so the result reaches
        // onActivityResult here.
        imageWay = new YjnhImageWay(mContext, REQUEST_ALBUM, REQUEST_CAMERA) {
            @SuppressWarnings("deprecation")
            @Override
            public void album() {
                Intent pickIntent;
                if (Build.VERSION.SDK_INT < 19) {
                    pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    pickIntent.setType("image/*");
                } else {
                    pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                ApplyFarmerActivity.this.startActivityForResult(pickIntent, albumRequestCode);
            }

        };

        // Relies on getExras having already filled details from the intent; in edit mode the photo
        // section is hidden and the fields prefilled.
        if (details != null) {
            layoutImage.setVisibility(View.GONE);
            setData();
        }
        // The district table backs the address picker. When it is empty the full list is fetched,
        // and the DISTRICT_LIST success branch writes it through SaveDistrictTask.
        cityDBClient = new CityDBClient(mContext);
        if (cityDBClient.getDataCount() == 0) {
            getNetWorker().getDistrictList("-2");
        }
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");
    }

    /**
     * Writes exactly the keys onCreate reads back on recreation; keep both sides in step when
     * adding a slot.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (imageWay != null) {
            outState.putString("avatar_path", avatar_path);
            outState.putString("id_front_path", id_front_path);
            outState.putString("id_back_path", id_back_path);
            outState.putString("cer_front_path", cer_front_path);
            outState.putString("cer_back_path", cer_back_path);
            outState.putString("cer_back_1_path", cer_back_1_path);
            outState.putInt("curImg", curImg);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 后台请求执行之前调用，进行一些检查、提示操作
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // Shows a blocking progress dialog for the submit and upload requests. callAfterDataBack
        // cancels it for the same three cases, so the two switches must list the same set.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case AUTH_SAVE:
            case CLIENT_SAVE:
            case FILE_UPLOAD:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    // 请求结束后调用 , 进行一些UI操作
    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {

            case AUTH_SAVE:
            case CLIENT_SAVE:
            case FILE_UPLOAD:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    // 请求成功后调用 , 处理响应数据
    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();

        switch (information) {
            case AUTH_SAVE:
                // Assumes the result array has at least one element; its first entry is the
                // application id. For type 1 the avatar is required, so the upload chain always
                // starts at slot 1 from here.
                HemaArrayResult<String> tResult = (HemaArrayResult<String>) baseResult;
                authid = tResult.getObjects().get(0);
                if (!isNull(avatar_path)) {
                    curImg = 1;
                    fileUpload();
                }
                break;
            // Profile path. If a new avatar was picked it is uploaded alone with the first
            // argument "1". Its FILE_UPLOAD success then skips the chain, since type is not 1, and
            // calls clientLogin. Without an avatar, clientLogin is sent and the screen closes with
            // RESULT_OK after 1500 ms.
            case CLIENT_SAVE:
                XtomToastUtil.showShortToast(mContext, "保存成功");
                if (!isNull(avatar_path)) {
                    getNetWorker().fileUpload(
                            getApplicationContext().getUser_2().getToken(), "1",
                            "0", "0", "0", "无", avatar_path);
                } else {
                    getNetWorker().clientLogin();
                    titleText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, 1500);
                }
                break;
            case FILE_UPLOAD:
                // fileUpload has already advanced curImg past the slot just sent. Without the
                // extra page the limit is 5: after slot 5 is sent curImg is 6, and 6 <= 5 fails,
                // so five files go up. With it the limit is 6, and slots 1 through 6 are sent
                // before 7 <= 6 ends the chain.
                if (type == 1 && curImg <= (isNull(cer_back_1_path) ? 5 : 6)) {//图片未上传完
                    fileUpload();
                    break;
                }
                // Reached once the last upload succeeds. It shows a message by type, then
                // refreshes the user through clientLogin.
                if (type == 1) {
                    showTextDialog("申请成功");
                } else if (type == 2) {
                    showTextDialog("保存成功");
                } else
                    showTextDialog("操作成功");
                getNetWorker().clientLogin();
                break;
            case CLIENT_LOGIN:
                // Replaces the stored user with the fresh copy from the server. It broadcasts it
                // as an EventBusMsg of type 1 so other screens can update, then closes this one.
                HemaArrayResult<User> uResult = (HemaArrayResult<User>) baseResult;
                User user = uResult.getObjects().get(0);
                getApplicationContext().setUser(user);
                EventBusMsg msg = new EventBusMsg();
                msg.setType(1);
                msg.setUser(user);
                EventBus.getDefault().post(msg);
                finish();
                break;
            case DISTRICT_LIST:
                // An empty or null list is ignored and leaves the local table unchanged. A
                // non-empty one is written off the main thread.
                HemaPageArrayResult<ProvinceCityDistrict> districtResult = (HemaPageArrayResult<ProvinceCityDistrict>) baseResult;
                ArrayList<ProvinceCityDistrict> districts = districtResult.getObjects();
                if (districts != null && districts.size() > 0) {
                    new SaveDistrictTask().execute(districts);
                }
                break;
        }
    }

    // 请求成功，但是业务错误时调用
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        // Server-side rejections. A failed CLIENT_LOGIN still closes the screen. Requests not
        // listed here, including CLIENT_SAVE, show nothing.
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
        }
    }

    // 请求失败时调用
    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        // Network-level failures, handled the same way as server rejections.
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
        }
    }

    /**
     * Sends the file for the slot in curImg with that slot's fixed type code and authid, then
     * increments curImg. The next FILE_UPLOAD success uses the new value to decide whether to
     * continue. If curImg matches no case nothing is sent, but it is still incremented.
     */
    private void fileUpload() {
        User user = getApplicationContext().getUser_2();
        String token = user.getToken();
        switch (curImg) {
            case 1:
                getNetWorker().fileUpload(token, "15", authid, "0", "0", "无",
                        avatar_path);
                break;
            case 2:
                getNetWorker().fileUpload(token, "11", authid, "0", "0", "无",
                        id_front_path);
                break;
            case 3:
                getNetWorker().fileUpload(token, "12", authid, "0", "0", "无",
                        id_back_path);
                break;
            case 4:
                getNetWorker().fileUpload(token, "13", authid, "0", "0", "无",
                        cer_front_path);
                break;
            case 5:
                getNetWorker().fileUpload(token, "14", authid, "0", "0", "无",
                        cer_back_path);
                break;
            case 6:
                getNetWorker().fileUpload(token, "18", authid, "0", "0", "无",
                        cer_back_1_path);
                break;

        }
        curImg++;
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {
        // A missing "type" extra gives 0, which takes the profile-save path; a missing "client"
        // extra leaves details null.
        type = getIntent().getIntExtra("type", 0);
        details = (ClientDetails) getIntent().getSerializableExtra("client");
    }

    @Override
    protected void setListener() {
        // The title follows type; the right title button is the submit button handled in onClick.
        if (type == 1) {
            titleText.setText("农户认证");
        } else {
            titleText.setText("修改资料");
        }
        titleRightBtn.setText("提交");
    }

    /**
     * details.getNickname() must be non-null, because its length places the cursor at the end of
     * the name.
     */
    private void setData() {
        sex = details.getSex();
        addressStr = details.getAddress();
        ImageUtils.loadAvatar(mContext, details.getAvatar(), ivAvatar);
        tvSex.setText(details.getSex());
        edtMobile.setText(details.getMobile());
        tvAddress.setText(details.getAddress());
        edtName.setText(details.getNickname());
        edtName.setSelection(details.getNickname().length());
    }

    CityDBClient cityDBClient;

    /**
     * Only RESULT_OK results are handled, and super.onActivityResult is called only for them. A
     * cancelled camera, album or crop leaves the slot as it was.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    camera();
                    break;
                case REQUEST_ALBUM:
                    album(data);
                    break;
                case REQUEST_CUT:
                    String imageUrl = ImageDownloader.Scheme.FILE.wrap(avatar_path);
                    ImageLoader.getInstance().displayImage(imageUrl, ivAvatar, ImageUtils.avatarImageOptions);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stores the path imageWay reports for the photo just taken in the slot named by curImg. The
     * avatar goes on to the crop step, and the other slots are compressed, with the raw path kept
     * until compression succeeds.
     */
    private void camera() {
        switch (curImg) {
            case 1:
                avatar_path = imageWay.getCameraImage();
                editImage(avatar_path, REQUEST_CUT);
                break;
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
     * Wraps the local path as a file Uri and hands it to the crop activity under the given request
     * code.
     */
    private void editImage(String path, int requestCode) {
        final File file = new File(path);
        Uri outputFileUri = Uri.fromFile(file);
        startPhotoZoom(outputFileUri, requestCode);
    }

    /**
     * @param data 相册
     */
    private void album(Intent data) {
        String picturePath = "";
        if (data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {
                // Reset to null so that a missing row, a missing column or a stored "null" value
                // all reach the "not found" toast below.
                picturePath = null;
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex >= 0) {
                        picturePath = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
                if (picturePath == null || picturePath.equals("null")) {
                    Toast toast = Toast.makeText(mContext, "抱歉，没有找到图片", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
            } else {
                // Without a cursor the Uri path is used directly, and a file that does not exist
                // is rejected with the same toast.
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
            // The same slot dispatch as camera: the avatar is cropped and every other slot is
            // compressed.
            switch (curImg) {
                case 1:
                    avatar_path = picturePath;
                    editImage(avatar_path, REQUEST_CUT);
                    break;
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
     * Asks the system crop activity for a square 640 by 640 JPEG. With return-data false, the
     * image is written to the temp file instead of being returned in the Intent. The result
     * arrives with the given request code, which is REQUEST_CUT.
     */
    private void startPhotoZoom(Uri uri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // getTempUri also repoints avatar_path at the new temp file, which is why the REQUEST_CUT
        // branch and any later upload use the cropped image.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 640);
        intent.putExtra("aspectY", 640);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, requestCode);
    }

    private Uri getTempUri() {
        return Uri.fromFile(getTempFile());
    }

    /**
     * Creates the temp directory if needed, then an empty .jpg whose name comes from
     * XtomBaseUtil.getFileName. An IOException from createNewFile is swallowed, so the File is
     * returned either way.
     */
    private File getTempFile() {
        String savedir = XtomFileUtil.getTempFileDir(mContext);
        final File dir = new File(savedir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        avatar_path = savedir + XtomBaseUtil.getFileName() + ".jpg";
        final File file = new File(avatar_path);
        try {
            file.createNewFile();
        } catch (IOException e) {
        }
        return file;
    }

    // 点击事件
    @Override
    @OnClick({R.id.title_left_btn, R.id.title_right_btn, R.id.iv_avatar,
            R.id.layout_sex, R.id.layout_address, R.id.layout_role,
            R.id.layout_ID_front, R.id.layout_ID_back,
            R.id.layout_certification_front, R.id.layout_certification_back,
            R.id.layout_certification_back_1

    })
    public void onClick(View v) {
        // Each photo slot sets curImg before showPic, because the later activity result and
        // compression read curImg to know which slot to fill.
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.iv_avatar:
                curImg = 1;
                showPic();
                break;
            case R.id.layout_sex:
                showSex();
                break;
            case R.id.layout_address:
                // The listener turns the three wheel indexes into names. Any level reading "暂无"
                // becomes empty, so with only a province and a district the address is those two
                // names joined.
                if (dialog == null) {
                    dialog = new ProvinceCityDialog(mContext).builder();
                    dialog.setListener(new ProvinceCityDialog.onSelectedItemListener() {

                        @Override
                        public void onSelected(int prov, int city, int town) {
                            String pStr = dialog.getProvinceDatas().get(prov);
                            String cStr = dialog.getCityDatas().get(city);
                            String tStr = dialog.getCountyDatas().get(town);
                            if (cStr.equals("暂无")) {
                                cStr = "";
                            }
                            if (tStr.equals("暂无")) {
                                tStr = "";
                            }
                            addressStr = pStr + cStr + tStr;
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
            // The checks run in this order: name, sex, mobile present and passing
            // RegexUtils.judgeMobile, address, role. Type 1 also needs a valid ID number and photo
            // slots 1 to 5. Each failure shows one message and stops, and only the last branches
            // send a request.
            case R.id.title_right_btn:
                String uname = edtName.getText().toString().trim();
                String mobile = edtMobile.getText().toString().trim();
                String id = edtIdCard.getText().toString().trim();

                if (isNull(uname)) {
                    showTextDialog("请输入姓名!");
                    return;
                }
                if (isNull(sex)) {
                    showTextDialog("请选择性别!");
                    return;
                }
                // The mobile branches lack a return but sit in an else-if chain, so they still
                // skip both requests and fall through to break.
                if (isNull(mobile)) {
                    showTextDialog("请输入电话号码");
                } else if (!RegexUtils.judgeMobile(mobile)) {
                    showTextDialog("电话号码输入不正确");
                } else if (isNull(addressStr)) {
                    showTextDialog("请选择地址!");
                    return;
                } else if (isNull(role)) {
                    showTextDialog("请选择农户身份!");
                    return;
                } else if (type == 1) {
                    if (isNull(id)) {
                        showTextDialog("请输入身份证号码");
                        return;
                    } else if (!RegexUtils.judgeIdNum(id)) {
                        showTextDialog("请输入有效身份证号");
                        return;
                    } else if (isNull(avatar_path)) {
                        showTextDialog("请选择头像!");
                        return;
                    } else if (isNull(id_front_path)) {
                        showTextDialog("请选择身份证正面照片!");
                        return;
                    } else if (isNull(id_back_path)) {
                        showTextDialog("请选择身份证反面照片!");
                        return;
                    } else if (isNull(cer_front_path)) {
                        showTextDialog("请选择土地封面照片!");
                        return;
                    } else if (isNull(cer_back_path)) {
                        showTextDialog("请选择土地证内容!");
                        return;
                    }

                    getNetWorker().applyFarmer(
                            getApplicationContext().getUser_2().getToken(),
                            uname, sex, addressStr, mobile, id, role, lat, lng);
                } else {
                    // The profile save sends no role, ID or photos; an avatar picked here is
                    // uploaded after CLIENT_SAVE succeeds.
                    getNetWorker().clientSave(
                            getApplicationContext().getUser_2().getToken(),
                            uname, sex, mobile, addressStr, "", "");
                }
                break;
        }
    }

    /**
     * Offers camera or album through imageWay. The result comes back through onActivityResult and
     * fills the slot curImg held when the sheet was opened.
     */
    public void showPic() {
        new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("相机", ActionSheetDialog.SheetItemColor.Black,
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
                        }).show();
    }

    /**
     * Sets both the sex value sent on submit and its label; setData can also fill them from
     * details.
     */
    public void showSex() {
        new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(
                        "男",
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                sex = "男";
                                tvSex.setText(sex);
                            }
                        })
                .addSheetItem(
                        "女",
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                sex = "女";
                                tvSex.setText(sex);
                            }
                        }).show();
    }

    /**
     * Stores the role code sent with the application ("1" or "2") and shows its matching label.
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
                                role = "1";
                                TvRole.setText("普通农户");
                            }
                        })
                .addSheetItem("代理农户 ",
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                role = "2";
                                TvRole.setText("代理农户");
                            }
                        }).show();
    }

    /**
     * Replaces the whole local district table: it clears it, then inserts every fetched row on a
     * background thread, with a progress dialog shown around the work.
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
        protected void onPostExecute(Void aVoid) {
            cancelProgressDialog();
        }
    }

    /**
     * 加载图片
     */
    private class ImageTask extends XtomImageTask {
        public ImageTask(ImageView imagView, String string, Object object, Size imageSize) {
            super(imagView, string, object, imageSize);
        }

        public ImageTask(ImageView imagView, URL url, Object object, Size imageSize) {
            super(imagView, url, object, imageSize);
        }

        /**
         * Rounds each loaded bitmap with XtomImageUtil.getRoundedCornerBitmap at radius 500 before
         * the base class displays it.
         */
        @Override
        public void setBitmap(Bitmap bitmap) {
            super.setBitmap(XtomImageUtil.getRoundedCornerBitmap(bitmap, 500));
        }
    }

    /**
     * Compresses one picked image into the temp directory with the fixed parameters shown. It
     * returns 0 on success and 1 if anything throws.
     */
    private class CompressPicTask extends AsyncTask<String, Void, Integer> {
        /**
         * Written on the background thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground has finished.
         */
        String compressPath;

        @Override
        protected Integer doInBackground(String... params) {
            Integer code;
            try {
                String path = params[0];
                String savedir = XtomFileUtil.getTempFileDir(mContext);
                compressPath = XtomImageUtil.compressPictureWithSaveDir(
                        path, 3000, 640, 100, savedir, mContext);
                code = 0;
            } catch (Exception e) {
                code = 1;
            }
            return code;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog("正在压缩图片");
        }

        @Override
        protected void onPostExecute(Integer result) {
            cancelProgressDialog();
            // The slot is taken from curImg as it stands when the task finishes, so curImg must
            // not change while compression runs. Slot 1 never reaches here, because the avatar is
            // cropped instead.
            switch (result) {
                case 0:
                    if (curImg == 2) {
                        id_front_path = compressPath;
                        ivIDFront.setVisibility(View.VISIBLE);
                        tvIDFront.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext,
                                compressPath, ivIDFront);
                    } else if (curImg == 3) {
                        id_back_path = compressPath;
                        ivIDBack.setVisibility(View.VISIBLE);
                        tvIDBack.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext, compressPath, ivIDBack);
                    } else if (curImg == 4) {
                        cer_front_path = compressPath;
                        ivCertificationFront.setVisibility(View.VISIBLE);
                        tvCertificationFront.setVisibility(View.GONE);
                        ImageUtils.loadLocalImage(mContext,
                                compressPath, ivCertificationFront);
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
                // On failure the slot keeps the uncompressed path set before the task started, and
                // its preview stays hidden.
                case 1:
                    showTextDialog("图片压缩失败");
                    break;
            }
        }
    }

}
