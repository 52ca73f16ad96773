/*
 * Shows a paged list of notices of one keytype in a RecyclerView on a view-pager page, and sends
 * read, delete and open actions for them to the server. fetchData and the refresh/load-more
 * listeners request pages through noticeList, and the NOTICE_LIST success branch either replaces
 * or extends datas before refreshData redraws it. Taps and long presses store the chosen item in
 * curNotice and call noticeOperate; the NOTICE_SAVEOPERATE result combines curNotice with the
 * request's operatetype to patch datas, then reloads the user through clientLogin and posts
 * EventBus messages. keytype defaults to "0", is changed by setNoticetype, goes with every list
 * and bulk request, and is kept across recreation through the saved state.
 */
package com.welvatro.yjnh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.ViewPagerFragment;
import com.welvatro.yjnh.activity.BuyerCustomOrderDetailActivity;
import com.welvatro.yjnh.activity.BuyerOrderDetailActivity;
import com.welvatro.yjnh.activity.FarmerOrderDetailActivity;
import com.welvatro.yjnh.activity.FriendPayDetailActivity;
import com.welvatro.yjnh.activity.MyFarmerActivity;
import com.welvatro.yjnh.activity.NeighborContentActivity;
import com.welvatro.yjnh.activity.NoticeInfoActivity;
import com.welvatro.yjnh.adapter.NoticeAdapter;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.Notice;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.chat.ChatPrivateActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class NoticeListFragment extends ViewPagerFragment{
	/**
	 * Zero-based page index sent with each list request. Refresh resets it to 0 and load-more
	 * increments it first; the failure handlers step it back, so loading page 2 that fails leaves
	 * it at 1 and the next load-more asks for page 2 again.
	 */
	private int page=0;
	private RecyclerView recyclerView;
	private RefreshLoadmoreLayout refreshLoadmoreLayout;
	private NoticeAdapter adapter;
	/**
	 * This same list instance is handed to NoticeAdapter, so it is only mutated in place and
	 * notifyDataSetChanged shows the change; assigning a new list would leave the adapter on the
	 * old one.
	 */
	private ArrayList<Notice> datas=new ArrayList<>();
	private String keytype="0";
	private User user;
	/**
	 * Notice last tapped or long-pressed. The NOTICE_SAVEOPERATE success branch reads it for
	 * operate types "1" and "3" and then clears it; clearAll and readAll do not set it.
	 */
	private Notice curNotice;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_viewpager_refresh_recycler);
		// Read once here, and its token goes with every request. The CLIENT_LOGIN branch declares
		// a local of the same name, so the user reloaded there never replaces this field.
		user=BaseApplication.getInstance().getUser_2();
		super.onCreate(savedInstanceState);
		// Restores the keytype written by onSaveInstanceState, so a recreated page keeps showing
		// the same notice type.
		if (savedInstanceState!=null){
			keytype=savedInstanceState.getString("keytype");
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("keytype", keytype);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void fetchData() {
		getNetWorker().noticeList(user.getToken(), keytype, ""+page);
	}
	public void setNoticetype(String noticetype) {
		this.keytype = noticetype;
	}
	@Override
	protected void callBeforeDataBack(HemaNetTask hemaNetTask) {
		BaseHttpInformation information=(BaseHttpInformation)hemaNetTask.getHttpInformation();
		// A blocking dialog is shown only for the chat lookup and notice operations; list loads
		// show progress through the refresh layout instead.
		switch (information) {
			case CLIENT_GET:
			case NOTICE_SAVEOPERATE:
				showProgressDialog("请稍候");
				break;
			default:
				break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask hemaNetTask) {
		BaseHttpInformation information=(BaseHttpInformation)hemaNetTask.getHttpInformation();
		switch (information) {
			case CLIENT_GET:
			case NOTICE_SAVEOPERATE:
				if (!isHidden()) {
					cancelProgressDialog();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask hemaNetTask,
											HemaBaseResult hemaBaseResult) {
		BaseHttpInformation information=(BaseHttpInformation)hemaNetTask.getHttpInformation();
		switch (information) {
			case CLIENT_GET:
				HemaArrayResult<ClientDetails> uResult=(HemaArrayResult<ClientDetails>)hemaBaseResult;
				ClientDetails client=uResult.getObjects().get(0);
				if (client==null){
					showTextDialog("获取对方信息失败!");
					break;
				}
				Intent itChat=new Intent(getActivity(),ChatPrivateActivity.class);
				itChat.putExtra("to_client_id", client.getId());
				itChat.putExtra("to_nickname",client.getNickname());
				itChat.putExtra("to_avatar", client.getAvatar());
				startActivity(itChat);
				break;
			case NOTICE_SAVEOPERATE:
				// The operatetype is read back from the request parameters: "1" comes from tapping
				// an unread notice, "2" from readAll, "3" from a long press and "4" from clearAll.
				// For example, tapping an unread notice with id "12" sets looktype "2" on the item
				// in datas whose id is "12". Type "5" leaves the list unchanged.
				String operate=hemaNetTask.getParams().get("operatetype");
				if (operate.equals("1")){
					for (Notice item:datas){
						if (item.getId().equals(curNotice.getId())){
							item.setLooktype("2");
							break;
						}
					}
				}else if (operate.equals("2")){
					for (Notice item:datas){
						item.setLooktype("2");
					}
				}else if (operate.equals("3")){
					// Removal uses the object taken from datas when the long press happened, so it
					// matches that element.
					datas.remove(curNotice);
				}else if (operate.equals("4")){
					datas.clear();
				}else if (operate.equals("5")){

				}
				refreshData();
				curNotice=null;
				// After every successful operation the user is reloaded, and the CLIENT_LOGIN
				// branch below publishes the result; the type 4 message is posted right away,
				// without waiting for that reload.
				getNetWorker().clientLogin();
				EventBusMsg  msgChange=new EventBusMsg();
				msgChange.setType(4);
				EventBus.getDefault().post(msgChange);
				break;
			case NOTICE_LIST:
				String page=hemaNetTask.getParams().get("page");
				HemaPageArrayResult<Notice> iResult=(HemaPageArrayResult<Notice>)hemaBaseResult;
				// The page sent with the request decides the mode: "0" resets the list and
				// re-enables load-more, and any other value appends.
				if ("0".equals(page)) {
					refreshLoadmoreLayout.refreshSuccess();
					refreshLoadmoreLayout.setLoadmoreable(true);
					datas.clear();
					datas.addAll(iResult.getObjects());
				}else {
					refreshLoadmoreLayout.loadmoreSuccess();
					// An empty page turns load-more off until the next refresh turns it back on.
					if (iResult.getObjects().size()>0) {
						datas.addAll(iResult.getObjects());
					}else {
						refreshLoadmoreLayout.setLoadmoreable(false);
						XtomToastUtil.showShortToast(getActivity(), "已经到最后啦");
					}
				}
				refreshData();
				break;
			case CLIENT_LOGIN:
				ArrayList<User> users=((HemaArrayResult<User>)hemaBaseResult).getObjects();
				User user=users.get(0);
				BaseApplication.getInstance().setUser(user);
				EventBusMsg msg=new EventBusMsg();
				msg.setType(1);
				msg.setUser(user);
				EventBus.getDefault().post(msg);
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask hemaNetTask,
										   HemaBaseResult hemaBaseResult) {
		BaseHttpInformation information=(BaseHttpInformation)hemaNetTask.getHttpInformation();
		switch (information) {
			case CLIENT_GET:
				XtomToastUtil.showShortToast(getActivity(),"获取对方信息失败,"+hemaBaseResult.getMsg());
				break;
			case NOTICE_SAVEOPERATE:
				XtomToastUtil.showShortToast(getActivity(), "操作失败," + hemaBaseResult.getMsg());
				break;
			case NOTICE_LIST:
				XtomToastUtil.showShortToast(getActivity(), "获取消息失败," + hemaBaseResult.getMsg());
				// The field page still holds the index that failed, because load-more incremented
				// it before the request.
				if (page == 0)
					refreshLoadmoreLayout.refreshFailed();
				else {
					page--;
					refreshLoadmoreLayout.loadmoreFailed();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask hemaNetTask,int code) {
		BaseHttpInformation information=(BaseHttpInformation)hemaNetTask.getHttpInformation();
		switch (information) {
			case CLIENT_GET:
				XtomToastUtil.showShortToast(getActivity(),"获取对方信息失败,请稍后再试");
				break;
			case NOTICE_SAVEOPERATE:
				XtomToastUtil.showShortToast(getActivity(),"操作失败,请稍后再试");
				break;
			case NOTICE_LIST:
				XtomToastUtil.showShortToast(getActivity(), "取消消息失败,请稍后再试");
				if (page == 0)
					refreshLoadmoreLayout.refreshFailed();
				else {
					page--;
					refreshLoadmoreLayout.loadmoreFailed();
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Builds the adapter and its click handlers on the first call only, then just notifies it,
	 * because the adapter holds a reference to datas.
	 */
	private void refreshData(){
		if (adapter==null) {
			adapter = new NoticeAdapter(getActivity(), datas);
			adapter.setItemClickListener(new NoticeAdapter.OnNoticeClickListener() {
				@Override
				public void onClickListener(int position) {
					curNotice=datas.get(position);
					// Only notices with looktype "1" send a mark-read operation (operatetype "1");
					// the navigation below happens either way.
					if (user!=null&&curNotice.getLooktype().equals("1")) {
						getNetWorker().noticeOperate(user.getToken(), curNotice.getId(), curNotice.getKeytype(), "0", "1");
					}
					String keytype=curNotice.getKeytype();
					String keyid=curNotice.getKeyid();
					// keytype selects the target screen, and each screen gets keyid under the key
					// it expects. Keytype "3" only requests the other client's details, and the
					// CLIENT_GET success branch opens the chat. Keytypes matched by no branch do
					// nothing beyond the mark-read call.
					if (keytype.equals("1")){
						//系统通知
						Intent itSys=new Intent(getActivity(),NoticeInfoActivity.class);
						itSys.putExtra("notice", curNotice);
						startActivity(itSys);
					}else if (keytype.equals("2")){
						Intent itBlog=new Intent(getActivity(),NeighborContentActivity.class);
						itBlog.putExtra("blog_id", keyid);
						itBlog.putExtra("flag", "2");
						startActivity(itBlog);
					}else if (keytype.equals("3")){
						//私聊
						getNetWorker().clientGet("", keyid);
					}else if (keytype.equals("6")) {
						Intent itSeller = new Intent(getActivity(), FarmerOrderDetailActivity.class);
						itSeller.putExtra("order_id", keyid);
						startActivity(itSeller);
					}else if (keytype.equals("7")) {
						Intent itFriend = new Intent(getActivity(), FriendPayDetailActivity.class);
						itFriend.putExtra("order_id", keyid);
						startActivity(itFriend);
					}else if (keytype.equals("8")) {
						Intent itBuyer = new Intent(getActivity(), BuyerOrderDetailActivity.class);
						itBuyer.putExtra("order_id", keyid);
						startActivity(itBuyer);
					}else if (keytype.equals("9")) {
						Intent itCustom = new Intent(getActivity(), BuyerCustomOrderDetailActivity.class);
						itCustom.putExtra("order_id", keyid);
						startActivity(itCustom);
					}else if (keytype.equals("10")){
						// The farmer screen opens only for a user whose role is "1", starting on
						// page 2.
						if (user!=null&&user.getRole().equals("1")){
							Intent itFarmer=new Intent(getActivity(), MyFarmerActivity.class);
							itFarmer.putExtra("start_page",2);
							startActivity(itFarmer);
						}
					}
				}
				@Override
				public void onLongClickListener(int position) {
					curNotice = datas.get(position);
					if (user!=null) {
						// A long press sends operatetype "3", and on success curNotice is removed
						// from the list.
						getNetWorker().noticeOperate(user.getToken(), curNotice.getId(), curNotice.getKeytype(), "sb", "3");
					}
				}
			});
			recyclerView.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void findView() {
		refreshLoadmoreLayout=(RefreshLoadmoreLayout)findViewById(R.id.refreshLoadmoreLayout);
		recyclerView=(RecyclerView)findViewById(R.id.recycler_view);
	}

	@Override
	protected void setListener() {
		refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				// Pull-to-refresh always reloads from page 0.
				page = 0;
				getNetWorker().noticeList(user.getToken(), keytype, ""
						+ page);
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				page++;
				getNetWorker().noticeList(user.getToken(), keytype, ""
						+ page);
			}

		});
		LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
		//设置为垂直布局
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
	}
	public void clearAll(){
		// Bulk delete for the current keytype. It sends operatetype "4" with no single notice id,
		// and on success datas is cleared.
		getNetWorker().noticeOperate(user.getToken(), "无", keytype, "0", "4");
	}
	public void readAll() {
		// Bulk mark-read for the current keytype. It sends operatetype "2", and on success every
		// item in datas gets looktype "2".
		getNetWorker().noticeOperate(user.getToken(), "无", keytype, "0", "2");
	}
}
