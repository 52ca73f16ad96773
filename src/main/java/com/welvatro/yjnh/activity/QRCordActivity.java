/*
 * Shows the logged-in user's code image loaded from the user's codeurl, and lets the user share an
 * invite through ShareDialog. onCreate reads the user once and keeps it in a field that the share
 * listener uses later. With no user it opens LoginActivity instead of loading the image.
 * onActivityResult forwards results to the Umeng share API so the share SDK can finish flows it
 * started.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

public class QRCordActivity extends BaseActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private ImageView ivQR;
    private String codeurl;
    private TextView tv_share;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qrcode);
        super.onCreate(savedInstanceState);
        user = getApplicationContext().getUser_2();
        // When no user is stored, LoginActivity is started but this screen is not finished, so it
        // stays in the back stack with an empty image and a null user field.
        if (user != null) {
            ImageLoader.getInstance()
                    .displayImage(user.getCodeurl(), ivQR, ImageUtils.smallImageOptions);
            codeurl = user.getCodeurl();
        } else {
            Intent itLogin = new Intent(mContext, LoginActivity.class);
            startActivity(itLogin);
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        ivQR = (ImageView) findViewById(R.id.iv_qr);
        tv_share = (TextView) findViewById(R.id.tv_share);
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = getApplicationContext().getSysInitInfo().getMsg_invite();
                String path = getApplicationContext().getSysInitInfo().getSys_plugins()
                        + "share/sdk.php?id=0&username=" + user.getUsername();
                String imgUrl = user.getCodeurl();
                UMImage image;
                // The share image is the remote codeurl when it is non-empty. Otherwise the local
                // logo file is decoded into a Bitmap and shared in its place.
                if (!isNull(imgUrl)) {
                    image = new UMImage(mContext,
                            imgUrl);
                } else {
                    imgUrl = BaseUtil.getLogoImagePath(mContext);
                    image = new UMImage(mContext,
                            BitmapFactory.decodeFile(imgUrl)
                    );
                }

                new ShareDialog(QRCordActivity.this, "大家一起注册易家农户", content, path, image)
                        .builder()
                        .show();
            }
        });

        titleText.setText("赚粉二维码");
        titleRight.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs every activity result passed to it. Without this line, share flows that
        // return through another app would not report back to the SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
