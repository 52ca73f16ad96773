/*
 * Lets the user pick one tag for a post from six fixed labels and returns it to the caller.
 * Tapping a label finishes with RESULT_OK and that label's text in the "key" extra. The back
 * button finishes with RESULT_CANCELED and no data.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;

public class BlogFlagActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private TextView tvNongji;
    private TextView tvYangsheng;
    private TextView tvQiuzhu;
    private TextView tvButie;
    private TextView tvYihuo;
    private TextView tvOther;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set first so the findViewById calls in findView have a layout to
        // search.
        setContentView(R.layout.activity_blog_flag);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        tvNongji = (TextView) findViewById(R.id.tv_nongji);
        tvYangsheng = (TextView) findViewById(R.id.tv_yangsheng);
        tvQiuzhu = (TextView) findViewById(R.id.tv_qiuzhu);
        tvButie = (TextView) findViewById(R.id.tv_butie);
        tvYihuo = (TextView) findViewById(R.id.tv_yihuo);
        tvOther = (TextView) findViewById(R.id.tv_other);
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(this);
        titleText.setText("发布标签");
        // The title bar has no right-hand action here; a choice is made by tapping a label.
        titleRight.setVisibility(View.GONE);
        tvNongji.setOnClickListener(this);
        tvYangsheng.setOnClickListener(this);
        tvQiuzhu.setOnClickListener(this);
        tvButie.setOnClickListener(this);
        tvYihuo.setOnClickListener(this);
        tvOther.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch, so each label case only has to add its extra.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_left_btn:
                // Returning here skips the RESULT_OK result set after the switch.
                setResult(RESULT_CANCELED);
                finish();
                return;
            case R.id.tv_nongji:
                intent.putExtra("key", "农技");
                break;
            case R.id.tv_yangsheng:
                intent.putExtra("key", "养生");
                break;
            case R.id.tv_qiuzhu:
                intent.putExtra("key", "求助");
                break;
            case R.id.tv_butie:
                intent.putExtra("key", "补贴");
                break;
            case R.id.tv_yihuo:
                intent.putExtra("key", "易货");
                break;
            case R.id.tv_other:
                intent.putExtra("key", "其它");
                break;
        }
        // Every label case reaches this point, and the caller reads the choice with
        // getStringExtra("key").
        setResult(RESULT_OK,intent);
        finish();
    }
}
