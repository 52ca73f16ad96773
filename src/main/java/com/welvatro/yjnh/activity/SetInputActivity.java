/*
 * Edits one text value passed in through intent extras and hands it back to the calling screen as
 * an activity result. The caller's request code picks the keyboard type and, for one code, adds an
 * 11-character length check; the passed name becomes the title and part of the hint. Saving stores
 * the text under "backdata" in the same intent the screen was started with, then finishes with
 * RESULT_OK; the back button finishes with no result.
 */
package com.welvatro.yjnh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;

import xtom.frame.util.XtomToastUtil;

public class SetInputActivity extends BaseActivity {
    private ImageButton titleLeft;
    private TextView titleText;
    private Button titleRight;
    private EditText editText;
    /**
     * Falls back to 0 when the extra is missing, which matches no case below, so the default input
     * type is kept and no length check is made.
     */
    private int requestCode;
    private String name;
    private String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the fields read below are only assigned in
        // findView and getExras, so both must have run by the time super.onCreate returns.
        setContentView(R.layout.activity_setinput);
        super.onCreate(savedInstanceState);
        titleText.setText(name);
        // Pre-fills the old value and puts the cursor after its last character.
        if (!isNull(value)) {
            editText.setText(value);
            editText.setSelection(value.length());
        }
    }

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
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleText = (TextView) findViewById(R.id.title_text);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        editText = (EditText) findViewById(R.id.edittext);
    }

    @Override
    protected void getExras() {
        requestCode = mIntent.getIntExtra("requestCode", 0);
        name = mIntent.getStringExtra("name");
        value = mIntent.getStringExtra("value");
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("保存");
        // Request codes are compared with layout ids, so the caller must pass the same ids to get
        // the matching keyboard.
        switch (requestCode) {
            case R.id.gridview:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case R.id.linearlayout:
                editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 2:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
        editText.setHint("请输入" + name);
        OnTextChangeListener textChangeListener = new OnTextChangeListener();
        editText.addTextChangedListener(textChangeListener);
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is refused with a toast, and the screen stays open.
                String content = editText.getText().toString();
                if (isNull(content)) {
                    XtomToastUtil.showShortToast(mContext, "内容不能为空，请重新填写");
                    return;
                }
                // Only this request code is length-checked: a 10-character entry is refused, an
                // 11-character one passes.
                switch (requestCode) {
                    case R.id.gridview:
                        if (content.length() != 11) {
                            XtomToastUtil.showShortToast(mContext, "联系方式请填写手机号");
                            return;
                        }
                }
                // The result goes back in the launching intent, so the extras read in getExras
                // return with it.
                mIntent.putExtra("backdata", content);
                setResult(Activity.RESULT_OK, mIntent);
                finish();
            }
        });
    }

    /**
     * Enables save only while the field is non-empty; it runs only on text changes, so the button
     * keeps its first state until the first edit.
     */
    private void checkNextable() {
        String content = editText.getText().toString();
        boolean can = !isNull(content);
        if (can) {
            titleRight.setEnabled(true);
        } else {
            titleRight.setEnabled(false);
        }
    }

    private class OnTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkNextable();
        }

    }
}
