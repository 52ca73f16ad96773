/*
 * Second step of password recovery: takes the new password twice, checks that it is 6 to 16
 * characters long and that both entries match, then sends passwordReset with the temporary token
 * and keytype from the Intent. On success with keytype "1" it logs in with the username and new
 * password, stores the user, saves the credentials to shared preferences, closes all activities
 * and opens Main2Activity. Any other keytype just closes the screen. A failed login closes all
 * activities and defers to BaseUtil.checkLogin.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.User;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

public class GetPassword1Activity extends BaseActivity {
    private ImageButton title_left_btn;
    private Button nextButton;
    private Button titleRight;
    private EditText passwordEditText;
    private EditText repeatEditText;
    private String username;
    private String password;
    private String tempToken;
    /**
     * getExras replaces this default with the Intent extra.
     */
    private String keytype = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_getpassword1_new);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case PASSWORD_RESET:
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
            case PASSWORD_RESET:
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
            case PASSWORD_RESET:
                XtomToastUtil.showShortToast(mContext, "密码重设成功");
                if (keytype.equals("1")) {
                    // password was set in the click handler just before the reset request, so this
                    // logs in with the new password.
                    getNetWorker().clientLogin(username, password);
                } else {
                    finish();
                }
                break;
            case CLIENT_LOGIN:
                HemaArrayResult<User> uResult = (HemaArrayResult<User>) baseResult;
                User user = uResult.getObjects().get(0);
                getApplicationContext().setUser(user);

                // 保存用户名、密码
                String username = netTask.getParams().get("username");
                String password = netTask.getParams().get("password");
                // The username and password are taken from the login request's parameters,
                // shadowing the fields, so the saved values are exactly the ones that were sent.
                XtomSharedPreferencesUtil.save(mContext, "username", username);
                XtomSharedPreferencesUtil.save(mContext, "password", password);

                // Clearing every activity first keeps back navigation from returning to the
                // recovery screens after Main2Activity opens.
                XtomActivityManager.finishAll();
                Intent it = new Intent(mContext, Main2Activity.class);
                startActivity(it);
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case PASSWORD_RESET:
                XtomToastUtil.showShortToast(mContext, "密码重设失败，" + baseResult.getMsg());
                break;
            case CLIENT_LOGIN:
                // Falls through into default, which only breaks.
                XtomActivityManager.finishAll();
                BaseUtil.checkLogin(mContext);
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case PASSWORD_RESET:
                XtomToastUtil.showShortToast(mContext, "密码重设失败，请稍后再试");
                break;
            case CLIENT_LOGIN:
                XtomActivityManager.finishAll();
                BaseUtil.checkLogin(mContext);
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        title_left_btn = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        passwordEditText = (EditText) findViewById(R.id.password);
        repeatEditText = (EditText) findViewById(R.id.repeat);
        nextButton = (Button) findViewById(R.id.next);
    }

    @Override
    protected void getExras() {
        username = mIntent.getStringExtra("username");
        // The temporary token is what passwordReset is sent with in place of a login token.
        tempToken = mIntent.getStringExtra("tempToken");
        keytype = mIntent.getStringExtra("keytype");
    }

    @Override
    protected void setListener() {
        title_left_btn.setImageResource(R.mipmap.icon_close);
        title_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                password = passwordEditText.getText().toString();
                String repeat = repeatEditText.getText().toString();
                // Length is checked before equality, so a short pair gets the length message even
                // if the two entries differ. For example, 5 characters is rejected, while 6 and 16
                // are accepted.
                if (password.length() < 6 || password.length() > 16) {
                    XtomToastUtil.showShortToast(mContext, "密码输入不正确，请输入6-16位密码");
                    return;
                }
                // An empty or mismatched repeat entry blocks the request and shows a toast
                // instead.
                if (password.equals(repeat)) {
                    getNetWorker().passwordReset(tempToken, password, keytype);
                } else {
                    XtomToastUtil.showShortToast(mContext, "密码输入不一致，请重新输入!");
                    return;
                }

            }
        });
    }
}
