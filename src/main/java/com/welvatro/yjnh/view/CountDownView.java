/*
 * Renders a session tab showing its start time and a state label (已开始, 即将开始, 已结束), with colours
 * matching that state, and switches state in place when the session starts or ends. initView
 * classifies the TimeInfo and colours the tab. setListener then runs a CountDownTimer to the
 * target time, and its onFinish recolours the tab, advances the status and notifies both listener
 * types. When the wait for a start ends, a second timer is chained for the session's length so the
 * tab later turns to ended. Ticks change no text, so only the state transitions are shown.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.TimeInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CountDownView extends LinearLayout implements Parcelable{
    
    private Context mContext = null;
    private LinearLayout timeLayout= null;
    private TextView timeTxt = null;
    private TextView txt = null;
    
    /**
     * This object is shared with the caller. Its status is written here on init and at each
     * transition, so listeners receive the same object carrying the new status.
     */
    private TimeInfo timeInfo = null;
    
    private CountDownTimer countDownTimer = null;
    
    private long diff = 0L;
    private String endTime = "";
    private Date endDate = null;
    private Date serviceDate = null;
    
    /**
     * Two independent callbacks; each one that is set receives every transition.
     */
    private onPageChangedListener listener = null;
    private onPageChangedFrgListener frgListener = null;
    

    public CountDownView(Context context,TimeInfo timeInfo) {
        this(context,null,timeInfo);
    }

    public CountDownView(Context context, AttributeSet attrs,
            TimeInfo timeInfo) {
        this(context, attrs, 0,timeInfo);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr,
            TimeInfo timeInfo) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        this.timeInfo = timeInfo;
        
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.time_layout, this, true);

        
        findView();
        initView();
        // setListener depends on the endDate and serviceDate set by initView, so this call order
        // matters.
        setListener();
    }
    
    public void findView(){
        timeLayout = (LinearLayout) findViewById(R.id.time);
        timeTxt = (TextView) findViewById(R.id.time_txt);
        txt = (TextView) findViewById(R.id.txt);
    }
    
    public void initView(){
        timeTxt.setText(BaseUtil.transDate2hs(timeInfo.getStart_time()));
        //0：在活动期之中；-1：活动未开始；1：活动结束
        int mark = BaseUtil.compareDate(timeInfo.getStart_time(), timeInfo.getEnd_time(), timeInfo.getNowtime());
        // The computed status is written back into timeInfo so that onFinish knows which
        // transition to make.
        timeInfo.setStatus(mark);
        // Each state picks its target time and tab colours. An ended session keeps its start time
        // as the target, and its timer is expected to finish at once.
        if (mark == 0) {
            txt.setText("已开始");
            endTime = timeInfo.getEnd_time();
            timeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.text_red));
            timeTxt.setTextColor(mContext.getResources().getColor(R.color.white));
            txt.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (mark == -1) {
            txt.setText("即将开始");
            endTime = timeInfo.getStart_time();
            timeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.txt_color_main_color));
            txt.setTextColor(mContext.getResources().getColor(R.color.white));
            timeTxt.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            txt.setText("已结束");
            endTime = timeInfo.getStart_time();
            timeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.limit_bg_color));
            txt.setTextColor(mContext.getResources().getColor(R.color.status_hui));
            timeTxt.setTextColor(mContext.getResources().getColor(R.color.status_hui));
        }
        endDate = BaseUtil.formatDate(endTime);
        
        try {
            // A failed parse is only logged, which leaves serviceDate null on first construction.
            serviceDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeInfo.getNowtime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Applies the same colours as the running state, leaving the label and the status unchanged.
     */
    public void setDefSelectState(){
        timeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.text_red));
        timeTxt.setTextColor(mContext.getResources().getColor(R.color.white));
        txt.setTextColor(mContext.getResources().getColor(R.color.white));    
    }
    /**
     * @return long 判断是否应该瞬间结束
     */
    public long getDiff(){
        // Uses the server-clock time to the target minus the device time elapsed since the
        // pre-time mark, floored at 0. setListener in this class does not call it.
        diff = (endDate.getTime() - serviceDate.getTime()) - (System.currentTimeMillis() - timeInfo.getPreTime());
        if (diff <=0) {
            diff = 0;
        }
        return diff;
    }
    
    public void setListener(){
        // The duration comes from the server-clock gap only, floored at 0. For example, a target
        // of 10:30 with server now at 10:00 gives 1,800,000 ms, and a past target gives 0, so
        // onFinish runs at once.
        diff =  (endDate.getTime() - serviceDate.getTime()) > 0 ? (endDate.getTime() - serviceDate.getTime()) : 0;
        countDownTimer = new CountDownTimer(diff, 1000L) {
            
            @Override
            public void onTick(long millisUntilFinished) {
                // Only keeps diff in step; nothing is displayed per tick.
                diff -= 1000L;
            }
            
            @Override
            public void onFinish() {
                // A running session has ended: the tab turns grey, the label reads 已结束, status
                // becomes 1, and both listeners are told.
                if (timeInfo != null && timeInfo.getStatus() == 0) {//倒计时结束，活动结束
                    timeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.limit_bg_color));
                    txt.setTextColor(mContext.getResources().getColor(R.color.status_hui));
                    timeTxt.setTextColor(mContext.getResources().getColor(R.color.status_hui));
                    txt.setText("已结束");
                    txt.postInvalidate();
                    
                    timeInfo.setStatus(1);
                    if (listener != null && timeInfo != null) {
                        listener.pageChange(timeInfo);
                    }
                    if (frgListener != null && frgListener != null) {
                        frgListener.pageChange(timeInfo);
                    }
                } else if (-1==timeInfo.getStatus()){//活动未开始
                    timeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.text_red));
                    timeTxt.setTextColor(mContext.getResources().getColor(R.color.white));
                    txt.setTextColor(mContext.getResources().getColor(R.color.white));
                    txt.setText("抢购中");
                    txt.postInvalidate();
                    
                    timeInfo.setStatus(0);
                    if (listener != null && timeInfo != null) {
                        listener.pageChange(timeInfo);
                    }
                    if (frgListener != null && frgListener != null) {
                        frgListener.pageChange(timeInfo);
                    }
                    // The span is end time minus start time, such as 7,200,000 ms for a two-hour
                    // session. Assigning it to countDownTimer lets onDetachedFromWindow cancel it
                    // as well.
                    countDownTimer = new CountDownTimer(BaseUtil.formatDate(timeInfo.getEnd_time())
                            .getTime()
                            - BaseUtil.formatDate(timeInfo.getStart_time())
                                    .getTime(), 1000L) {
                        
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                        
                        @Override
                        public void onFinish() {
                            timeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.limit_bg_color));
                            txt.setTextColor(mContext.getResources().getColor(R.color.status_hui));
                            timeTxt.setTextColor(mContext.getResources().getColor(R.color.status_hui));
                            txt.setText("已结束");
                            txt.postInvalidate();
                            
                            timeInfo.setStatus(1);
                            if (listener != null && timeInfo != null) {
                                listener.pageChange(timeInfo);
                            }
                            if (frgListener != null && frgListener != null) {
                                frgListener.pageChange(timeInfo);
                            }
                        }
                    }.start();
                }
                postInvalidate();
            }
        }.start();
    }
    
    
    public void setListener(onPageChangedListener listener) {
        this.listener = listener;
    }
    
    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops timer callbacks into a detached view. This class has no attach hook, so
        // the countdown does not restart afterwards.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }
    
    public void setFrgListener(onPageChangedFrgListener listener) {
        this.frgListener = listener;
    }
    
    public interface onPageChangedListener {
        public void pageChange(TimeInfo pageIndex);
    }
    
    public interface onPageChangedFrgListener {
        public void pageChange(TimeInfo pageIndex);
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring that the parcel content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
