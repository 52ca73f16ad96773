/*
 * Builds a flash-sale screen: it requests the list of sale time slots, lays them out as a
 * scrollable strip of countdown tabs, and backs each tab with a product-list page in a ViewPager.
 * onCreate fires the slot request, and the success callback hands the result to initViewPager,
 * which builds tabs, pages and adapter in one pass. Tabs and pages share positions: child i of
 * containerLayout, fragment i and key i of the sorted map all describe the same slot. Page changes
 * go through TabPageChangeListener, which recolours the tabs, records index and scrolls the strip
 * so the selected tab is centred.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.adapter.LimitViewPagerAdapter;
import com.welvatro.yjnh.bean.TimeInfo;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.fragment.FragmentGoodList;
import com.welvatro.yjnh.view.CountDownView;

import java.util.ArrayList;
import java.util.HashMap;

import xtom.frame.util.XtomToastUtil;

public class ActivityLimitTimeBuy extends BaseFragmentActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private ViewPager viewPager = null;
    private TabPageChangeListener tabPageChangeListener = null;
    private LimitViewPagerAdapter adapter = null;
    private ArrayList<FragmentGoodList> frags = new ArrayList<FragmentGoodList>();
    private HorizontalScrollView hsv = null;
    private ArrayList<TimeInfo> times = new ArrayList<>();
    private TextView emptyView = null;
    private LinearLayout containerLayout = null;
    /**
     * Slots keyed by position 0..n-1; after sorting, key i is the slot drawn by tab i and shown by
     * page i.
     */
    private HashMap<Integer, TimeInfo> unsorted = new HashMap<>();
    private TimeInfo curTimeInfo = null;
    /**
     * index holds the selected page position, set by the start-up slot choice and by each
     * onPageSelected call.
     */
    private int index = 0, screen_width = 0, hsv_width = 0;

    @Override
    protected void onCreate(Bundle arg0) {
        setContentView(R.layout.activity_limit_time_buy);
        super.onCreate(arg0);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screen_width = dm.widthPixels;
        // The screen stays blank until the slot request answers; the UI is built only in the
        // success callback.
        getTimeList();
        startTrack();
    }

    /**
     * Records the entry event only when a user is stored; with no user nothing is tracked.
     */
    public void startTrack(){
        User user = BaseApplication.getInstance().getUser_2();
        if(user != null){
            StatisticsTrack.getInstance().track(mContext, "Sale_Kill",
                    "进入限时秒杀", user.getAddress(), user.getAge(),
                    user.getSex());
        }
    }
    public void getTimeList() {
        getNetWorker().spike_hours_get();
    }

    /**
     * Turns the fetched slots into tabs and pages, then picks which slot to open first.
     */
    public void initViewPager() {
        // With no slots, only the empty view is shown and nothing else is built.
        if (null == times || 0 == times.size()) {
            emptyView.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            return;
        } else {
            emptyView.setVisibility(View.GONE);
            containerLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        }
        // Slots go in under their list index so bubble_sort reorders the map while keys stay
        // 0..n-1.
        for (int j = 0; j < times.size(); j++) {
            unsorted.put(j, times.get(j));
        }
        unsorted = BaseUtil.bubble_sort(unsorted);
        // Placeholder only; index is overwritten once the start-up slot is chosen below.
        index = unsorted.size() - 1;
        ArrayList<TimeInfo> tempTimeInfoList = new ArrayList<>();
        for (int i = 0; i < unsorted.size(); i++) {
            // pos lets the tab listeners map a slot back to its page; status comes from comparing
            // start, end and the server's current time.
            unsorted.get(i).setPos(i);
            unsorted.get(i).setStatus(
                    BaseUtil.compareDate(unsorted.get(i).getStart_time(),
                            unsorted.get(i).getEnd_time(),
                            unsorted.get(i).getNowtime()));
            // Only slots with status 0 are candidates for the first selection below.
            if (unsorted.get(i).getStatus() == 0) {
                tempTimeInfoList.add(unsorted.get(i));
            }
            final CountDownView countDownView = new CountDownView(this,
                    unsorted.get(i));
            // Inserting at i keeps child order equal to map order, which onPageSelected and
            // moveSelectedTab rely on.
            containerLayout.addView(countDownView, i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) countDownView
                    .getLayoutParams();
            // Tabs share the screen width, at most five per screen: 1080 px with 3 slots gives 360
            // px each, with 8 slots 216 px each so five are visible and the rest scroll.
            params.width = screen_width / (unsorted.size() < 5 ? unsorted.size() : 5) ;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            // The position is stored as a string tag and parsed back when the tab is clicked.
            countDownView.setTag(R.id.banner, String.valueOf(i));
            countDownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The parsed position must be below the slot count before the pager is moved.
                    if (!isNull((String) v.getTag(R.id.banner)) && viewPager != null && unsorted.size() > Integer.parseInt((String) v.getTag(R.id.banner))) {
                        viewPager
                                .setCurrentItem(Integer.parseInt((String) v.getTag(R.id.banner)));
                    }
                }
            });
            countDownView
                    .setListener(new CountDownView.onPageChangedListener() {

                        @Override
                        public void pageChange(TimeInfo info) {
                            // Called by a tab's countdown; a status-0 slot keeps its own page, any
                            // other advances one page, clamped to the last. E.g. with 4 slots, pos
                            // 2 gives 3 and pos 3 stays 3.
                            if (viewPager != null && info != null) {
                                int pos = 0;
                                if (info.getStatus() == 0) {
                                    pos = info.getPos();
                                } else {
                                    if (info.getPos() + 1 >= unsorted.size()) {
                                        pos = info.getPos();
                                    } else {
                                        pos = info.getPos() + 1;
                                    }
                                }
                                // When the pager already shows the last page, the last tab's
                                // selection state is reset instead of moving.
                                if (viewPager.getCurrentItem() == (unsorted
                                        .size() - 1)) {
                                    ((CountDownView) containerLayout.getChildAt(unsorted
                                            .size() - 1)).setDefSelectState();
                                } else {
                                    viewPager.setCurrentItem(pos);
                                }
                            }
                        }
                    });
            // Each fragment gets its slot and tab, inserted at the same index as the tab.
            frags.add(i, FragmentGoodList.newInstance(unsorted.get(i),
                    countDownView));
        }
        hsv_width = hsv.getWidth();
        adapter = new LimitViewPagerAdapter(getSupportFragmentManager(), frags,
                unsorted);
        // The offscreen limit equals the page count, so every page stays attached instead of being
        // recreated on swipe.
        viewPager.setOffscreenPageLimit(times.size());
        viewPager.setAdapter(adapter);
        tabPageChangeListener = new TabPageChangeListener();
        viewPager.addOnPageChangeListener(tabPageChangeListener);
        viewPager.setOffscreenPageLimit(unsorted.size());
        // The first page is the status-0 slot with the smallest getTimeStamp; with no status-0
        // slot, the smallest over all slots is used.
        if (tempTimeInfoList.size() >= 1) {
            curTimeInfo = tempTimeInfoList.get(0);
            long timeStamp = BaseUtil.getTimeStamp(curTimeInfo.getStart_time(),
                    curTimeInfo.getNowtime());
            for (int j = 1; j < tempTimeInfoList.size(); j++) {
                if (BaseUtil.getTimeStamp(tempTimeInfoList.get(j)
                        .getStart_time(), tempTimeInfoList.get(j).getNowtime()) < timeStamp) {
                    curTimeInfo = tempTimeInfoList.get(j);
                    timeStamp = BaseUtil.getTimeStamp(tempTimeInfoList.get(j)
                            .getStart_time(), tempTimeInfoList.get(j).getNowtime());
                }
            }
        } else {
            TimeInfo temTimeInfo = unsorted.get(0);
            long timeStamp = BaseUtil.getTimeStamp(
                    unsorted.get(0).getStart_time(),
                    unsorted.get(0).getNowtime());
            for (int k = 0; k < unsorted.size(); k++) {
                if (BaseUtil.getTimeStamp(unsorted.get(k).getStart_time(),
                        unsorted.get(k).getNowtime()) < timeStamp) {
                    temTimeInfo = unsorted.get(k);
                    timeStamp = BaseUtil.getTimeStamp(unsorted.get(k)
                            .getStart_time(), unsorted.get(k).getNowtime());
                }
            }
            curTimeInfo = temTimeInfo;
        }
        // The chosen slot's pos becomes the start page.
        index = curTimeInfo.getPos();
        // Posted so it runs after layout, when the tab positions used by moveSelectedTab are
        // measured. For page 0 the listener is called directly, since setCurrentItem(0) on a pager
        // already at 0 does not dispatch onPageSelected.
        hsv.post(new Runnable() {
            @Override
            public void run() {
                if (index == 0) {
                    tabPageChangeListener.onPageSelected(0);
                } else {
                    viewPager.setCurrentItem(index);
                }
            }
        });

    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        viewPager = (ViewPager) findViewById(R.id.vp);
        emptyView = (TextView) findViewById(R.id.empty);
        containerLayout = (LinearLayout) findViewById(R.id.container);
        hsv = (HorizontalScrollView) findViewById(R.id.hsv);
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void setListener() {
        titleText.setText("限时秒杀");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask baseHemaNetTask) {
        BaseHttpInformation information = (BaseHttpInformation) baseHemaNetTask
                .getHttpInformation();
        switch (information) {
            case SPIKE_HOURS_GET:
                showProgressDialog("请稍后");
                break;

            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask baseHemaNetTask) {
        BaseHttpInformation information = (BaseHttpInformation) baseHemaNetTask
                .getHttpInformation();
        switch (information) {
            case SPIKE_HOURS_GET:
                cancelProgressDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask baseHemaNetTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) baseHemaNetTask
                .getHttpInformation();
        switch (information) {
            case SPIKE_HOURS_GET:
                HemaArrayResult<TimeInfo> result = (HemaArrayResult<TimeInfo>) baseResult;
                // The server list replaces times before the tabs and pages are built from it.
                times = result.getObjects();
                initViewPager();
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask baseHemaNetTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) baseHemaNetTask
                .getHttpInformation();
        switch (information) {
            case SPIKE_HOURS_GET:
                XtomToastUtil.showShortToast(mContext, baseResult.getMsg());
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask baseHemaNetTask,
                                            int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) baseHemaNetTask
                .getHttpInformation();
        switch (information) {
            case SPIKE_HOURS_GET:
                // On a transport failure the user sees a toast and the screen closes after 1000
                // ms; postDelayed on a view schedules the close on the main thread.
                XtomToastUtil.showShortToast(mContext, "请稍后重试！");
                titleLeft.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;

            default:
                break;
        }
    }

    /**
     * Centres tab pos in the scroll view: target x = tab left − half the scroll view width + half
     * the tab width. E.g. left 720, view 1080, tab 216 gives 720 − 540 + 108 = 288.
     */
    public void moveSelectedTab(int pos) {

        LinearLayout container = (LinearLayout) hsv.getChildAt(0);
        CountDownView cv = (CountDownView) container.getChildAt(pos);
        hsv.smoothScrollTo(cv.getLeft() - hsv.getMeasuredWidth() / 2
                + cv.getMeasuredWidth() / 2, 0);
    }

    /**
     * Keeps the tab strip in step with the pager; only page selection is handled.
     */
    class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

            // First every tab is reset to the main colour so only the new one ends up highlighted.
            for (int i = 0; i < containerLayout.getChildCount(); i++) {
                View oldView = containerLayout.getChildAt(i);
                LinearLayout timeLayout = (LinearLayout) oldView
                        .findViewById(R.id.time);
                TextView time_txt = (TextView) oldView.findViewById(R.id.time_txt);
                TextView txt = (TextView) oldView.findViewById(R.id.txt);
                timeLayout.setBackgroundColor(mContext.getResources().getColor(
                        R.color.txt_color_main_color));
                txt.setTextColor(mContext.getResources().getColor(
                        R.color.white));
                time_txt.setTextColor(mContext.getResources().getColor(
                        R.color.white));
            }
            // The tab at the selected index gets the red background, relying on tab and page
            // positions matching.
            View view = containerLayout.getChildAt(arg0);
            LinearLayout timeLayoutNew = (LinearLayout) view
                    .findViewById(R.id.time);
            TextView time_txtNew = (TextView) view.findViewById(R.id.time_txt);
            TextView txtNew = (TextView) view.findViewById(R.id.txt);
            timeLayoutNew.setBackgroundColor(mContext.getResources().getColor(
                    R.color.text_red));
            time_txtNew.setTextColor(mContext.getResources().getColor(
                    R.color.white));
            txtNew.setTextColor(mContext.getResources().getColor(
                    R.color.white));
            // index is updated before scrolling so later code sees the current page.
            index = arg0;
            moveSelectedTab(index);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
