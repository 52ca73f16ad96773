/*
 * Shows a category screen with four parts: a vertical list of top-level blog types, an ad
 * carousel, a grid of recommended blogs and a grid of sub-types for the selected top type. Loading
 * starts in onActivityCreated with a request for top-level types. Their success reply selects the
 * first type and fires requests for its ads, recommendations and sub-types, and the callbacks for
 * those fill the shared lists and redraw the adapters. Tapping a top type or pulling to refresh
 * repeats those three requests for curBlogType, and taps on grid items open list or detail
 * screens.
 */
package com.welvatro.yjnh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseFragment;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.CmnProductionDetailActivity;
import com.welvatro.yjnh.activity.CmnProductionListActivity;
import com.welvatro.yjnh.activity.ImageCarouselHeadClickListener;
import com.welvatro.yjnh.activity.NewSearchActivity;
import com.welvatro.yjnh.adapter.LiangkuAssort1Adapter;
import com.welvatro.yjnh.adapter.LiangkuAssort2Adapter;
import com.welvatro.yjnh.adapter.LiangkuRecommodAdapter;
import com.welvatro.yjnh.bean.AdImage;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.view.ImageCarouselBanner;
import com.welvatro.yjnh.view.YjnhGridView;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class LiangkuFragment extends BaseFragment
    implements View.OnClickListener {
  /**
   * Ads for curBlogType, replaced in full by each ad reply and turned into carousel URLs by
   * initAdPager.
   */
  private ArrayList<AdImage> adImgs = new ArrayList<>();
  /**
   * Top-level types, requested with parent id "0"; the selection code checks one item and makes it
   * curBlogType.
   */
  private ArrayList<BlogType> mTypes1 = new ArrayList<>();
  /**
   * Sub-types of curBlogType, replaced when page is 0 and appended to otherwise.
   */
  private ArrayList<BlogType> mTypes2 = new ArrayList<>();
  private ArrayList<Blog> recomonds = new ArrayList<>();
  /**
   * Top-level type whose ads, recommendations and sub-types are shown. It stays null until a
   * top-level reply has at least one item, and a refresh fails at once while it is null.
   */
  private BlogType curBlogType;

  @Bind(R.id.title_left_btn) ImageButton titleLeftBtn;
  @Bind(R.id.title_right_btn) Button titleRightBtn;
  @Bind(R.id.title_right_img) ImageView titleRightImg;
  @Bind(R.id.title_text) TextView titleText;

  @Bind(R.id.recycler_assort_1) RecyclerView recyclerAssort1;
  @Bind(R.id.refreshLoadmoreLayout) RefreshLoadmoreLayout refreshLoadmoreLayout;
  @Bind(R.id.image_carousel) ImageCarouselBanner imageCarouselBanner;
  @Bind(R.id.grid_recommod) YjnhGridView gridRecommod;
  @Bind(R.id.grid_assort_2) YjnhGridView gridAssort2;

  /**
   * Each adapter is built once around the list objects above and later only notified, so those
   * lists must be changed in place with clear and addAll, never reassigned.
   */
  private LiangkuAssort1Adapter assort1Adapter;
  private LiangkuAssort2Adapter assort2Adapter;
  private LiangkuRecommodAdapter recommodAdapter;

  /**
   * Sub-type page index: 0 means refresh, so a success replaces mTypes2 and a failure calls
   * refreshFailed; higher values take the load-more branches.
   */
  private int page = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.fragment_liangku);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    titleText.setText("粮库");
    titleLeftBtn.setVisibility(View.GONE);
    titleRightBtn.setVisibility(View.GONE);
    titleRightImg.setVisibility(View.VISIBLE);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerAssort1.setLayoutManager(linearLayoutManager);
    refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
      @Override
      public void onStartRefresh(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
        // Resetting page sends the replies down the refresh branches, which replace mTypes2 and
        // end the spinner with refreshSuccess or refreshFailed.
        page = 0;
        // With no top-level types yet, the refresh reruns the initial load; its reply then selects
        // the first type and fires the three follow-up requests.
        if (mTypes1.size() == 0)
          getNetWorker().getBlogTypeList("1", "0");
        else {
          // Types exist but none is selected, so there is nothing to reload and the spinner is
          // stopped.
          if (curBlogType == null)
            refreshLoadmoreLayout.refreshFailed();
          else {
            // These are the same three requests a top-type tap sends. Only the sub-type reply
            // calls refreshSuccess, so a successful refresh ends when that reply arrives.
            getNetWorker().getLiangkuADList(curBlogType.getId());
            getNetWorker().blogList("16", curBlogType.getName(), "1", "1", "", "", "1", "", "", "", "", "", "", "","0");
            getNetWorker().getBlogTypeList("1", curBlogType.getId());
          }
        }
      }

      @Override
      public void onStartLoadmore(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
        // Only advances page; no request is sent here. Load-more is switched off below and again
        // when a later page comes back empty.
        page++;
      }
    });
    refreshLoadmoreLayout.setLoadmoreable(false);
    // Initial load. The parent id "0" is what routes the reply into mTypes1 in
    // callBackForServerSuccess.
    getNetWorker().getBlogTypeList("1", "0");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Binding the root returned by the base class fills the @Bind fields that onActivityCreated
    // uses afterwards.
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @OnClick(R.id.title_right_img)
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.title_right_img:
        Intent itSearch = new Intent(getActivity(), NewSearchActivity.class);
        // Passes search type 8 and the screen title as the assort extra.
        itSearch.putExtra("type", 8);
        itSearch.putExtra("assort", "粮库");
        startActivity(itSearch);
        break;
    }
  }

  @Override
  protected void findView() {

  }


  @Override
  protected void setListener() {

  }

  @Override
  protected void callBeforeDataBack(HemaNetTask netTask) {
    // The progress dialog is shown only for type and blog lists; ad requests run without it.
    BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
    switch (information) {
      case BLOGTYPE_LIST:
      case BLOG_LIST:
        showProgressDialog("请稍候");
        break;
    }
  }

  @Override
  protected void callAfterDataBack(HemaNetTask netTask) {
    // Mirrors callBeforeDataBack, so each dialog opened there is closed for the same two request
    // kinds.
    BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
    switch (information) {
      case BLOGTYPE_LIST:
      case BLOG_LIST:
        cancelProgressDialog();
        break;
    }
  }

  @Override
  protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
    BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
    switch (information) {
      case BLOGTYPE_LIST:
        // A null result or a null object list leaves every list as it was.
        HemaArrayResult<BlogType> typeResult = (HemaArrayResult<BlogType>) baseResult;
        if (typeResult == null) {
          break;
        }
        if (typeResult.getObjects() == null)
          break;
        // The parentid sent with the request decides the level. "0" means top-level types; any
        // other value means sub-types of the type whose id was sent.
        String parentid = netTask.getParams().get("parentid");
        if (parentid.equals("0")) {
          mTypes1.clear();
          mTypes1.addAll(typeResult.getObjects());
          // An empty top-level reply clears mTypes1, leaves curBlogType unchanged and sends no
          // follow-up requests.
          if (mTypes1.size() > 0) {
            // Selecting the first type sends the same three requests as a tap in refreshAssort1.
            mTypes1.get(0).setChecked(true);
            curBlogType = mTypes1.get(0);
            getNetWorker().getLiangkuADList(mTypes1.get(0).getId());
            getNetWorker().blogList("16", mTypes1.get(0).getName(), "1", "1", "", "", "1", "", "", "", "", "", "", "","0");
            getNetWorker().getBlogTypeList("1", mTypes1.get(0).getId());
          }
          refreshAssort1();
          break;
        }
        // Example: after pull-to-refresh page is 0, so five returned sub-types replace the old
        // list. If page were 2, an empty reply would disable load-more and show an end-of-list
        // toast.
        if (page == 0) {
          refreshLoadmoreLayout.refreshSuccess();
          mTypes2.clear();
          mTypes2.addAll(typeResult.getObjects());
        } else {
          refreshLoadmoreLayout.loadmoreSuccess();
          if (typeResult.getObjects().size() > 0) {
            mTypes2.addAll(typeResult.getObjects());
          } else {
            refreshLoadmoreLayout.setLoadmoreable(false);
            XtomToastUtil.showShortToast(getActivity(), "已经到最后啦");
          }
        }
        refreshAssort2();
        break;
      case BLOG_LIST:
        HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
        if (bResult == null) {
          break;
        }
        if (bResult.getObjects() == null) {
          break;
        }
        // Each reply replaces the recommendation grid's contents instead of appending to them.
        recomonds.clear();
        recomonds.addAll(bResult.getObjects());
        refreshRecommod();
        break;
      case BLOG_TYPE_AD_LIST:
        HemaPageArrayResult<AdImage> aResult = (HemaPageArrayResult<AdImage>) baseResult;
        if (aResult == null)
          break;
        if (aResult.getObjects() == null)
          break;
        // The ad list is replaced in full and the carousel rebuilt from it.
        adImgs.clear();
        adImgs.addAll(aResult.getObjects());
        initAdPager();
        break;
    }
  }

  @Override
  protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
    BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
    switch (information) {
      case BLOGTYPE_LIST:
      case BLOG_LIST:
      case BLOG_TYPE_AD_LIST:
        // A failure of any of the three request kinds ends the pending refresh or load-more
        // according to page, and the toast includes the server's message.
        if (page == 0)
          refreshLoadmoreLayout.refreshFailed();
        else
          refreshLoadmoreLayout.loadmoreFailed();
        XtomToastUtil.showShortToast(getActivity(), "获取商品信息失败，" + baseResult.getMsg());
        break;
    }
  }

  @Override
  protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
    BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
    switch (information) {
      case BLOGTYPE_LIST:
      case BLOG_LIST:
      case BLOG_TYPE_AD_LIST:
        // Handles requests that produced no usable server result. failedType plays no part in
        // choosing the message.
        if (page == 0)
          refreshLoadmoreLayout.refreshFailed();
        else
          refreshLoadmoreLayout.loadmoreFailed();
        XtomToastUtil.showShortToast(getActivity(), "获取信息失败，请稍后再试");
        break;
    }
  }

  private void refreshAssort1() {
    // Creates the top-type adapter on first use and wires its tap handler; later calls only
    // redraw.
    if (assort1Adapter == null) {
      assort1Adapter = new LiangkuAssort1Adapter(getActivity(), mTypes1, new OnItemClickListener() {
        @Override
        public void onClickListener(int position) {
          // Mark the chosen top-level type, then reload its ads, recommendations and sub-types
          for(BlogType item:mTypes1){
            item.setChecked(false);
          }
          // Clearing every item first keeps exactly one top type checked after a tap.
          mTypes1.get(position).setChecked(true);
          curBlogType = mTypes1.get(position);
          assort1Adapter.notifyDataSetChanged();

          getNetWorker().getLiangkuADList(curBlogType.getId());
          getNetWorker().blogList("16", curBlogType.getName(), "1", "1", "", "", "1", "", "", "", "", "", "", "","0");
          getNetWorker().getBlogTypeList("1", curBlogType.getId());
        }
      });
      recyclerAssort1.setAdapter(assort1Adapter);
    } else
      assort1Adapter.notifyDataSetChanged();
  }

  private void refreshAssort2() {
    if (assort2Adapter == null) {
      assort2Adapter = new LiangkuAssort2Adapter(getActivity(), mTypes2, new OnItemClickListener() {
        @Override
        public void onClickListener(int position) {
          // Opens the product list filtered by the tapped sub-type's name, which also becomes the
          // screen title.
          Intent it = new Intent(getActivity(), CmnProductionListActivity.class);
          it.putExtra("title", mTypes2.get(position).getName());
          it.putExtra("keytype", "16");
          // The 全部 entry sends keyid "无" instead of its name; any other entry sends its own name.
          if (mTypes2.get(position).getName().equals("全部"))
            it.putExtra("keyid", "无");
          else
          it.putExtra("keyid", mTypes2.get(position).getName());
          // The remaining filters are passed as empty strings.
          it.putExtra("keyword", "");
          it.putExtra("saleflag", "");
          it.putExtra("topflag", "");
          it.putExtra("cheapflag", "");
          it.putExtra("score_percent", "");
          it.putExtra("seller_id", "");
          it.putExtra("district_name", "");
          startActivity(it);
        }
      });
      gridAssort2.setAdapter(assort2Adapter);
    } else
      assort2Adapter.notifyDataSetChanged();
  }

  private void refreshRecommod() {
    if (recommodAdapter == null) {
      recommodAdapter = new LiangkuRecommodAdapter(getActivity(), recomonds, new OnItemClickListener() {
        @Override
        public void onClickListener(int position) {
          Intent it = new Intent(getActivity(), CmnProductionDetailActivity.class);
          // Only the tapped blog's id is passed to the detail screen.
          it.putExtra("blog_id", recomonds.get(position).getId());
          startActivity(it);
        }
      });
      gridRecommod.setAdapter(recommodAdapter);
    } else
      recommodAdapter.notifyDataSetChanged();
  }

  private void initAdPager() {
    ArrayList<String> urls = new ArrayList<>();
    // The carousel gets only image URLs in adImgs order, while the click listener receives the
    // full adImgs list.
    for (AdImage item : adImgs) {
      urls.add(item.getImgurl());
    }
    // The banner is 70% of the window width with a 45:22 ratio, using integer math. For example, a
    // width of 1080 gives 1080/10*7 = 756 wide and 756*22/45 = 369 high.
    int wide = XtomWindowSize.getWidth(getActivity()) / 10 * 7;
    imageCarouselBanner.getLayoutParams().width = wide;
    imageCarouselBanner.getLayoutParams().height = wide * 22 / 45;
    imageCarouselBanner.onInstance(getActivity(), urls, R.drawable.ad_show_indicator,
        new ImageCarouselHeadClickListener(getActivity(), adImgs, "5"));
  }
}
