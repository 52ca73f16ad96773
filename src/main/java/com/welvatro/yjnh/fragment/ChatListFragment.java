/*
 * Shows a list of conversation summary rows read from a local FirPagDBClient and reloads it on
 * resume and whenever ChatFresh calls chatFresh on this listener. A single counts list is cleared
 * and refilled in place on each reload, and the RecyclerView adapter is built once from it, with
 * later reloads only calling notifyDataSetChanged. The listener is registered in onResume and
 * removed in onStop and onDestroy. clearAll and readAll change the stored rows, redraw, and post
 * an EventBusMsg of type 4 on the default EventBus.
 */
package com.welvatro.yjnh.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.chat.ChatFresh;
import com.welvatro.hm_FrameWork.chat.FirPagCount;
import com.welvatro.hm_FrameWork.chat.FirPagDBClient;
import com.welvatro.hm_FrameWork.chat.HemaChat;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.ViewPagerFragment;
import com.welvatro.yjnh.adapter.ChatListAdapter;
import com.welvatro.yjnh.bean.EventBusMsg;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ChatListFragment extends ViewPagerFragment implements ChatFresh.ChatFreshListener {
    private FirPagDBClient firPagDBClient;
    /**
     * Holds the rows currently shown, and is the same object handed to the adapter and returned by
     * getCounts, so it is never reassigned.
     */
    private ArrayList<FirPagCount> counts=new ArrayList<>();
    private ChatListAdapter adapter;
    private RecyclerView recyclerView;
    private RefreshLoadmoreLayout parentLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.fragment_viewpager_refresh_recycler);
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the live list rather than a copy, so callers see later reloads and any change they
     * make shows up in the adapter's data.
     */
    public ArrayList<FirPagCount> getCounts() {
        return counts;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Unregistered while stopped so database changes do not redraw a hidden list; onResume
        // registers again.
        ChatFresh.removeChatFreshListener(this);
    }
    @Override
    public void onDestroy() {
        ChatFresh.removeChatFreshListener(this);
        // The client is created lazily, so it is still null if no reload ever ran.
        if (firPagDBClient != null) {
            firPagDBClient.close();
        }
        super.onDestroy();
        HemaChat chat=HemaChat.getInstance(getActivity());
        chat.release();
    }
    @Override
    public void onResume() {
        // The list is loaded before registering, so a ChatFresh call arriving right after sees
        // current data.
        refreshChatData();
        ChatFresh.addChatFreshListener(this);/*******注册数据库刷新广播*******/
        super.onResume();
    }
    /**
     * 初始化对话列表
     */
    private void refreshChatData() {
        // Every entry point repeats this lazy lookup because any of them may be the first to touch
        // the database.
        if (firPagDBClient == null) {
            firPagDBClient = FirPagDBClient.get(getActivity());
        }
        ArrayList<FirPagCount> counts = firPagDBClient.select();
        this.counts.clear();
        // A null result from select leaves the list empty instead of failing.
        if (counts != null) {
            this.counts.addAll(counts);
        }
        refreshView();
    }
    private void refreshView() {
        if (firPagDBClient == null) {
            firPagDBClient = FirPagDBClient.get(getActivity());
        }
        ArrayList<FirPagCount> counts=firPagDBClient.select();
        this.counts.clear();
        if (counts != null) {
            this.counts.addAll(counts);
        }
        // The first call needs recyclerView from findView; later calls reuse the adapter and only
        // notify it.
        if(adapter==null){
            adapter=new ChatListAdapter(getActivity(),this.counts);
            recyclerView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void callBeforeDataBack(HemaNetTask hemaNetTask) {

    }

    @Override
    protected void callAfterDataBack(HemaNetTask hemaNetTask) {

    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask hemaNetTask, HemaBaseResult hemaBaseResult) {

    }

    @Override
    protected void callBackForServerFailed(HemaNetTask hemaNetTask, HemaBaseResult hemaBaseResult) {

    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask hemaNetTask, int failedType) {

    }

    @Override
    protected void findView() {
        parentLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }



    @Override
    protected void setListener() {
        // Both gestures are turned off because all rows come from the local database in one
        // select, not in pages.
        parentLayout.setRefreshable(false);
        parentLayout.setLoadmoreable(false);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void chatFresh() {
        // Runs when ChatFresh reports a database change; this reads the rows again and redraws.
        refreshView();
    }

    public void clearAll() {
        if (firPagDBClient == null) {
            firPagDBClient = FirPagDBClient.get(getActivity());
        }
        // After clearing, refreshView reads the now-empty table, so the list empties too.
        firPagDBClient.clearTalk();
        refreshView();
        EventBusMsg msg = new EventBusMsg();
        // Other subscribers receive type 4 after both clearAll and readAll.
        msg.setType(4);
        EventBus.getDefault().post(msg);
    }

    public void readAll() {
        if (firPagDBClient == null) {
            firPagDBClient = FirPagDBClient.get(getActivity());
        }
        // After the update, each row is reloaded so unread counts shown in the list match the
        // database.
        firPagDBClient.updateCount0();
        refreshView();
        EventBusMsg msg = new EventBusMsg();
        msg.setType(4);
        EventBus.getDefault().post(msg);
    }
}
