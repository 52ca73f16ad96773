/*
 * Shows a popup with an address text box and a close icon, as wide as its parent and as tall as
 * its content, anchored under a given view. The constructor inflates the layout, looks up the
 * views and attaches the click listener, so setContent and show work on any constructed instance.
 * Whenever the window is dismissed, the current text of the box goes to the registered
 * OnAddressCallBack, if there is one.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;

public class AddressInputPopWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private EditText mEtAddress;
    private TextView mTvNum;
    private ImageView mIvClose;

    private Context mContext;
    private View convertView;
    private OnAddressCallBack callback;

    private String content;

    /**
     * Keeps the text and puts it straight into the edit box, which the constructor has already
     * looked up.
     */
    public void setContent(String content) {
        this.content = content;
        mEtAddress.setText(content);
    }

    public AddressInputPopWindow(Context context) {
        mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_address, null);

        findViewsById();
        setListener();

        // Outside touches are passed to the window. Together with the non-null background set
        // below, a tap outside closes it and runs onDismiss. Focusable lets the edit box take
        // keyboard input.
        setOutsideTouchable(true);
        // 设置弹出窗体可点击
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        setContentView(convertView);
        setOnDismissListener(this);
    }

    public void findViewsById() {
        mIvClose = (ImageView) convertView.findViewById(R.id.iv_close);
        mEtAddress = (EditText) convertView.findViewById(R.id.edt_address);
        mTvNum = (TextView) convertView.findViewById(R.id.tv_num);
    }

    public void setListener() {
        mIvClose.setOnClickListener(this);
    }

    public void setCallback(OnAddressCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (callback != null) {
                    dismiss();
                    callback.onAddressContent(mEtAddress.getText().toString());
                }
                break;

            default:
                break;
        }
    }


    public void show(View view) {
        // Places the window below the anchor with a vertical offset of BaseUtil.dip2px(context,
        // -50), which moves it up toward the anchor.
        showAsDropDown(view, 0, BaseUtil.dip2px(mContext, -50.0F));
    }

    @Override
    public void onDismiss() {
        if (callback != null) {
            callback.onAddressContent(mEtAddress.getText().toString());
        }
    }

    /**
     * Receives the address text when the window closes.
     */
    public interface OnAddressCallBack {
        void onAddressContent(String address);
    }

}
