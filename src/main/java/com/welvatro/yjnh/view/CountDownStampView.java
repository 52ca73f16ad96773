/*
 * Displays a session label and a live hh:mm:ss countdown for one TimeInfo. It counts to the
 * session's start if the session has not begun, or to its end if it is running. initView
 * classifies the session and picks the target time, and setListener derives the remaining time
 * from the server and device clocks and starts a one-second CountDownTimer. The timer's onFinish
 * moves the status forward and notifies the page-change listener, and when the wait for a start
 * ends it chains a second timer for the session's length. Detaching cancels the timer and marks
 * the view stopped, and reattaching restarts it from a freshly computed remaining time.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.os.CountDownTimer;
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

public class CountDownStampView extends LinearLayout {
    
    private CountDownTimer countDownTimer;
    /**
     * This is set on detach and cleared on attach, so only a view that was detached restarts its
     * timer when it is attached again.
     */
    private boolean stopped = false;
    private TextView mTvClock = null;
    private TextView mTvTime = null;
    
    private TimeInfo timeInfo = null;
    
    /**
     * Remaining milliseconds shown by the label. Each timer tick subtracts 1000 from this value
     * rather than reading millisUntilFinished.
     */
    private long diff = 0L;
    private String endTime = "";
    private Date endDate = null;
    private Date serviceDate = null;
    
    private onPageChangedListener listener = null;
    
    /**
     * Millisecond sizes of an hour, a minute and a second, used by getDifference to split a
     * period.
     */
    private static final long hourLevelValue = 60L * 60L * 1000;
    private static final long minuteLevelValue = 60L * 1000;
    private static final long secondLevelValue = 1L * 1000;
    
    public CountDownStampView(Context context, TimeInfo timeInfo) {
        this(context, null, timeInfo);
    }
    
    public CountDownStampView(Context context, AttributeSet attrs,
            TimeInfo timeInfo) {
        this(context, attrs, 0, timeInfo);
    }
    
    public CountDownStampView(Context context, AttributeSet attrs,
            int defStyleAttr, TimeInfo timeInfo) {
        super(context, attrs, defStyleAttr);
        
        this.timeInfo = timeInfo;
        setOrientation(LinearLayout.HORIZONTAL);
        // Inflating with attachToRoot set to true adds the layout's views under this LinearLayout,
        // so the findViewById calls in findView search them.
        LayoutInflater.from(context).inflate(R.layout.time_stamp, this, true);
        
        findView();
        // initView must run before setListener, because setListener reads the endDate and
        // serviceDate that initView sets.
        initView();
        setListener();
    }
    
    public void findView() {
        mTvClock = (TextView) findViewById(R.id.tv_clock);
        mTvTime = (TextView) findViewById(R.id.tv_time);
    }
    
    public void initView() {
        mTvClock.setText(BaseUtil.transDate2h(timeInfo.getStart_time())
                + "点场");
        // 0：在活动期之中；-1：活动未开始；1：活动结束
        int mark = BaseUtil.compareDate(timeInfo.getStart_time(),
                timeInfo.getEnd_time(), timeInfo.getNowtime());
        timeInfo.setStatus(mark);
        // A running session counts down to its end and an upcoming one to its start. An ended one
        // also targets its start time, and its remaining time is expected to clamp to zero.
        if (mark == 0) {
            endTime = timeInfo.getEnd_time();
        } else if (mark == -1) {
            endTime = timeInfo.getStart_time();
        } else {// 活动已结束，不走计时器，倒计时归零
            endTime = timeInfo.getStart_time();
        }
        endDate = BaseUtil.formatDate(endTime);
        
        // If the server time does not match yyyy-MM-dd HH:mm:ss, the exception is only logged and
        // serviceDate is left unchanged, which is null on first construction.
        try {
            serviceDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(timeInfo.getNowtime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * @return long 判断是否应该瞬间结束
     */
    public long getDiff() {
        // Takes the time to the target on the server clock, minus the device time elapsed since
        // the pre-time mark. For example, a target 600,000 ms after server now with 60,000 ms
        // elapsed locally gives 540,000, and any negative result becomes 0.
        diff = (endDate.getTime() - serviceDate.getTime())
                - (System.currentTimeMillis() - timeInfo.getPreTime());
        if (diff <= 0) {
            diff = 0;
        }
        return diff;
    }
    
    public void setListener() {
        
        diff = getDiff();
        
        // A zero duration makes the timer finish without ticking, which leads straight to the
        // status transition in onFinish.
        countDownTimer = new CountDownTimer(diff, 1000L) {
            
            @Override
            public void onTick(long millisUntilFinished) {
                diff -= 1000L;
                
                // Upcoming sessions get the 后开始 suffix, while running sessions show only the
                // remaining time.
                mTvTime.setText(getDifference(diff)+(-1==timeInfo.getStatus()?"后开始":""));
                mTvTime.postInvalidate();
            }
            
            @Override
            public void onFinish() {
                // A running session has reached its end, so it is marked ended (status 1) and the
                // listener is told.
                if (timeInfo != null && timeInfo.getStatus() == 0) {// 倒计时结束，活动结束
                    mTvTime.setText("活动结束");
                    mTvTime.postInvalidate();
                    
                    timeInfo.setStatus(1);
                    if (listener != null && timeInfo != null) {
                        listener.pageChange(timeInfo);
                    }
                } else if (-1==timeInfo.getStatus()){// 活动未开始     
                    mTvTime.setText("活动结束");
                    mTvTime.postInvalidate();
                    timeInfo.setStatus(0);
                    if (listener != null && timeInfo != null) {
                        listener.pageChange(timeInfo);
                    }
                    
                    // The chained timer runs for the whole span from start to end time, so 10:00
                    // to 12:00 gives 7,200,000 ms. It replaces countDownTimer so that
                    // onDetachedFromWindow cancels it.
                    diff = BaseUtil.formatDate(timeInfo.getEnd_time())
                            .getTime()
                            - BaseUtil.formatDate(timeInfo.getStart_time())
                                    .getTime();
                    countDownTimer = new CountDownTimer(diff, 1000L) {
                        
                        @Override
                        public void onTick(long millisUntilFinished) {
                            diff -= 1000L;
                            
                            mTvTime.setText(getDifference(diff));
                            mTvTime.postInvalidate();
                        }
                        
                        @Override
                        public void onFinish() {
                            // 倒计时结束，活动结束
                            mTvTime.setText("活动结束");
                            mTvTime.postInvalidate();
                            
                            timeInfo.setStatus(1);
                            if (listener != null && timeInfo != null) {
                                listener.pageChange(timeInfo);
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
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer is restarted only if the view was detached before, because on first attach the
        // constructor has already started it.
        if (stopped) {
            stopped = false;
            if (timeInfo.getStatus() == 0) {
                // A running session counts to its end time again. For any other status, endDate
                // stays as initView set it.
                endDate = BaseUtil.formatDate(timeInfo.getEnd_time());
            }
            // setListener recomputes diff through getDiff, so the device time spent detached is
            // subtracted.
            setListener();
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        stopped = true;
        super.onDetachedFromWindow();
    }
    
    public interface onPageChangedListener {
        public void pageChange(TimeInfo pageIndex);
    }
    
    private String getDifference(long period) {
        
        // Splits a period into whole hours, then minutes, then seconds. For example, 3,725,000 ms
        // is 1 h, leaving 125,000, which is 2 min, leaving 5,000, which is 5 s, giving 01:02:05.
        int hour = getHour(period);
        period -= hour * hourLevelValue;
        
        int minute = getMinute(period);
        period -= minute * minuteLevelValue;
        
        int second = getSecond(period);

        return formatTimeStr(hour) + ":" + formatTimeStr(minute) + ":"
                + formatTimeStr(second);
    }
    
    /**
     * 时间数值增加一位0
     * 
     * @param timeValue
     * @return
     */
    public String formatTimeStr(int timeValue) {
        // Pads one-digit values only: 7 becomes 07 and 125 stays 125, so hours of 100 or more
        // widen the string.
        if (timeValue < 10) {
            return "0" + String.valueOf(timeValue);
        } else {
            return String.valueOf(timeValue);
        }
    }
    
    /**
     * 获取时差的小时部分，如果大于0，则会出现整数，否则是0
     * 
     * @param period
     * @return
     */
    public int getHour(long period) {
        // Integer division truncates, so 3,599,999 ms gives 0 hours.
        return (int) (period / hourLevelValue);

    }
    
    /**
     * 获取时差的分钟部分，前提是在period中减去多余的小时数（getHour）
     * 
     * @param period
     * @return
     */
    public int getMinute(long period) {
        return (int) (period / minuteLevelValue);
        
    }
    
    /**
     * 获取时差的秒部分
     * 
     * @param period
     * @return
     */
    public int getSecond(long period) {
        // Leftover milliseconds below 1000 are dropped, so 5,999 gives 5.
        return (int) (period / secondLevelValue);
    }    
}
