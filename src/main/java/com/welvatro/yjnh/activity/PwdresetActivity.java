/*
 * Screen for changing either the login password (type 1) or the withdrawal/payment password (type
 * 2), chosen by the "type" intent extra. getExras reads the type, and setListener uses it to set
 * the title and the visibility of the hint and reset links. A submit tap checks the three inputs
 * and then sends a PASSWORD_SAVE request. The callbacks for that request show and hide a progress
 * dialog and report the result. On success, a login-password change also updates the cached hash,
 * and the screen closes after one second.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.view.BaseButtonDialog;

import xtom.frame.XtomConfig;
import xtom.frame.util.Md5Util;
import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 设置新密码界面
 *
 */
public class PwdresetActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageButton left;
    private TextView title;
    private Button titleRight;
    private EditText oldpwd;
    private EditText newpwd, newpwd_confirm;
    private BaseButtonDialog hbDialog;

    /**
     * These fields are filled only when submit is tapped. callBackForServerSuccess later reads
     * newpwdStr to cache the hash, so the field must still hold the value that was sent.
     */
    String oldpwdStr = "", newpwdStr = "", newpwdCon = "";

    /**
     * The value comes from the "type" extra and defaults to 0 when the extra is absent. With 0,
     * the title reads as a login-password change and the hint and reset views keep the visibility
     * the layout gives them.
     */
    private int type = 0;//1修改密码/2提现密码
    private TextView tv_hint;
    private TextView tvReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first because findView's findViewById lookups return views only after
        // a content view exists.
        setContentView(R.layout.activity_pwdreset);
        super.onCreate(savedInstanceState);
    }

    /**
     * Only PASSWORD_SAVE shows a progress dialog, and callAfterDataBack hides it. Any other task
     * passing through is ignored by both.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case PASSWORD_SAVE:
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
            case PASSWORD_SAVE:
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
            case PASSWORD_SAVE:
                XtomToastUtil.showLongToast(mContext, "密码修改成功");
                //如果使用的是登录密码，则需要把剩下的密码数据的缓存更新，以便正常登录使用
                String tag = netTask.getParams().get("keytype");
                if (tag.equals("1")) {//修改登录密码
                    // The cache holds MD5(DATAKEY + MD5(new password)), not the plain text. For
                    // example, for "abc123" the inner MD5 is taken first, prefixed with DATAKEY,
                    // then hashed again. This matches the value stored under "password" for later
                    // logins. A withdrawal-password change (keytype "2") leaves this cache
                    // untouched.
                    XtomSharedPreferencesUtil.save(mContext, "password",
                            Md5Util.getMd5(XtomConfig.DATAKEY
                                    + Md5Util.getMd5(newpwdStr)));
                }
                // The screen is closed after a 1000 ms delay instead of at once. Until then it
                // stays on screen behind the toast.
                new Handler().postDelayed(new Runnable() {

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

    /**
     * For server failures the server's own message is added after the fixed text. Network or parse
     * failures (callBackForGetDataFailed) have no result to read, so they show only the fixed
     * text.
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case PASSWORD_SAVE:
                XtomToastUtil.showLongToast(mContext, "密码修改失败，"+baseResult.getMsg());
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
            case PASSWORD_SAVE:
                XtomToastUtil.showLongToast(mContext, "密码修改失败");
                break;
            default:
                break;
        }

    }

    @Override
    protected void findView() {
        left = (ImageButton) this.findViewById(R.id.title_left_btn);
        title = (TextView) this.findViewById(R.id.title_text);
        titleRight = (Button) this.findViewById(R.id.title_right_btn);

        oldpwd = (EditText) this.findViewById(R.id.oldpwd);
        newpwd = (EditText) this.findViewById(R.id.newpwd);
        newpwd_confirm = (EditText) this.findViewById(R.id.newpwd_confirm);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tvReset = (TextView) findViewById(R.id.tv_reset);
    }

    @Override
    protected void getExras() {
        // mIntent is not used here; the intent is read through getIntent() with 0 as the fallback.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void setListener() {
        left.setOnClickListener(this);
        // Only type 2 gets the withdrawal/payment title; 0, 1 and any other value fall through to
        // the plain change-password title.
        if (type == 2)
            title.setText("修改提现/支付密码");
        else
            title.setText("修改密码");
        titleRight.setText("提交");
        titleRight.setOnClickListener(this);

        // Type 1 hides the hint but leaves tvReset as the layout sets it; type 2 shows both. The
        // reset listener below is attached whatever the type.
        if (type == 1) {
            tv_hint.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            tv_hint.setVisibility(View.VISIBLE);
            tvReset.setVisibility(View.VISIBLE);
        }

        tvReset.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                this.finish();
                break;
            case R.id.tv_reset:
                //重置密码
                Intent it = new Intent(mContext, GetPassword0Activity.class);
                // The reset flow is always started with keytype "2", the withdrawal/payment
                // password, whatever type this screen was opened with.
                it.putExtra("keytype","2");
                startActivity(it);
                break;
            case R.id.title_right_btn:
                // Inputs are trimmed first, so leading and trailing spaces do not count toward the
                // length check and are not sent.
                oldpwdStr = oldpwd.getText().toString().trim();
                newpwdStr = newpwd.getText().toString().trim();
                newpwdCon = newpwd_confirm.getText().toString().trim();
                // Checks run in a fixed order and each failure breaks out with a dialog, so only
                // the first problem found is reported and no request is sent.
                if (isNull(oldpwdStr)) {
                    showTextDialog("请输入原密码");
                    break;
                }
                if (isNull(newpwdStr)) {
                    showTextDialog("请输入新密码");
                    break;
                }
                if (isNull(newpwdCon)) {
                    showTextDialog("请再次输入新密码");
                    break;
                }
                // Only the new password's length is checked. For example, "12345" (5 characters)
                // is rejected, and 16 characters pass. The confirmation is covered by the equality
                // check below.
                if (newpwdStr.length() < 6 || newpwdStr.length() > 16) {
                    showTextDialog("密码输入不正确，请输入6-16位密码");
                    break;
                }
                if (!newpwdStr.equals(newpwdCon)) {
                    showTextDialog("两次新密码输入不一致");
                    break;
                }
                // The old password is checked here only for being non-empty and different from the
                // new one; whether it is correct is left to the server.
                if(newpwdStr.equals(oldpwdStr)){
                    showTextDialog("新密码不能与旧密码一致");
                    break;
                }

                // The type goes out as a string ("1" or "2"). The success callback reads it back
                // as the request's "keytype" parameter to decide whether to update the cached
                // login hash.
                getNetWorker().passwordSave(
                        getApplicationContext().getUser_2().getToken(),
                        type + "", oldpwdStr, newpwdStr);
                break;
            default:
                break;
        }
    }
}
