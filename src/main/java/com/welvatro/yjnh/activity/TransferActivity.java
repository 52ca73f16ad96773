/*
 * Lets the current user give an amount to another account and reports the result. The account
 * comes from an intent extra, from typing or from the contact picker, and each edit that matches a
 * mobile number sends nickname_get, whose NICKNAME_GET reply fills the nickname box. Tapping
 * btn_ok checks the inputs, stores them in the accout, name and money fields and opens a
 * digit-password dialog, whose confirmation sends couponConvert with those fields and keytype.
 * Replies come back through the BaseActivity callbacks, switched on BaseHttpInformation, where
 * SCORE_SAVEOPERATOR drives the progress dialog, toasts, an EventBus post and a delayed finish.
 */
package com.welvatro.yjnh.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.SubOrder;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.PermissionUtils;
import com.welvatro.yjnh.utils.RegexUtils;
import com.welvatro.yjnh.view.DigitPasswordDialog;
import com.welvatro.yjnh.view.MoneyEditText;

import de.greenrobot.event.EventBus;

import xtom.frame.util.XtomToastUtil;

/**
 * 转赠
 */

public class TransferActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_text)
    TextView titleText;


    @Bind(R.id.edt_accout)
    EditText edtAccout;
    @Bind(R.id.iv_contact)
    ImageView ivContact;
    @Bind(R.id.edt_nickname)
    EditText edt_nickname;
    @Bind(R.id.edt_money)
    MoneyEditText edtMoney;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.remark)
    EditText mRemark;

    /**
     * Request code for the contact picker; onActivityResult acts only on this value.
     */
    private static final int REQUEST_CONTACT = 259;//读取通讯录
    /**
     * Request code matched in onRequestPermissionsResult, a separate channel from the activity
     * results that REQUEST_CONTACT is used for.
     */
    private static final int PERMISSION_READ_CONTACTS = 260;

    /**
     * Filled from the intent in getExras and sent unchanged with both nickname_get and
     * couponConvert; getStringExtra yields null when the extra is absent, replacing the empty
     * default.
     */
    private String keytype = "";
    private String accout = "";
    private String name = "";
    /**
     * Set only in the btn_ok branch; the password dialog reads accout, name and money when it is
     * confirmed, so it sends the values captured at that tap.
     */
    private String money;
    /**
     * Captured once in onCreate and used only to decide whether tracking events are sent; the
     * btn_ok check reads a fresh user instead.
     */
    private User user = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so the bound fields already
        // exist for anything the superclass runs during its own onCreate.
        this.setContentView(R.layout.activity_zhuanzeng);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        BaseUtil.setEmojiFilterWithLength(mRemark, 140);
        user = BaseApplication.getInstance().getUser_2();
        startTrack();
    }

    public void startTrack() {
        // With no user, no entry event is recorded; the address, age and sex sent come from the
        // user read in onCreate.
        if (user!=null) {
            StatisticsTrack.getInstance().track(mContext, "Given_Grain", "进入粮票转赠页面", user.getAddress(), user.getAge(), user.getSex());
        }
    }

    @Override
    protected void findView() {

    }


    @Override
    protected void getExras() {
        // A non-empty accout here prefills the account box in setListener and locks the contact
        // icon.
        accout = mIntent.getStringExtra("accout");
        keytype = mIntent.getStringExtra("keytype");
    }

    @Override
    protected void setListener() {
        titleText.setText("转赠");
        titleRightBtn.setVisibility(View.GONE);
        edtMoney.setAfterDotLength(0);
        // The watcher is added before the prefill below, so setting the prefilled account already
        // triggers the nickname lookup.
        edtAccout.addTextChangedListener(new EditTextChangeListener());
        if (!isNull(accout)){
            edtAccout.setText(accout);
            edtAccout.setSelection(accout.length());
            tvHint.setVisibility(View.GONE);
            // View.setOnClickListener makes a view clickable, so this disables the contact icon
            // only if it runs after the click binding was attached.
            ivContact.setClickable(false);
        }
        // Offsets 5 and 7 bound the characters "2%" (positions 5 and 6) of the hint text.
        BaseUtil.setForegroundColorSpan(tvHint, "转账需扣除2%的手续费", 5, 7);
    }



    @Override
    @OnClick({R.id.title_left_btn, R.id.btn_ok, R.id.iv_contact})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.btn_ok:
                // Only the account is trimmed; the money and nickname text are taken as typed.
                accout = edtAccout.getText().toString().trim();
                money = edtMoney.getText().toString();
                name = edt_nickname.getText().toString();
                if (isNull(accout)) {
                    XtomToastUtil.showShortToast(mContext, "请输入对方账户");
                    break;
                }
                // This local reads the user again from the application, hiding the user field
                // captured in onCreate; it is compared with the trimmed account text.
                User user = getApplicationContext().getUser_2();
                if (!isNull(user.getUsername()) && user.getUsername().equals(accout)) {
                    XtomToastUtil.showShortToast(mContext, "不能转赠给自己!");
                    break;
                }
                if (money.isEmpty()) {
                    XtomToastUtil.showShortToast(mContext, "请输入转赠金额");
                    break;
                }
                // Only the exact text "0" is stopped here; for example "5" or "00" pass on to the
                // password dialog.
                if (money.equals("0")) {
                    XtomToastUtil.showShortToast(mContext, "转增金额不能为0");
                    break;
                }

                // The transfer is sent only from the dialog's confirm callback, after a password
                // is entered.
                showPasDialog();
                break;

            // The picker opens straight away only when both READ_CONTACTS and WRITE_CONTACTS are
            // granted; otherwise only READ_CONTACTS is requested, and onRequestPermissionsResult
            // opens the picker once that grant arrives.
            case R.id.iv_contact:
                // 获得通讯录权限
                if (ContextCompat.checkSelfPermission(this.mContext,
                        Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this.mContext,
                                Manifest.permission.WRITE_CONTACTS) ==
                                PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);

                    startActivityForResult(intent, REQUEST_CONTACT);
                } else {
                    ActivityCompat.requestPermissions(mContext,
                            new String[]{Manifest.permission.READ_CONTACTS},
                            PERMISSION_READ_CONTACTS);
                }
                break;
            default:
                break;
        }
    }

    public void showPasDialog() {
        DigitPasswordDialog dialog = new DigitPasswordDialog(mContext);
        dialog.setComfirmClick(new DigitPasswordDialog.DigitPasswordDialogConfirmClick() {
            @Override
            public void inputConfirm(String password) {
                // The token is read from the application user at confirm time; the other arguments
                // are the fields set by the last btn_ok tap plus keytype from the intent.
                getNetWorker().couponConvert(getApplicationContext().getUser_2().getToken(), password, accout, name, money, keytype);
            }

            @Override
            public void inputCancel() {

            }

            @Override
            public void onPasswordGet() {
                // keytype "2" is passed to GetPassword0Activity regardless of this screen's own
                // keytype.
                Intent intent = new Intent(mContext, GetPassword0Activity.class);
                intent.putExtra("keytype", "2");
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /*
     * 获取通讯录
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip everything, including the super call at the end of this
        // block.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CONTACT:
                    Uri contactData = data.getData();
                    // managedQuery ties the cursor to this activity; moveToFirst puts it on the
                    // picked contact's row before getContactPhone reads its columns.
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    try {
                        accout = getContactPhone(cursor);
                        // Spaces are stripped, so a stored number such as "138 1234 5678" becomes
                        // "13812345678"; setting it fires the watcher and so the nickname lookup.
                        accout =accout.replace(" ","");
                        edtAccout.setText(accout);
                        edtAccout.setSelection(accout.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                        XtomToastUtil.showShortToast(mContext,"请确认打开读取联系人权限");
                        PermissionUtils.gotoMiuiPermission(mContext);
                    }
                    // The cursor is closed here only below SDK 14; on later versions it is left to
                    // the activity that manages it.
                    if (Build.VERSION.SDK_INT < 14) {
                        cursor.close();
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_READ_CONTACTS) {
            // An empty grantResults array counts as a refusal and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CONTACT);
            } else {
                XtomToastUtil.showShortToast(mContext, "请打开通讯录权限");
            }
        }
    }


    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SCORE_SAVEOPERATOR:
                // Only SCORE_SAVEOPERATOR shows a progress dialog, and callAfterDataBack hides it
                // for the same case; NICKNAME_GET requests run without one.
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
            case SCORE_SAVEOPERATOR:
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
            case SCORE_SAVEOPERATOR://粮票转赠
                XtomToastUtil.showShortToast(mContext, "转赠成功");
                //通知刷新粮票
                EventBusMsg eventBusMsg = new EventBusMsg();
                // Type 5 is posted on the default bus; what it triggers is up to the subscribers
                // elsewhere.
                eventBusMsg.setType(5);
                EventBus.getDefault().post(eventBusMsg);
                if (user!=null) {
                    // The amount tracked is read back from the request's "score" parameter, not
                    // from the money field.
                    StatisticsTrack.getInstance().track(mContext, "Given_Grain_Sussful", "粮票转赠成功", netTask.getParams().get("score"));
                }
                // finish is delayed by 1000 ms through the title view's handler, so the screen
                // stays up while the success toast shows.
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case NICKNAME_GET:
                @SuppressWarnings("unchecked")
                HemaArrayResult<SubOrder> mResult = (HemaArrayResult<SubOrder>) baseResult;
                if (mResult != null) {
                    // Only the first returned object is used, and its nickname overwrites whatever
                    // the user typed in the nickname box.
                    SubOrder nickBean = mResult.getObjects().get(0);
                    edt_nickname.setText(nickBean.getNickname());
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
            case SCORE_SAVEOPERATOR:
                // The server's message is appended straight after the fixed prefix, with no
                // separator.
                XtomToastUtil.showShortToast(mContext, "转增失败" + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SCORE_SAVEOPERATOR:
                // Reached when the request fails to return data, as opposed to the server
                // rejecting it in callBackForServerFailed.
                XtomToastUtil.showShortToast(mContext, "转增失败,请稍后再试");
                break;
            default:
                break;
        }
    }

    /**
     * 获取电话通讯录
     */
    private String getContactPhone(Cursor cursor) {
        // Reads HAS_PHONE_NUMBER from the picked contact's row; at 0 the method returns the empty
        // string, which then clears the account box.
        int phoneColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        String result = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
            // The contact id becomes the CONTACT_ID filter of a second query over the phone rows.
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                    null, null);
            if (phone.moveToFirst()) {
                // Every phone row is visited and result is overwritten each time, so a contact
                // with numbers A then B yields B, the last row in cursor order.
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phone.getInt(typeindex);
                    String phoneNumber = phone.getString(index);
                    result = phoneNumber;
                }
                if (!phone.isClosed()) {
                    phone.close();
                }
            } else {
                // With no phone rows, a dialog is shown and the empty string is returned.
                this.showTextDialog("读取手机通讯录失败！");
            }
        }
        return result;
    }

    // 监听手机号码
    class EditTextChangeListener implements TextWatcher {
        //         正在编辑的字符串。start此位置的字符序列s之前的大小实际上没有改变
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        // charSequence-正在编辑的字符串
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        // 编辑结束后
        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every change, including the setText calls in this activity, with the full
            // text of the box.
            String nickname = editable.toString();
            if (!isNull(nickname) && RegexUtils.judgeMobile(nickname)) {
                // Any text that RegexUtils.judgeMobile accepts sends a fresh nickname_get with the
                // current keytype, so each matching edit makes its own request.
                getNetWorker().nickname_get(nickname, keytype);
            }
        }
    }
}
