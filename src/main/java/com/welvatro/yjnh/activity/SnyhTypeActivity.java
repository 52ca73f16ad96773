/*
 * Shows the all-categories screen. It looks up the title bar and four RecyclerViews from the
 * layout, sets the title, and wires only the back button, which closes the activity. No adapter or
 * data is attached to the lists in this class.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.NonghuAllTypeAdapter;
import com.welvatro.yjnh.bean.BlogType;

import java.util.ArrayList;

/**
 * 全部分类界面
 */
public class SnyhTypeActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recycler_rx;//热销
    private NonghuAllTypeAdapter nonghuTypeAdapter;
    private ArrayList<BlogType> types = new ArrayList<>();
    private RecyclerView recycler_sp;
    private RecyclerView recycler_ncp;//农产品
    private RecyclerView recycler_nznj;//能种能加
    private ImageButton title_left_btn;
    private TextView title_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_snyhtype);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void findView() {
        title_left_btn = (ImageButton) findViewById(R.id.title_left_btn);
        title_text = (TextView) findViewById(R.id.title_text);
        recycler_rx = (RecyclerView) findViewById(R.id.recycler_rx);
        recycler_sp = (RecyclerView) findViewById(R.id.recycler_sp);
        recycler_ncp = (RecyclerView) findViewById(R.id.recycler_ncp);
        recycler_nznj = (RecyclerView) findViewById(R.id.recycler_nznj);
    }

    @Override
    protected void setListener() {
        title_text.setText("全部分类");
        title_left_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so every other id falls to the
        // default branch.
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
