/*
 * Purchase-inquiry screen offering an online chat contact and two info pages, driven entirely by
 * the "QQ" and "blog_id" intent extras. getExras reads both and, if either is missing, shows an
 * error and closes the screen after two seconds. The chat row opens a mqqwpa URL built from QQ.
 * The quality and returns links both open WebviewActivity with the same blog_id and differ only in
 * the type extra, 1 or 2. The screen makes no network requests, so all its network callbacks are
 * empty.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;

/**
 * 购买咨询
 */
public class QuestionActivity extends BaseActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private LinearLayout ll_service;
    private TextView tv_quality;
    private TextView tv_rejected;

    private String QQ;
    private String blog_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_question);
        super.onCreate(savedInstanceState);
    }

    /**
     * No request is issued from this screen, so these five callbacks have nothing to handle.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {

    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {

    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {

    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {

    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {

    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        ll_service = (LinearLayout) findViewById(R.id.ll_service);
        tv_quality = (TextView) findViewById(R.id.tv_quality);
        tv_rejected = (TextView) findViewById(R.id.tv_rejected);
    }

    @Override
    protected void setListener() {
        titleText.setText("购买咨询");
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_service.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //在线客服
                if (QQ == null || QQ.isEmpty()) {
                    showTextDialog("抱歉，暂时没有提供在线咨询服务");
                } else {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQ;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });

        tv_quality.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both links pass the same blog_id as "parm"; only the int "type" extra, 1 here
                // and 2 for the returns link, tells WebviewActivity which page to show.
                Intent itAbout = new Intent(mContext, WebviewActivity.class);
                itAbout.putExtra("parm", blog_id);
                itAbout.putExtra("type", 1);
                startActivity(itAbout);
            }
        });

        tv_rejected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent itAbout = new Intent(mContext, WebviewActivity.class);
                itAbout.putExtra("parm", blog_id);
                itAbout.putExtra("type", 2);
                startActivity(itAbout);
            }
        });
    }

    @Override
    protected void getExras() {
        // Both extras are read as strings and stored for the click listeners; they are not read
        // again later.
        blog_id = mIntent.getStringExtra("blog_id");
        QQ = mIntent.getStringExtra("QQ");
        // If either value is missing, the screen is closed after 2000 ms instead of at once, so
        // the "data error" dialog can be seen. Until then the listeners still work with whatever
        // values were read.
        if (isNull(QQ) || isNull(blog_id)) {
            showTextDialog("数据异常");
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        }
    }
}
