/*
 * Shows a calendar in single selection mode, running from now to three months ahead with today
 * preselected. For the id passed in, it loads date ranges from the server and hands them to the
 * calendar view as refused dates. In picking mode it returns the chosen day to the caller. The
 * ranges are requested one month at a time, and each request is sent from the success callback of
 * the previous one, for six months in total. After the sixth reply, all collected ranges are
 * expanded into a comma separated list of days. A failure of the date list request shows a message
 * and closes the screen after one second.
 */
package com.welvatro.yjnh.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.bean.ZouzouDate;
import com.welvatro.yjnh.view.calendar.CalendarCellDecorator;
import com.welvatro.yjnh.view.calendar.CalendarPickerView;
import com.welvatro.yjnh.view.calendar.SampleDecorator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class CalendarActivity extends BaseActivity {
    private CalendarPickerView calendar;
    private CalendarPickerView.SelectionMode selectionMode;
    private ImageButton left;
    private Button right;
    private TextView title;
    /**
     * Comma separated days passed to the calendar view. It stays empty until all six months have
     * been fetched and at least one range came back.
     */
    private String refusedates = "";
    /**
     * Number of month requests sent so far. The success handler stops chaining once it reaches 6.
     */
    private int monthCount = 0;
    /**
     * Ranges collected across all monthly replies, in arrival order.
     */
    private ArrayList<ZouzouDate> dates = new ArrayList<ZouzouDate>();
    private SampleDecorator decorator;
    /**
     * Month cursor for the next request. It starts at the current time and moves forward one month
     * per request.
     */
    private Calendar unuseCa;
    private int style = 0;// 0 查看 1.选日期
    private User user;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_calendar);
        super.onCreate(savedInstanceState);
        // user may be null, in which case getUnuseDateList sends an empty token.
        user = BaseApplication.getInstance().getUser_2();
        init();
        // The cursor must exist before the first request, because getUnuseDateList formats it and
        // then advances it.
        unuseCa = Calendar.getInstance();
        getUnuseDateList();
    }

    /**
     * Sends the request for the cursor's month as year-month, then counts it and moves the cursor
     * on, so the next call asks for the following month. Example: a first call in month M requests
     * M, sets monthCount to 1 and leaves the cursor at M+1.
     */
    private void getUnuseDateList() {
        String token = "";
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
        if (user != null) {
            token = user.getToken();
        }
        getNetWorker().zouzouDateList(token, id, sf.format(unuseCa.getTime()), "0");
        monthCount++;
        unuseCa.add(unuseCa.MONTH, 1);
    }

    /**
     * The range runs from now (adding zero months keeps the current time) to three months ahead.
     * style, read in getExras, chooses the boolean passed to init, and both branches preselect
     * today.
     */
    private void init() {
        final Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.MONTH, 3);

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.MONTH, 0);

        calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
        List<CalendarCellDecorator> decorators = new ArrayList<>();
        decorator = new SampleDecorator();
        decorators.add(decorator);

        calendar.setDecorators(decorators);
        // Starts with the empty string, so the view has no refused days until the server data
        // arrives.
        calendar.setRefusedates(refusedates);


        selectionMode = CalendarPickerView.SelectionMode.SINGLE;
        if (style == 1) {// 可选可查看
            calendar.init(lastYear.getTime(), nextYear.getTime(), true).inMode(selectionMode)
                    .withSelectedDate(new Date());
        } else {// 可查看
            calendar.init(lastYear.getTime(), nextYear.getTime(), false).inMode(selectionMode)
                    .withSelectedDate(new Date());
        }


    }


    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // Only the date list request shows a progress dialog. callAfterDataBack dismisses it for
        // the same request.
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case TRAVEL_DATE_LIST:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case TRAVEL_DATE_LIST:
                cancelProgressDialog();
                break;
            default:
                break;
        }

    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case TRAVEL_DATE_LIST:
                // This month's ranges are appended before deciding whether to chain, so the final
                // list holds all six months.
                HemaPageArrayResult<ZouzouDate> zResult = (HemaPageArrayResult<ZouzouDate>) baseResult;
                String month = netTask.getParams().get("month");
                dates.addAll(zResult.getObjects());
                // Chaining from here makes the requests run strictly one after another. After the
                // sixth reply monthCount is 6, and the collected ranges are applied only if any
                // were returned.
                if (monthCount < 6) {
                    getUnuseDateList();
                } else {
                    if (dates.size() > 0) {
                        refusedates = handlerUnuseDate(dates);
                        calendar.setRefusedates(refusedates);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将不可用区间 分割成单独的日期字符串
     */
    private String handlerUnuseDate(ArrayList<ZouzouDate> dates) {
        String result = "";
        // A parse failure on any range ends the loop. The days gathered from earlier ranges are
        // still returned.
        try {
            for (ZouzouDate date : dates) {
                String from_date = date.getfrom_date();
                String to_date = date.getto_date();

                // Both ends of a range are parsed as year-month-day strings, and the same format
                // writes the output days.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date fDate = format.parse(from_date);
                Calendar fCalendar = Calendar.getInstance();
                fCalendar.setTime(fDate);
                Date tDate = format.parse(to_date);
                Calendar tCalendar = Calendar.getInstance();
                tCalendar.setTime(tDate);

                // Walks one day at a time while the start is not after the end, which relies on
                // compareTo giving 1 only when the start is later. Example: a range from day 3 to
                // day 5 of a month appends those three days, each followed by a comma. A range
                // whose start is after its end appends nothing.
                int early = fCalendar.compareTo(tCalendar);
                while (early != 1) {
                    result += format.format(fCalendar.getTime()) + ",";
                    fCalendar.add(Calendar.DATE, 1);
                    early = fCalendar.compareTo(tCalendar);
                }
            }
            result.substring(0, result.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case TRAVEL_DATE_LIST:
                showTextDialog(baseResult.getMsg());
                // The title view is used only to post the delayed close, so the message stays
                // visible for one second before the activity finishes.
                title.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case TRAVEL_DATE_LIST:
                showTextDialog("获取数据失败");
                // Same one-second delayed close as for a server error, this time after a fixed
                // failure message.
                title.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        left = (ImageButton) findViewById(R.id.title_left_btn);
        right = (Button) findViewById(R.id.title_right_btn);
        title = (TextView) findViewById(R.id.title_text);
    }

    @Override
    protected void getExras() {
        // style defaults to 0, the view-only mode, when the caller passes none. id may be null and
        // is sent as is with each month request.
        style = mIntent.getIntExtra("style", 0);
        id = mIntent.getStringExtra("id");
    }

    @Override
    protected void setListener() {
        // The confirm button is hidden when style is 0, so a date can only be returned in the
        // other mode.
        right.setText("确定");
        if (style == 0) {
            right.setVisibility(View.GONE);
            title.setText("查看可用日期");
        } else {
            right.setVisibility(View.VISIBLE);
            title.setText("选择日期");
        }

        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selected day is written as year.month.day into the same intent getExras
                // reads style and id from, and that intent is returned with RESULT_OK.
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                Date date = calendar.getSelectedDate();
                mIntent.putExtra("date", format.format(date));
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });

    }
}
