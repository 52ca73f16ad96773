/*
 * Profile completion screen that collects nickname, sex, area, age, signature, phone and an
 * avatar, sends them to the server, then logs the user in. With intent extra type 1 it registers a
 * new account through clientAdd, and the token returned drives a clientSave; with type 2 it loads
 * the current user through clientGet and saves edits with clientSave. Each network step starts the
 * next from callBackForServerSuccess: save, then an avatar upload if a new local image exists,
 * then login or thirdSave, whose result stores the user, posts an EventBus message and closes this
 * screen. Text fields are edited in DataModifyActivity and come back through onActivityResult. The
 * avatar goes through camera or album and a crop to a temp JPEG whose path is held in tempPath,
 * and the local city table is downloaded once when empty and filled on a background thread.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uu.view.ActionSheetDialog;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaUtil;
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
import com.welvatro.yjnh.nettask.ImageAvatarTask;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.ProvinceCityDialog;
import com.welvatro.yjnh.view.YjnhImageWay;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import xtom.frame.XtomActivityManager;
import xtom.frame.image.load.XtomImageTask;
import xtom.frame.util.XtomBaseUtil;
import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 用户注册2
 */
public class Register2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the DataModifyActivity edits. onActivityResult routes each one back to its
     * field, and they stay apart from the plain codes 1 to 3 used for album, camera and crop
     * results.
     */
    private static final int REQUEST_NICKNAME = 0x101;
    private static final int REQUEST_AREA = 0x102;
    private static final int REQUEST_AGE = 0x103;
    private static final int REQUEST_SIGN = 0x104;
    private static final int REQUEST_PHONE = 0x105;
    /**
     * These values are what the save request sends, and the TextViews only mirror them. nickname_p
     * and sex_p start empty so the save check can reject them; the rest may stay null.
     */
    private String nickname_p = "";// 昵称
    private String sex_p = "";// 性别
    private String area_p;// 地址
    private String age_p;// 年龄
    private String sign_p;// 签名
    private String phone_p;// 手机号
    /**
     * Mode read from the intent in getExras. With 1 a new account is registered with the
     * credentials passed in, and with 2 the logged-in user is edited. With any other value the
     * save button validates but sends nothing.
     */
    private int type = 0;
    /**
     * Token used for clientSave and the avatar upload. In registration it is filled from the
     * clientAdd result, and in edit mode from the current user.
     */
    private String token = "";
    // 左上角按钮
    private ImageButton left;
    // 标题
    private TextView title;
    // 右上角按钮
    private Button right;
    private LinearLayout ll_nickname;
    private LinearLayout ll_sex;
    private LinearLayout ll_area;
    private LinearLayout ll_age;
    private LinearLayout ll_sign;
    private LinearLayout ll_phone;
    private TextView nickname;
    private TextView sex;
    private TextView age;
    private TextView sign;
    private TextView phone;
    private ImageView avatar;
    private TextView tv_area;
    /**
     * Registration inputs from the intent, read only when type is 1. username and password are
     * reused for clientLogin after the save or upload.
     */
    private String username;
    private String password;
    private String tempToken;
    private String invite_phone;
    /**
     * Path of the avatar to show or upload. getTempFile sets it to the local crop output and
     * setData sets it to the stored user's avatar, so a value starting with http means there is no
     * new image to upload.
     */
    private String tempPath;
    CityDBClient cityDBClient;
    private ProvinceCityDialog dialog;
    /**
     * City read from shared preferences at creation and sent with clientAdd.
     */
    private String distirct = "";
    /**
     * Intent flag that is copied onto the logged-in user and, after registration, decides whether
     * ApplyFarmerRoleActivity opens.
     */
    private boolean isIndex = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register2);
        super.onCreate(savedInstanceState);
        distirct = XtomSharedPreferencesUtil.get(mContext, "city");
        // imageWay is rebuilt in both branches. Only the camera image path survives recreation: it
        // is restored from the bundle written in onSaveInstanceState so camera() can still find
        // the photo.
        if (null == savedInstanceState) {
            imageWay = new YjnhImageWay(mContext, 1, 2);
        } else {
            imagePathCamera = savedInstanceState.getString("imagePathCamera");
            imageWay = new YjnhImageWay(mContext, 1, 2);
        }
        cityDBClient = new CityDBClient(mContext);
        // The area list is downloaded only when the local city table is empty; the DISTRICT_LIST
        // success then fills the table in SaveDistrictTask.
        if (cityDBClient.getDataCount() == 0) {
            getNetWorker().getDistrictList("-2");
        }
    }

    private String imagePathCamera;
    private YjnhImageWay imageWay;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the camera output path, because the activity may be recreated while the camera app
        // is in front.
        if (null != imageWay) {
            outState.putString("imagePathCamera", imageWay.getCameraImage());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Cancelled or failed results are ignored, and so is the call to
        // super.
        if (-1 == resultCode) {
            switch (requestCode) {
                // Each DataModifyActivity result returns the edited text under content, and the
                // held value and its TextView are updated together.
                case REQUEST_NICKNAME:
                    nickname_p = data.getStringExtra("content");
                    nickname.setText(nickname_p);
                    break;
                case REQUEST_AGE:
                    age_p = data.getStringExtra("content");
                    age.setText(age_p);
                    break;
                case REQUEST_SIGN:
                    sign_p = data.getStringExtra("content");
                    sign.setText(sign_p);
                    break;
                case REQUEST_PHONE:
                    phone_p = data.getStringExtra("content");
                    phone.setText(phone_p);
                    break;
                // 相册返回
                case 1:
                    album(data);
                    break;
                // 相机返回
                case 2:
                    camera();
                    break;
                // 剪裁返回
                case 3:
                    // The crop wrote into the file made by getTempFile, whose path is in tempPath,
                    // so the avatar is loaded from there at 180 by 180.
                    imageWorker.loadImage(new ImageAvatarTask(avatar,
                            tempPath, mContext, new XtomImageTask.Size(180, 180)));
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Shared Intent for the DataModifyActivity launches below.
        Intent it = null;
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.avatar:
                showPic();
                break;
            case R.id.title_right_btn:
                // Saving needs only a nickname and a sex. The phone is optional, but when given it
                // must match the pattern.
                if (isNull(nickname_p)) {
                    XtomToastUtil.showShortToast(mContext, "请输入昵称");
                    return;
                }
                if (isNull(sex_p)) {
                    XtomToastUtil.showShortToast(mContext, "请选择性别");
                    return;
                }
                if (!isNull(phone_p)) {
                    // matches needs the whole string to fit: a 1, then a digit from 3 to 8, then
                    // nine digits, for 11 in all. An 11-digit input starting 13 passes; one
                    // starting 12, or one with 10 digits, is rejected.
                    String mobile = "^[1][3-8]\\d{9}";
                    if (!phone_p.matches(mobile)) {
                        XtomToastUtil.showShortToast(mContext, "手机号格式不正确");
                        return;
                    }
                }
                // Registration sends clientAdd first, and the profile fields only follow in
                // clientSave once its token arrives. Edit mode saves directly with the stored
                // user's token, and the chain continues in callBackForServerSuccess.
                if (type == 1) {
                    getNetWorker().clientAdd(tempToken, phone_p,
                            area_p, username
                            , password, invite_phone, distirct);
                } else if (type == 2) {
                    getNetWorker().clientSave(getApplicationContext().getUser_2().getToken(), nickname_p,
                            sex_p, phone_p, area_p,
                            sign_p, age_p);
                }
                break;
            //昵称
            case R.id.ll_nickname:
                it = new Intent(mContext, DataModifyActivity.class);
                it.putExtra("hint_name", "昵称");
                it.putExtra("name", nickname_p);
                it.putExtra("type", 1);
                startActivityForResult(it, REQUEST_NICKNAME);
                break;
            //性别
            case R.id.ll_sex:
                showSex();
                break;
            //所在地
            case R.id.ll_area:
                // The dialog is built and given its listener once, then reused on later opens.
                if (dialog == null) {
                    dialog = new ProvinceCityDialog(mContext).builder();
                    dialog.setListener(new ProvinceCityDialog.onSelectedItemListener() {
                        @Override
                        public void onSelected(int index_province,
                                               int index_city, int index_county) {
                            // The indexes pick names from the dialog's current lists. The
                            // placeholder 暂无 becomes empty, so with no county the area is just
                            // province plus city.
                            String province = dialog.getProvinceDatas().get(index_province);
                            String city = dialog.getCityDatas().get(index_city);
                            String county = dialog.getCountyDatas().get(index_county);
                            if (city.equals("暂无")) {
                                city = "";
                            }
                            if (county.equals("暂无")) {
                                county = "";
                            }
                            area_p = province + city + county;
                            tv_area.setText(area_p);
                        }
                    });
                }
                dialog.show();

                break;
            //年龄
            case R.id.ll_age:
                it = new Intent(mContext, DataModifyActivity.class);
                it.putExtra("hint_name", "年龄");
                it.putExtra("name", age_p);
                it.putExtra("type", 6);
                startActivityForResult(it, REQUEST_AGE);
                break;
            //签名
            case R.id.ll_sign:
                it = new Intent(mContext, DataModifyActivity.class);
                it.putExtra("hint_name", "个性签名");
                it.putExtra("name", sign_p);
                it.putExtra("type", 3);
                startActivityForResult(it, REQUEST_SIGN);
                break;
            //电话
            case R.id.ll_phone:
                it = new Intent(mContext, DataModifyActivity.class);
                it.putExtra("hint_name", "手机号码");
                it.putExtra("name", phone_p);
                it.putExtra("type", 2);
                startActivityForResult(it, REQUEST_PHONE);
                break;

            default:
                break;
        }
    }

    /**
     * Offers camera or album through imageWay; the matching cases in onActivityResult then pass
     * the image on to a crop.
     */
    public void showPic() {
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
                        }).show();
    }

    /**
     * Sets sex_p directly to the chosen label, which is the value sent to the server, and mirrors
     * it in the TextView.
     */
    public void showSex() {
        new ActionSheetDialog(mContext).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("男", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                sex_p = "男";
                                sex.setText(sex_p);
                            }
                        })
                .addSheetItem("女", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                sex_p = "女";
                                sex.setText(sex_p);
                            }
                        }).show();
    }

    /**
     * Runs as each request starts and shows a progress dialog with a message for its request type.
     * callAfterDataBack closes the dialog for the same set of types; CLIENT_LOGIN and CLIENT_GET
     * get none.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_ADD:
                showProgressDialog("正在注册");
                break;
            case CLIENT_SAVE:
                showProgressDialog("正在保存");
                break;
            case FILE_UPLOAD:
                showProgressDialog("正在上传头像");
                break;
            case DISTRICT_LIST:
            case THIRD_SAVE:
                showProgressDialog("请稍后");
                break;

            default:
                break;
        }
    }

    /**
     * Closes the dialog that callBeforeDataBack opened for these request types.
     */
    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_ADD:
            case CLIENT_SAVE:
            case FILE_UPLOAD:
            case DISTRICT_LIST:
            case THIRD_SAVE:
                cancelProgressDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Drives the save flow by having each success start the next request: add, then save, then an
     * optional upload, then login or thirdSave.
     */
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_ADD:
                XtomToastUtil.showShortToast(mContext, "注册成功");
                // The first object of the clientAdd result is the new token. It is kept in token
                // for the save and the upload that follow.
                HemaArrayResult<String> tResult = (HemaArrayResult<String>) baseResult;
                token = tResult.getObjects().get(0);
                getNetWorker().clientSave(token, nickname_p,
                        sex_p, phone_p, area_p, sign_p, age_p);
                break;
            case CLIENT_SAVE:
                XtomToastUtil.showShortToast(mContext, "保存成功");
                // Uploads only when tempPath holds a local crop. An empty path or a remote avatar
                // URL goes straight to login.
                if (!(isNull(tempPath)) && !tempPath.startsWith("http")) {
                    getNetWorker().fileUpload(token, "1", "0", "0", "0", "无", tempPath);
                } else {
                    // Registration logs in with the intent credentials. Edit mode uses thirdSave
                    // when HemaUtil.isThirdSave says so, and otherwise the parameterless
                    // clientLogin.
                    if (1 == type) {
                        getNetWorker().clientLogin(username, password);
                    } else {
                        if (HemaUtil.isThirdSave(mContext)) {
                            getNetWorker().thirdSave();
                        } else {
                            getNetWorker().clientLogin();
                        }
                    }
                }
                break;
            case FILE_UPLOAD:
                // Makes the same login choice as a save that has no upload.
                showTextDialog("头像上传成功");
                if (type == 1) {
                    getNetWorker().clientLogin(username, password);
                } else {
                    if (HemaUtil.isThirdSave(mContext)) {
                        getNetWorker().thirdSave();
                    } else {
                        getNetWorker().clientLogin();
                    }
                }
                break;
            case DISTRICT_LIST:
                // The area rows are saved off the main thread. A null or empty list leaves the
                // table as it is.
                HemaPageArrayResult<ProvinceCityDistrict> result = (HemaPageArrayResult<ProvinceCityDistrict>) baseResult;
                ArrayList<ProvinceCityDistrict> districts = result.getObjects();
                if (null != districts && districts.size() > 0) {
                    new SaveDistrictTask().execute(districts);
                }
                break;
            case THIRD_SAVE:
            case CLIENT_LOGIN:
                // Both results carry the user as their first object, and it becomes the app's
                // current user before any screen is closed.
                HemaArrayResult<User> uResult = (HemaArrayResult<User>) baseResult;
                User user = uResult.getObjects().get(0);
                getApplicationContext().setUser(user);
                if (type == 1) {
                    // 将密码、用户名保存本地
                    String username = netTask.getParams().get(
                            "username");
                    String password = netTask.getParams().get(
                            "password");
                    XtomSharedPreferencesUtil.save(mContext, "username", username);
                    XtomSharedPreferencesUtil.save(mContext, "password", password);
                    // Message type 1 carries the user, with isIndex set on it, to EventBus
                    // subscribers.
                    EventBusMsg msg = new EventBusMsg();
                    msg.setType(1);
                    user.setIndex(isIndex);
                    msg.setUser(user);
                    EventBus.getDefault().post(msg);
                    // Earlier registration screens are closed if they are still open, so going
                    // back does not return to them.
                    LoginActivity loginActivity = (LoginActivity) XtomActivityManager.getActivityByClass(LoginActivity.class);
                    if (null != loginActivity) {
                        loginActivity.finish();
                    }
                    Register0Activity register0Activity = (Register0Activity) XtomActivityManager.getActivityByClass(Register0Activity.class);
                    if (null != register0Activity) {
                        register0Activity.finish();
                    }
                    // With isIndex set, ApplyFarmerRoleActivity opens with auth 2 before this
                    // screen finishes.
                    if (isIndex) {
                        Intent it = new Intent(mContext, ApplyFarmerRoleActivity.class);
                        it.putExtra("auth", "2");
                        startActivity(it);
                    }
                    finish();
                } else {
                    // 登陆后发送广播
                    EventBusMsg msg = new EventBusMsg();
                    msg.setType(1);
                    msg.setUser(user);
                    EventBus.getDefault().post(msg);
                    finish();
                }
                break;
            case CLIENT_GET:
                HemaArrayResult<ClientDetails> uClientResult = (HemaArrayResult<ClientDetails>) baseResult;
                // Fills the held values from the client details. Address, signature and mobile
                // turn the literal text null into empty, while the other values are taken
                // unchanged; setData then shows them all.
                ClientDetails userNew = uClientResult.getObjects().get(0);

                nickname_p = userNew.getNickname();
                sex_p = userNew.getSex();
                area_p = userNew.getAddress();
                area_p = "null".equals(area_p) ? "" : area_p;
                age_p = userNew.getAge();
                sign_p = userNew.getSelfsign();
                sign_p = "null".equals(sign_p) ? "" : sign_p;
                phone_p = userNew.getMobile();
                phone_p = "null".equals(phone_p) ? "" : phone_p;
                setData();
                break;

            default:
                break;
        }
    }

    /**
     * Finishes every activity through XtomActivityManager and opens LoginActivity fresh. It runs
     * when a login attempt fails.
     */
    private void toLogin() {
        XtomActivityManager.finishAll();
        Intent it = new Intent(mContext, LoginActivity.class);
        startActivity(it);
    }

    /**
     * Shows the server's message on failure. A failed upload still logs in, without the thirdSave
     * branch used on success, and a failed login returns the user to the login screen.
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_ADD:
                XtomToastUtil.showShortToast(mContext, "注册失败," + baseResult.getMsg());
                break;
            case CLIENT_SAVE:
                XtomToastUtil.showShortToast(mContext, "保存失败," + baseResult.getMsg());
                break;
            case FILE_UPLOAD:
                XtomToastUtil.showShortToast(mContext, "头像上传失败," + baseResult.getMsg());
                if (type == 1) {
                    getNetWorker().clientLogin(username, password);
                } else {
                    getNetWorker().clientLogin();
                }
                break;
            case DISTRICT_LIST:
                XtomToastUtil.showShortToast(mContext, "初始化地址失败,"
                        + baseResult.getMsg());
                break;
            case THIRD_SAVE:
                XtomToastUtil.showShortToast(mContext, "第三方登录失败,"
                        + baseResult.getMsg());
                break;
            case CLIENT_LOGIN:
                this.toLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Handles requests that got no usable server result the same way as callBackForServerFailed,
     * but with fixed messages. THIRD_SAVE has no case here.
     */
    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_ADD:
                XtomToastUtil.showShortToast(mContext, "注册失败");
                break;
            case CLIENT_SAVE:
                XtomToastUtil.showShortToast(mContext, "保存失败");
                break;
            case FILE_UPLOAD:
                XtomToastUtil.showShortToast(mContext, "头像上传失败");
                if (type == 1) {
                    getNetWorker().clientLogin(username, password);
                } else {
                    getNetWorker().clientLogin();
                }
                break;
            case DISTRICT_LIST:
                XtomToastUtil.showShortToast(mContext,
                        "初始化地址失败,请稍后重试!");
                break;
            case CLIENT_LOGIN:
                this.toLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Binds the title bar, the row containers that take clicks, and the TextViews that show the
     * held values.
     */
    @Override
    protected void findView() {
        left = (ImageButton) this.findViewById(R.id.title_left_btn);
        title = (TextView) this.findViewById(R.id.title_text);
        right = (Button) this.findViewById(R.id.title_right_btn);

        ll_nickname = (LinearLayout) this.findViewById(R.id.ll_nickname);
        ll_sex = (LinearLayout) this.findViewById(R.id.ll_sex);
        ll_area = (LinearLayout) this.findViewById(R.id.ll_area);
        ll_sign = (LinearLayout) this.findViewById(R.id.ll_sign);
        ll_phone = (LinearLayout) this.findViewById(R.id.ll_phone);
        ll_age = (LinearLayout) this.findViewById(R.id.ll_age);

        nickname = (TextView) this.findViewById(R.id.nickname);
        sex = (TextView) this.findViewById(R.id.sex);
        age = (TextView) this.findViewById(R.id.age);
        sign = (TextView) this.findViewById(R.id.sign);
        phone = (TextView) this.findViewById(R.id.phone);

        tv_area = (TextView) this.findViewById(R.id.area);

        avatar = (ImageView) this.findViewById(R.id.avatar);
    }

    /**
     * Reads the mode. Type 1 carries the registration credentials and the temporary token. Type 2
     * takes the token from the current user and requests its details, which arrive in the
     * CLIENT_GET case.
     */
    @Override
    protected void getExras() {
        type = getIntent().getIntExtra("type", 0);
        isIndex = getIntent().getBooleanExtra("isIndex", false);
        if (type == 1) {
            username = getIntent().getStringExtra("username");
            password = getIntent().getStringExtra("password");
            tempToken = getIntent().getStringExtra("tempToken");
            invite_phone = getIntent().getStringExtra("invitation");
        } else if (type == 2) {
            User user = getApplicationContext().getUser_2();
            token = user.getToken();
            if (user != null) {
                getNetWorker().clientGet(user.getToken(), user.getId());
            }
        }

    }

    /**
     * Shows the held values with null treated as empty, then sets tempPath to the stored user's
     * avatar and loads it. A later save therefore uploads nothing unless a new crop replaces that
     * path.
     */
    private void setData() {
        nickname.setText(isNull(nickname_p) ? "" : nickname_p);
        sex.setText(isNull(sex_p) ? "" : sex_p);
        age.setText(isNull(age_p) ? "" : age_p);
        sign.setText(isNull(sign_p) ? "" : sign_p);
        phone.setText(isNull(phone_p) ? "" : phone_p);
        tv_area.setText(isNull(area_p) ? "" : area_p);
        tempPath = getApplicationContext().getUser_2().getAvatar();
        ImageUtils.loadAvatar(mContext, tempPath, avatar);
    }

    @Override
    protected void setListener() {
        left.setOnClickListener(this);
        title.setText("完善资料");
        right.setVisibility(View.VISIBLE);
        right.setText("保存");

        // In edit mode the rows show whatever values are held now, and they are shown again when
        // CLIENT_GET returns.
        if (type == 2) {
            setData();
        }
        avatar.setOnClickListener(this);

        ll_nickname.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_area.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        ll_sign.setOnClickListener(this);
        ll_phone.setOnClickListener(this);

        right.setOnClickListener(this);
    }

    /**
     * Replaces the whole local area table with the downloaded list on a background thread, with
     * its own progress dialog around the work.
     */
    private class SaveDistrictTask extends
            AsyncTask<ArrayList<ProvinceCityDistrict>, Void, Void> {
        @Override
        protected void onPreExecute() {
            Register2Activity.this.showProgressDialog("正在保存");
        }

        @Override
        protected Void doInBackground(ArrayList<ProvinceCityDistrict>... params) {
            // Clearing first keeps a repeated download from leaving old rows beside the new ones.
            cityDBClient.clear();
            for (ProvinceCityDistrict d : params[0]) {
                cityDBClient.insert(d);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Register2Activity.this.cancelProgressDialog();
        }
    }

    /**
     * 相册选择头像设置后的结果处理
     *
     * @param data
     */
    private void album(Intent data) {
        // A result with no intent data ends here without a crop.
        if (data == null) {
            return;
        }
        Uri selectedImageUri = data.getData();
        // Request code 3 makes the crop result land in the crop case of onActivityResult.
        startPhotoZoom(selectedImageUri, 3);
    }


    /**
     * 编辑截图
     *
     * @param imagePath 需要编辑的图片路径
     */
    private void editImage(String imagePath, int requestCode) {
        // Wraps the file path in a file Uri for the crop action.
        File file = new File(imagePath);
        startPhotoZoom(Uri.fromFile(file), requestCode);
    }

    private void startPhotoZoom(Uri uri, int requestCode) {
        // Asks the crop action for a square 640 by 640 JPEG. return-data false makes the crop
        // write to the output Uri instead of returning a bitmap, and getTempUri points tempPath at
        // that file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("output", this.getTempUri());
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 640);
        intent.putExtra("aspectY", 640);
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);
        intent.putExtra("return-data", false);
        this.startActivityForResult(intent, requestCode);
    }

    private Uri getTempUri() {
        return Uri.fromFile(getTempFile());
    }

    /**
     * Creates the temp directory if needed, plus a new empty file with a generated name. As a side
     * effect tempPath now points at this file, which the crop and upload steps rely on.
     */
    private File getTempFile() {
        String savedir = XtomFileUtil.getTempFileDir(mContext);
        File dir = new File(savedir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        tempPath = savedir + XtomBaseUtil.getFileName() + ".jpg";
        File file = new File(tempPath);
        try {
            file.createNewFile();
        } catch (IOException e) {
        }
        return file;
    }

    /**
     * 相机返回图片后的处理方法
     */
    private void camera() {
        // The path restored in onCreate is used first; otherwise it is taken from imageWay. The
        // photo then goes to the crop with code 3.
        if (null == imagePathCamera) {
            imagePathCamera = imageWay.getCameraImage();
        }
        log_i("imagePathCamera=" + imagePathCamera);
        editImage(imagePathCamera, 3);
    }

}
