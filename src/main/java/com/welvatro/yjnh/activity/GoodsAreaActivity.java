/*
 * Shows the goods area as a tabbed pager. onCreate requests the blog type list, and when the
 * server answers, each type name becomes a tab with its own list fragment, after a leading "全部"
 * tab. Intent extras fill the id, keytype and station fields, and the station bean feeds the call
 * and chat buttons. Each list request goes through the same callbacks: a progress dialog before,
 * its removal after, then tab building on success or a dialog on failure. A NATION_LIST response
 * builds the tabs from nation names instead, through initDatasMinZu.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.TabViewPagerAdapter;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.Nation;
import com.welvatro.yjnh.bean.ServiceStationGet;
import com.welvatro.yjnh.chat.ChatPrivateActivity;
import com.welvatro.yjnh.fragment.YiHuoFragment;
import com.welvatro.yjnh.fragment.YoujiListFragment;
import com.welvatro.yjnh.utils.LoginUtil;

import java.util.ArrayList;
import java.util.List;

import xtom.frame.util.XtomToastUtil;

/**
 * 商品区
 *
 */
public class GoodsAreaActivity extends BaseFragmentActivity{
	@Bind(R.id.title_right_img)
	ImageView title_right_img;
	@Bind(R.id.title_left_btn)
	ImageButton titleLeftBtn;
	private String id;
	private String name;
	private String area;
	/**
	 * keytype is sent with the type request, and it decides the blog type given to every fragment:
	 * "15" when it is "13", "17" otherwise.
	 */
	private String keytype;
	@Bind(R.id.title_right_btn)
	Button titleRightBtn;
	@Bind(R.id.title_text)
	TextView titleText;
	private ArrayList<BlogType> types = new ArrayList<BlogType>();
	private ArrayList<Nation> types_minzu= new ArrayList<Nation>();
	@Bind(R.id.layout_tab)
	TabLayout layoutTab;
	@Bind(R.id.viewpager)
	ViewPager viewpager;
	private TabViewPagerAdapter pagerAdapter;
	/**
	 * Index of the tab selected after the pager is rebuilt; nothing in this class changes it from
	 * 0.
	 */
	private int position=0;
	/**
	 * Station bean from the intent. It may be null, which the call button checks.
	 */
	private ServiceStationGet stationGet;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_goodarea);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
			// keytype is filled from the intent in getExras, so the request carries whatever that
			// method has stored by this point; "0" is the second argument.
			getNetWorker().getBlogTypeList(keytype, "0");
	}
	/**
	 * Builds one title and one fragment per tab. With types A (id 5) and B (id 9), the titles
	 * become 全部, A, B. Tab 0 gets type id "0" and name "无", tab 1 gets "5"/A and tab 2 gets "9"/B.
	 * Every fragment also gets the blog type derived from keytype and the id extra.
	 */
	private void initDatas(){
		List<String> titles = new ArrayList<>();
		titles.add("全部");
			for(BlogType blogType:types){
				titles.add(blogType.getName());
			}

		List<Fragment> fragments = new ArrayList<>();
		for (int i=0;i<titles.size();i++){
			if(i==0){
				fragments.add(YiHuoFragment.newInstance("21", "0","无")
                        .setBlogtype("13".equals(keytype) ? "15" : "17", id));
			}else{
					// i is shifted by one because title 0 is the extra "全部" tab, which has no
					// entry in types.
					fragments.add(YiHuoFragment.newInstance("21", types.get(i-1).getId(),types.get(i-1).getName())
                            .setBlogtype("13".equals(keytype) ? "15" : "17", id));
			}
			
		}
		pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
		viewpager.setAdapter(pagerAdapter);
		// Setting the limit to the tab count keeps every fragment alive, so with three tabs none
		// is destroyed while swiping.
		viewpager.setOffscreenPageLimit(titles.size());
		layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
		// setupWithViewPager links tab selection and page swipes both ways;
		// setTabsFromPagerAdapter then fills the tabs from the adapter's titles.
		layoutTab.setupWithViewPager(viewpager);
		layoutTab.setTabsFromPagerAdapter(pagerAdapter);
		
		viewpager.setCurrentItem(position);
	}
	/**
	 * Same pager setup as initDatas, but the tabs come from nation names. Every fragment is
	 * created with keytype and "0" and differs only in the name: "无" for the first tab and the
	 * nation name for the others.
	 */
	private void initDatasMinZu(){
		List<String> titles = new ArrayList<>();
		titles.add("全部");
			for(Nation blogType:types_minzu){
				titles.add(blogType.getName());
			}
		
		List<Fragment> fragments = new ArrayList<>();
		for (int i=0;i<titles.size();i++){
			if(i==0){
					fragments.add(YoujiListFragment.newInstance(keytype, "0", "无"));
			}else{
					fragments.add(YoujiListFragment.newInstance(keytype, "0", types_minzu.get(i-1).getName()));
			}
			
		}
		pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
		viewpager.setAdapter(pagerAdapter);
		viewpager.setOffscreenPageLimit(titles.size());
		layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
		layoutTab.setupWithViewPager(viewpager);
		layoutTab.setTabsFromPagerAdapter(pagerAdapter);
		
		viewpager.setCurrentItem(position);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask hemaNetTask) {
		BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
		// Only the two list requests show the dialog; other request types pass through untouched.
		switch (information) {
			case BLOGTYPE_LIST:
			case NATION_LIST:
				showProgressDialog("请稍候");
				break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case BLOGTYPE_LIST:
		case NATION_LIST:
			cancelProgressDialog();
			break;
	}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case BLOGTYPE_LIST:
			HemaArrayResult<BlogType> typeResult = (HemaArrayResult<BlogType>) baseResult;
			// A null result or a null list leaves the existing tabs as they are. A non-null list
			// replaces the old types completely before the tabs are rebuilt.
			if (typeResult != null && typeResult.getObjects() != null) {
				types.clear();
				types.addAll(typeResult.getObjects());
				initDatas();
			}
			break;
			case NATION_LIST:
				HemaPageArrayResult<Nation> NAResult = (HemaPageArrayResult<Nation>) baseResult;
				if (NAResult != null && NAResult.getObjects() != null) {
					types_minzu.clear();
					types_minzu.addAll(NAResult.getObjects());
					initDatasMinZu();
				}
				break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case BLOGTYPE_LIST:
		case NATION_LIST:
			// A server-side failure shows the server's own message; a transport failure below
			// shows the fixed "加载失败" text instead.
			showTextDialog(baseResult.getMsg());
			break;
	}
	
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case BLOGTYPE_LIST:
		case NATION_LIST:
			showTextDialog("加载失败");
			break;
	}
	}

	@Override
	protected void findView() {

	}

	@Override
	protected void getExras() {
		id = mIntent.getStringExtra("id");
		name = mIntent.getStringExtra("name");
		keytype = mIntent.getStringExtra("keytype");
		// Read with getSerializableExtra, so the caller must put a Serializable under "bean"; a
		// missing extra leaves the field null.
		stationGet=(ServiceStationGet) mIntent.getSerializableExtra("bean");

	}

	@Override
	protected void setListener() {
		titleText.setText("商品区");
		titleRightBtn.setVisibility(View.GONE);
		title_right_img.setVisibility(View.VISIBLE);
	}

	@OnClick({R.id.title_left_btn,R.id.title_right_img,R.id.to_call,R.id.to_chat})
	public void onClick(View view){
		Intent it;
		switch (view.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_img:
			 it = new Intent(mContext, NewSearchActivity.class);
			startActivity(it);
			break;
			case R.id.to_call:
				// With no station bean there is no number to dial, so only a toast is shown.
				if (stationGet == null) {
					XtomToastUtil.showShortToast(mContext, "该商家尚未提供电话，请更换其他方式！");
				} else {
					call();
				}
				break;
			case R.id.to_chat:
				// The chat launch is kept in a field as a LoginUtil callback and handed to
				// LoginUtil. When onLogin runs, it opens the private chat with the station's
				// client id, nickname and avatar, sending "" as the avatar when isNull holds for
				// it, and then clears the field.
				loginCallBack = new LoginUtil.LoginCallBack() {

					@Override
					public void onLogin() {
						Intent itChat = new Intent(mContext, ChatPrivateActivity.class);
						itChat.putExtra("to_client_id", stationGet.getClient_id());
						itChat.putExtra("to_nickname", stationGet.getNickname());
						itChat.putExtra("to_avatar", isNull(stationGet.getAvatar()) ? "" : stationGet.getAvatar());
						startActivity(itChat);
						loginCallBack = null;
					}
				};
				LoginUtil.getInstance(mContext, loginCallBack);
				break;
		default:
			break;
		}
	}
	private LoginUtil.LoginCallBack loginCallBack;
	/**
	 * Builds a two-button dialog whose text is the station's mobile number, with "拨打" on the right
	 * and "取消" on the left, and wires it to buttonListener.
	 */
	private void call(){
		HemaButtonDialog hbdialog = new HemaButtonDialog(mContext);
        hbdialog.setText(stationGet.getMobile());
        hbdialog.setRightButtonText("拨打");
        hbdialog.setLeftButtonText("取消");
        hbdialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
        hbdialog.setButtonListener(buttonListener);
	}
	private HemaButtonDialog.OnButtonListener buttonListener = new HemaButtonDialog.OnButtonListener() {
		
		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
			// ACTION_CALL starts the call straight away with the number from a tel: URI, rather
			// than only filling in the dialer.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+stationGet.getMobile()));
			startActivity(intent);
		}
		
		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			// The left button only closes the dialog, with no call.
			dialog.cancel();
		}
	};
}
