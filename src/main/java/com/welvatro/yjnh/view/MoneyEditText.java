/*
 * An EditText that accepts only digits and a decimal point and rewrites its own text after every
 * edit. Leading zeros are removed from the integer part, and the fraction is cut to afterDotLength
 * digits. A value that starts with a point is cleared. The listener added in init does the
 * rewrite, then puts the cursor back where it was, or at the end if the text got shorter.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class MoneyEditText extends EditText{
    //控制小数点后的位数
    private int afterDotLength = 2;
    public MoneyEditText(Context context) {
        super(context);
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Negative values are ignored. Zero switches the keyboard to whole numbers only and leaves
     * afterDotLength as it was. Any positive value becomes the new fraction limit used by the
     * watcher.
     */
    public void setAfterDotLength(int afterDotLength) {
        if(afterDotLength>=0){
            if(afterDotLength==0){
                setInputType(InputType.TYPE_CLASS_NUMBER);
            }else{
                this.afterDotLength = afterDotLength;
            }
        }
    }

    private void init(){
        //只能输入数字和.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addTextChangedListener(new TextWatcher() {
            // Set while the watcher calls setText on its own view, so the nested afterTextChanged
            // that setText triggers returns at once instead of rewriting again and again.
            private boolean isChanged = false;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(isChanged)return;
                String str = s.toString();
                //分割小数点
                int index = str.indexOf(".");
                //真正输入的数值
                String data_before,data_after = "";

                isChanged = true;

                // Only the first point splits the text. An index of 0 means the text starts with a
                // point, and that case is cleared further down.
                if(index>0){
                    data_before = str.substring(0,index);
                    data_after = str.substring(index+1);
                }else{//不存在小数点
                    data_before = str;
                }
                // Keeps at least one digit, so "00.5" becomes "0.5" and "0" stays "0".
                while (data_before.length()>1 && data_before.startsWith("0")){
                    //去除无用的0
                    data_before = data_before.substring(1);
                }
                //保证小数点后只有系统设置的位数
                if(data_after.length()>afterDotLength){
                    data_after = data_after.substring(0, afterDotLength);
                }
                // Example with a limit of 2: "007.456" splits into "007" and "456", is trimmed to
                // "7" and "45", and becomes "7.45".
                if(index>0){//有小数点
                    str = data_before + "." + data_after;
                }else if(index == 0){
                    str = "";
                }else{//没有小数点
                    str = data_before;
                }
                // The cursor end is read before setText replaces the text, then clamped. Typing
                // "0123" with the cursor at 4 yields "123", and the cursor moves to 3.
                int selection = getSelectionEnd();
                setText(str);
                if(selection < length()){
                    setSelection(selection);
                }else{
                    setSelection(length());
                }
                isChanged = false;
            }
        });
    }
}
