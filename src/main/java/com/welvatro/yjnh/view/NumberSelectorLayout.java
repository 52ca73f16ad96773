/*
 * A counter widget made of a minus button, a number field and a plus button, inflated from a
 * layout and styled by custom attributes. Every change, whether from the buttons, setNumber or
 * typing, writes text into the field. The field's text watcher then parses it, clamps it between
 * minValue and maxValue, sets the buttons' enabled states, rewrites the text and reports the value
 * to the listener. mNumber holds the current value that getNumber returns, and setMinValue and
 * setMaxValue pull it back inside new bounds.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.yjnh.R;

public class NumberSelectorLayout extends LinearLayout implements View.OnClickListener{
    boolean mEditable = false;
    /**
     * Defaults are a current value of 1 and a range of 0 to 100. mSubPlusColor is filled from the
     * attributes in init.
     */
    int mSubPlusColor,mNumber = 1, maxValue = 100, minValue = 0;
    int mStep = 1;
    TextView tvSub;//增减
    EditText edCount;
    TextView tvPlus;
    /**
     * Optional; while it is null, changes are not reported.
     */
    NumberSelectorListener mListener;
    public NumberSelectorLayout(Context context) {
        super(context);
        init(context, null);
    }

    public NumberSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NumberSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    //初始化
    private void init(Context context, AttributeSet attrs){

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //获得根视图
        View root = mInflater.inflate(R.layout.layout_number_selector, this, true);
        tvSub= (TextView) root.findViewById(R.id.tv_sub);
        edCount= (EditText) root.findViewById(R.id.ed_count);
        tvPlus= (TextView) root.findViewById(R.id.tv_plus);
        tvSub.setOnClickListener(this);
        edCount.setOnClickListener(this);
        tvPlus.setOnClickListener(this);
        //自定义属性
        TypedArray mTypedArray =context.obtainStyledAttributes(attrs, R.styleable.NumberSelector);
        //是否可编辑
        mEditable = mTypedArray.getBoolean(2,false);
        //加减按钮颜色
        mSubPlusColor = mTypedArray.getColor(1,0xffffae40);
        //数字，默认为1
        mNumber = mTypedArray.getInteger(3,1);
        //步长，默认为1
        mStep = mTypedArray.getInteger(4,1);
        // The attributes are read before recycling, and the values are then pushed onto the child
        // views below.
        mTypedArray.recycle();
        if(mNumber <=1){
            //关闭减
            tvSub.setEnabled(false);
        }else{
            tvSub.setEnabled(true);
        }
        tvSub.setTextColor(mSubPlusColor);
        tvPlus.setTextColor(mSubPlusColor);
        // Runs before the watcher is attached, so the initial value is shown without clamping and
        // without a listener call.
        edCount.setText(mNumber+"");
        edCount.setEnabled(mEditable);

        edCount.addTextChangedListener(new TextWatcher() {
            // Guards against re-entry: the setText call further down fires this watcher again, and
            // that nested call must return immediately.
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
                isChanged = true;

                String str = s.toString().trim();

                // An empty field sets mNumber to minValue without rewriting the text. The field
                // stays blank while getNumber returns the minimum.
                if(str.length() == 0) {
                    //无输入时转为最小值
                    tvSub.setEnabled(false);
                    mNumber = minValue;
                    if(mListener!=null)mListener.onNumberChanged(mNumber);
                    isChanged = false;
                    return;
                }

                // Strips leading zeros but keeps one digit, so "007" becomes "7".
                while (str.length() > 1 && str.startsWith("0")){
                    str = str.substring(1);
                }
                // Text that does not parse, such as a value too large for an int, becomes
                // Integer.MAX_VALUE and is then clamped to maxValue.
                try {
                    mNumber = Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    mNumber = Integer.MAX_VALUE;
                }
                // Example with a range of 0 to 100: typing 150 gives 100 with plus disabled, and a
                // value below 0 becomes 0 with minus disabled.
                if(mNumber > maxValue){
                    mNumber = maxValue;
                    tvSub.setEnabled(true);
                    tvPlus.setEnabled(false);
                }else if(mNumber < minValue){
                    mNumber = minValue;
                    tvSub.setEnabled(false);
                    tvPlus.setEnabled(true);
                }else{
                    tvSub.setEnabled(true);
                    tvPlus.setEnabled(true);
                }
                // The cursor end is saved before the rewrite. It is placed at the end if the
                // shorter text no longer reaches it.
                int selection = edCount.getSelectionEnd();
                edCount.setText(""+mNumber);

                if(selection < edCount.length()){
                    edCount.setSelection(selection);
                }else{
                    edCount.setSelection(edCount.length());
                }

                if(mListener!=null)mListener.onNumberChanged(mNumber);
                isChanged = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Button clicks only step mNumber and write the text. The watcher does the clamping, the
        // button states and the listener call, so stepping past a bound snaps back to it.
        switch (v.getId()){
            case R.id.tv_sub:
                mNumber -= mStep;
                edCount.setText(mNumber+"");
                break;
            case R.id.tv_plus:
                mNumber += mStep;
                edCount.setText(mNumber+"");
                break;
        }
    }

    public void setNumberSelectorListener(NumberSelectorListener listener){
        this.mListener = listener;
    }

    /**
     * Disabling the field blocks typing, but the minus and plus buttons stay usable.
     */
    public void setEditable(boolean editable) {
        mEditable = editable;
        edCount.setEnabled(mEditable);
    }

    public void setmSubPlusColor(int subPlusColor) {
        mSubPlusColor = subPlusColor;
        tvPlus.setTextColor(subPlusColor);
        tvSub.setTextColor(subPlusColor);
    }

    /**
     * setText runs the watcher synchronously, which clamps mNumber and notifies the listener. The
     * checks below therefore see the already clamped value.
     */
    public void setNumber(int number) {
        this.mNumber = number;
        edCount.setText(number+"");
        if(mNumber > maxValue){
            mNumber = maxValue;
            tvSub.setEnabled(true);
            tvPlus.setEnabled(false);
        }else if(mNumber < minValue){
            mNumber = minValue;
            tvSub.setEnabled(false);
            tvPlus.setEnabled(true);
        }else{
            tvSub.setEnabled(true);
            tvPlus.setEnabled(true);
        }
    }
    public int getNumber(){
        return mNumber;
    }

    /**
     * A maximum of zero or less resets both bounds to 0, and a maximum below minValue is raised to
     * it. If the current number is above the requested maximum, it is lowered and written to the
     * field. The watcher then clamps it against the stored bounds.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if(maxValue<=0){
            this.maxValue = 0;
            setMinValue(0);
        }

        if(this.maxValue < minValue){
            this.maxValue = minValue;
        }
        if(mNumber > maxValue){
            mNumber = maxValue;
            edCount.setText(mNumber+"");
        }
    }

    /**
     * Raises mNumber to the new minimum when needed; writing the text lets the watcher refresh the
     * buttons and notify the listener. The maximum is not checked against the new minimum here.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if(mNumber < minValue){
            mNumber = minValue;
            edCount.setText(mNumber+"");
        }
    }
    /**
     * Overrides the state the watcher set, and the next edit recomputes it.
     */
    public void setPlusEnable(boolean enable)
    {
        tvPlus.setEnabled(enable);
    }
    public void setSubEnable(boolean enable)
    {
        tvSub.setEnabled(enable);
    }
    public interface NumberSelectorListener{
        void onNumberChanged(int number);
    }
}
