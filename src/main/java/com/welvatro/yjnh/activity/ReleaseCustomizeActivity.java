/*
 * Runs the screen for creating or editing a customised crop listing: a form with prices, yield
 * range, delivery details, on/off-shelf flag, two image groups and any number of extra-fee rows,
 * each with its own images. A non-"0" blog id loads the listing and fills the form through
 * setData; a new listing starts empty. Sending chains server calls, each started from the previous
 * call's success callback: save the listing, delete queued server images one at a time, delete
 * removed fee rows in one call, upload crop then detail images, then save each fee row followed by
 * its images. Image lists are consumed from the front as they upload. imgOrders holds the next
 * sort number per image group: slot 0 for crop images, 1 for detail images, 2 onward for fee rows.
 * When the chain ends, the screen posts an EventBus message of type 6 and finishes with RESULT_OK.
 */
package com.welvatro.yjnh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.uu.utils.PriceTextChangedListener;
import com.android.uu.utils.uuUtils;
import com.android.uu.view.ActionSheetDialog;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.AddImageAdapter;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.CustomAddition;
import com.welvatro.yjnh.bean.CustomBlogDetail;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.ProvinceCityDistrict;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.db.CityDBClient;
import com.welvatro.yjnh.view.DateSelectDialog;
import com.welvatro.yjnh.view.ImageGridView;
import com.welvatro.yjnh.view.ProvinceCityDialog;
import com.welvatro.yjnh.view.WheelSelectorDialog;
import com.welvatro.yjnh.view.YjnhImageWay;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomToastUtil;

/**
 *  发布定制
 * 
 */
public class ReleaseCustomizeActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Paths of temporary files written by CompressPicTask; onDestroy deletes every one, including
	 * files already uploaded.
	 */
	private ArrayList<String> compressPaths;
	//身份数据
	private User user;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.edt_name)
	EditText edtName;//作物名称
	@Bind(R.id.tv_type)
	TextView tvType;//定制类型
	@Bind(R.id.edt_price)
	EditText edtPrice;//定制总价
	@Bind(R.id.edt_front_price)
	EditText edt_front_price;//定金
	@Bind(R.id.edt_score)
	EditText edtScore;//兑奖积分
	@Bind(R.id.edt_old_score)
	EditText edtOldPrice;//原定价
	@Bind(R.id.tv_unit)
	TextView tvUnit;//单位
	@Bind(R.id.edt_range_min)
	EditText edtRangeMin;//最小产量
	@Bind(R.id.edt_range_max)
	EditText edtRangeMax;//最大产量
	@Bind(R.id.tv_date)
	TextView tvDate;//交货日期
	@Bind(R.id.tv_address)
	TextView tvAddress;//发放地址
	@Bind(R.id.edt_package)
	EditText edtPackage;//包装形式
	@Bind(R.id.edt_spec)
	EditText edtSpec;//规格 
	@Bind(R.id.image_grid)
	ImageGridView imageGrid;//作物图片
	@Bind(R.id.image_detail_grid)
	ImageGridView imageDetailGrid;//详情图片
	@Bind(R.id.edt_content)
	EditText edtContent;//商品介绍
	@Bind(R.id.tv_on_shelf)
	TextView tvOnShelf;//上架
	@Bind(R.id.tv_off_shelf)
	TextView tvOffShelf;//下架
	/**
	 * Holds one inflated row per fee entry, kept in the same order as additions, additionContent,
	 * additionPrice, additionImages and additionAdapter, so one position indexes all of them.
	 */
	@Bind(R.id.layout_addition)
	LinearLayout layoutAddition;//附加费用
	@Bind(R.id.tv_send)
	TextView mTvSend;//发布
	/**
	 * Deposit input container; the radio group listener shows it only while rb_money is checked.
	 */
	@Bind(R.id.layout_money)
	LinearLayout layoutMoney;
	/**
	 * The code reads this group by child index: a checked child 1 means deposit mode, which makes
	 * the deposit field required and sent; otherwise "0.00" is sent.
	 */
	@Bind(R.id.group)
	RadioGroup group;

	/**
	 * Shows "count/140" for the memo field, kept current by EditMemoNumWatcher.
	 */
	@Bind(R.id.tv_memo_num)
	TextView tvMemoNum;

	@Bind(R.id.edt_memo)
	EditText edtMemo;
	/**
	 * Shows "count/140" for the description field, kept current by EditContentNumWatcher.
	 */
	@Bind(R.id.tv_content_num)
	TextView mTvContentNum;
	/**
	 * Created on the first tap and reused after that, so its listener is set only once.
	 */
	private DateSelectDialog dateSelectDialog;//日期选择
	private ProvinceCityDialog addressDialog;//地址选择
	/**
	 * "1" means on shelf and "0" means off shelf; the shelf taps and setData set it, and it is
	 * sent with addCustomGoods.
	 */
	private String saleflag = "1";
	/**
	 * "0" marks a new listing. getExras sets it from the intent, and the CUSTOM_GOODS_ADD callback
	 * sets the server id that the image uploads and fee saves then use.
	 */
	private String blog_id = "0";
	/**
	 * Names from the keytype "3" list request. They are appended on every response and never
	 * cleared.
	 */
	private ArrayList<String> types=new ArrayList<>();//定制类型
	private ArrayList<String> units=new ArrayList<>();//单位
	/**
	 * Both request codes are handed to YjnhImageWay and matched again in onActivityResult.
	 */
	private static final int REQUEST_CAMERA = 0X01;
	private static final int REQUEST_ALBUM = 0X02;
	private YjnhImageWay imageWay;
	/**
	 * Limit per image group. The album picker is asked for at most MAX_SIZE minus the images
	 * already present, so with 4 detail images it may return 2.
	 */
	private static final int MAX_SIZE = 6;
	/**
	 * Position of the fee row being saved or uploaded in the save chain. It indexes additions,
	 * additionPrice, additionContent, additionImages and imgOrders (offset by 2).
	 */
	private int upAddtionOrder = 0;//当前上传的附加费用序号
	/**
	 * Selects the image group a new picture goes to: 0 for crop images, 1 for detail images, n ≥ 2
	 * for fee row n−2. It is set before showPic and read again when each compression finishes.
	 */
	private int curImage;//当前图片
	/**
	 * Server images (URL starting with "http") the user removed. After the listing is saved they
	 * are deleted one per request, head first.
	 */
	private ArrayList<ImgItemsBean> delImages=new ArrayList<ImgItemsBean>();//删除的网络图片
	/**
	 * Crop images. Entries whose URL starts with "http" are already on the server; any other entry
	 * is a local file to upload. Uploading removes entries from the front.
	 */
	private ArrayList<ImgItemsBean> autoImg=new ArrayList<>();
	private ArrayList<ImgItemsBean> detailsImg=new ArrayList<>();
	/**
	 * Fee content fields in row order; a row's position is found here by EditText identity.
	 */
	private ArrayList<EditText> additionContent = new ArrayList<EditText>();//  附加费用内容	
	private ArrayList<EditText> additionPrice = new ArrayList<EditText>();//  附加费用价格
	private ArrayList<ArrayList<ImgItemsBean>> additionImages = new ArrayList<ArrayList<ImgItemsBean>>();
	/**
	 * Adapters for the fee rows' image grids, parallel to additionImages.
	 */
	private ArrayList<AddImageAdapter> additionAdapter = new ArrayList<AddImageAdapter>();
	/**
	 * Listing loaded for editing. When it is non-null, its id replaces the one returned by the
	 * save call.
	 */
	private CustomBlogDetail blog;
	/**
	 * Fee entries in row order. A new entry has id "0"; CUSTOM_ADDITION_ADD stores the server id
	 * back so its images can be attached to it.
	 */
	private ArrayList<CustomAddition> additions = new ArrayList<CustomAddition>();
	/**
	 * Fee entries removed by the user, sent as one comma-separated id list after the image
	 * deletions.
	 */
	private ArrayList<CustomAddition> additionDel = new ArrayList<CustomAddition>();
	private AddImageAdapter autoAdapter;
	private AddImageAdapter detailAdapter;
	/**
	 * Next sort number per image group. Example: existing crop images with orderby 2 and 5 give
	 * slot 0 the value 6, so two new crop uploads are sent as 6 and then 7.
	 */
	private ArrayList<Integer> imgOrders=new ArrayList<>();
	/**
	 * Local district store. When it is empty, onCreate downloads the districts and
	 * SaveDistrictTask fills it.
	 */
	CityDBClient cityDBClient;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set and bound before super.onCreate, so the bound fields exist by the time
		// the base class runs.
		setContentView(R.layout.activity_release_customize);
		ButterKnife.bind(this);

		// Its token is sent with every save, delete and upload request.
		user = getApplicationContext().getUser_2();
		super.onCreate(savedInstanceState);
		BaseUtil.setEmojiFilterWithOutLength(edtName);
		BaseUtil.setEmojiFilterWithOutLength(edtMemo);
		BaseUtil.setEmojiFilterWithOutLength(edtPackage);
		BaseUtil.setEmojiFilterWithOutLength(edtSpec);
		//初始化图片选择器
		imageWay = new YjnhImageWay(mContext, REQUEST_ALBUM, REQUEST_CAMERA) {
			@Override
			public void album() {
				// 选择相册
				Intent it = new Intent(mContext, AlbumActivity.class);
				int size = MAX_SIZE;
				if (curImage == 0) {
					size = autoImg.size();
				} else if (curImage == 1) {
					size = detailsImg.size();
				} else if (curImage >= 2) {
					size = additionImages.get(curImage - 2)
							.size();
				}
				it.putExtra("limitCount", MAX_SIZE - size);
				it.putExtra("model", 1);
				ReleaseCustomizeActivity.this.startActivityForResult(it, albumRequestCode);
			}
		};
		//商品Id读取网络数据
		if (!blog_id.equals("0")) {
			getNetWorker().getCustomBlog("", blog_id);
		}else{//否则刷新本地数据
			imgOrders.add(0);
			imgOrders.add(0);
			refreshADImages();
			refreshDetailImages();
		}

		//定制类型
		getNetWorker().getBlogTypeList("3","0");
		//单位类型
		getNetWorker().getBlogTypeList("5","0");
		cityDBClient = new CityDBClient(mContext);
		// District data is fetched only when the local table holds no rows.
		if(cityDBClient.getDataCount()==0){
			getNetWorker().getDistrictList("-2");
		}

		//定金选择
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				switch (checkedId){
					case R.id.rb_other:
						layoutMoney.setVisibility(View.GONE);
						break;
					case R.id.rb_money:
						layoutMoney.setVisibility(View.VISIBLE);
						break;
				}
			}
		});
		// Both watchers cap their field at 140 characters and update the counter beside it.
		edtContent.addTextChangedListener(new EditContentNumWatcher());//设置介绍可输入字数
		edtMemo.addTextChangedListener(new EditMemoNumWatcher());//设置版主可输入字数
	}
	
	/**
	 * 获取上个页面的数据
	 */
	@Override
	protected void getExras() {
		// A missing or empty extra becomes "0", which the rest of the screen treats as a new
		// listing.
		blog_id = mIntent.getStringExtra("blog_id");
		if(isNull(blog_id)){
			blog_id = "0";
		}
	}

	@Override
	protected void findView() {
	}

	@Override
	protected void setListener() {
		// The title follows the mode that getExras chose.
		if (blog_id.equals("0")) {
			titleText.setText("发布定制");
		} else {
			titleText.setText("编辑定制");
		}
		//定制价格及兑奖积分
		edtPrice.addTextChangedListener(new PriceTextChangedListener(2, edtPrice));
		edtScore.addTextChangedListener(new PriceTextChangedListener(2, edtScore));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//删除压缩图片
		if (compressPaths != null) {
			for (String path : compressPaths) {
				File file = new File(path);
				file.delete();
			}
		}
	}

	/**
	 * 商品Id读取数据
	 */
	private void setData() {
		//显示是否上架
		if(blog.getSaleflag().equals("1")){
			tvOnShelf.setTextColor(getResources().getColor(R.color.text_orange));
			tvOffShelf.setTextColor(getResources().getColor(R.color.text_grey));
			saleflag = "1";
		}else if(blog.getSaleflag().equals("0")){
			tvOnShelf.setTextColor(getResources().getColor(R.color.text_grey));
			tvOffShelf.setTextColor(getResources().getColor(R.color.text_orange));
			saleflag = "0";
		}
		//名称
		edtName.setText(blog.getName());
		//类型
		tvType.setText(blog.getTypename());
		//定制总价
		edtPrice.setText(uuUtils.formatAfterDot2(blog.getPrice()));
		//兑奖
		edtScore.setText(uuUtils.formatAfterDot2(blog.getScore()));
		//原价
		edtOldPrice.setText(uuUtils.formatAfterDot2(blog.getOldprice()));
		//单位
		tvUnit.setText(BaseUtil.getUnit(blog.getGood_unit()));
		//定金
		double front_price=0.00;
		try {
			front_price = Double.parseDouble(blog.getFront_price());
		} catch (Exception e) {
		}
		if (front_price>0.00){
			((RadioButton)group.getChildAt(1)).setChecked(true);
			edt_front_price.setText(uuUtils.formatAfterDot2(blog.getFront_price()));
		}else{
			((RadioButton)group.getChildAt(0)).setChecked(true);
		}
		//产量
		String range = blog.getYield_range();
		if (!isNull(range) && range.contains("-")) {
			String[] ranges = range.split("-");
			edtRangeMin.setText(ranges[0]);
			edtRangeMax.setText(ranges[1]);
		}else if(!isNull(range)){
			edtRangeMin.setText(range);
		}else{
			edtRangeMin.setText("");
			edtRangeMax.setText("");
		}
		//交货日期
		tvDate.setText(blog.getSend_date());
		//发货地址
		tvAddress.setText(blog.getSend_address());
		//产品包装
		edtPackage.setText(blog.getPackage_style());
		//规格
		edtSpec.setText(blog.getSpec());
		//商品介绍
		edtContent.setText(blog.getContent());
		//版主帮助
		edtMemo.setText(blog.getMemo());
		// The lists are refilled in place rather than replaced, so adapters created over these
		// same list objects stay attached to them.
		autoImg.clear();
		autoImg.addAll(blog.getImgItems());//作物实图
		detailsImg.clear();
		detailsImg.addAll(blog.getImg2Items());//产地详情
		refreshADImages();
		refreshDetailImages();
		// additions is replaced by the server list before any rows are added; since these entries
		// have non-"0" ids, addAddtiton adds no imgOrders slots for them.
		additions = (ArrayList<CustomAddition>) blog.getAddItems();
		for(CustomAddition addition : additions){
			addAddtiton(addition);
		}
		//为图片重新分配排序序号
		try {
			imgOrders.clear();
			int max=0;
			for(ImgItemsBean item :autoImg){
				int orderby =Integer.parseInt(item.getOrderby());
				if(orderby>max)
				{
					max=orderby;
				}
			}
			imgOrders.add(max+1);
			max=0;
			for(ImgItemsBean item :detailsImg){
				int orderby =Integer.parseInt(item.getOrderby());
				if(orderby>max)
				{
					max=orderby;
				}
			}
			imgOrders.add(max+1);
			for(ArrayList<ImgItemsBean> images :additionImages){
				max=0;
				for(ImgItemsBean item :images){
					int orderby =Integer.parseInt(item.getOrderby());
					if(orderby>max)
					{
						max=orderby;
					}
				}
				imgOrders.add(max+1);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 接口调用前调用
	 */
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		// Every request listed here shows the same progress dialog; DISTRICT_LIST is not among
		// them and runs without one.
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case CUSTOM_BLOG_GET://读取定制商品信息
			case FILE_UPLOAD://图片上传
			case BLOGTYPE_LIST://定制类型列表
			case CUSTOM_GOODS_ADD://定制添加
			case IMG_DELOPERATE://图片删除
			case CUSTOM_ADDITION_ADD://处理附加费用
			case BLOG_SAVEOPERATE://商品处理
				//显示对话框
				showProgressDialog("请稍候");
				break;
			default:
		}
	}

	/**
	 * 接口调用后调用
	 */
	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		// Hides the dialog for the same set of requests that callBeforeDataBack showed it for.
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case CUSTOM_BLOG_GET:
			case FILE_UPLOAD:
			case BLOGTYPE_LIST:
			case CUSTOM_GOODS_ADD:
			case IMG_DELOPERATE://图片删除
			case CUSTOM_ADDITION_ADD:
			case BLOG_SAVEOPERATE://商品处理
				cancelProgressDialog();
				break;
			default:
		}
	}

	/**
	 * 服务器请求成功时调用
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, //
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
			case CUSTOM_BLOG_GET: {//读取网络商品信息
				HemaArrayResult<CustomBlogDetail> bResult = (HemaArrayResult<CustomBlogDetail>) baseResult;
				// Only the first returned object is used. If it is null, a message is shown and
				// the screen closes after 1000 ms.
				blog = bResult.getObjects().get(0);
				if (blog == null) {
					showTextDialog("获取商品信息失败！");
					titleText.postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 1000);
				} else {
					setData();
				}
			}
				break;
			case FILE_UPLOAD://图片上传
				// keytype names the group whose head image was just uploaded. That head is removed
				// and the next upload starts, so only one upload is ever in flight and sort
				// numbers are sent in list order.
				String keytype = netTask.getParams().get("keytype");
				if (keytype.equals("20")) {
					autoImg.remove(0);
					upAutoImages();
				} else if (keytype.equals("21")) {
					detailsImg.remove(0);
					upDetailImages();
				} else if (keytype.equals("22")) {
					additionImages.get(upAddtionOrder).remove(0);
					upAdditonImages();
				}
				break;
			// The local lists shadow the fields, which is why the names are appended through
			// this.; unit names are trimmed first.
			case BLOGTYPE_LIST: {//获取类型列表
				HemaArrayResult<BlogType> typeResult = (HemaArrayResult<BlogType>) baseResult;
				if (typeResult != null && typeResult.getObjects() != null) {
					String keytype1 = netTask.getParams().get("keytype");
					if (keytype1.equals("3")) {//类型
						ArrayList<BlogType> types=new ArrayList<>();
						types.clear();
						types.addAll(typeResult.getObjects());
						for (BlogType type : types) {
							this.types.add(type.getName());
						}
					} else if (keytype1.equals("5")) {
						ArrayList<BlogType> units=new ArrayList<>();
						units.clear();
						units.addAll(typeResult.getObjects());
						for (BlogType type : units) {
							this.units.add(type.getName().trim());
						}
					}
				}
			}
				break;
			case CUSTOM_GOODS_ADD: {
				HemaArrayResult<String> sResult = (HemaArrayResult<String>) baseResult;
				// When editing, the loaded listing's id is kept over the returned one. The id is
				// set before any image or fee calls, because they send blog_id.
				blog_id = sResult.getObjects().get(0);
				if(blog!=null){
					blog_id= blog.getId();
				}else{
					blog_id=sResult.getObjects().get(0);
				}
				//处理待删除图片
				if (delImages.size() > 0) {
					delNetImage();
				} //处理待删除附加费用
				else if (additionDel.size() > 0) {
					delAddition();
				} //处理新增加图片
				else {
					upAutoImages();
				}
			}
				break;
			case IMG_DELOPERATE://删除网络图片
				// Drops the image just deleted; the same order of checks as after the save then
				// picks the next step.
				delImages.remove(0);
				if (delImages.size()>0) {
					delNetImage();
				} //处理待删除附加费用
				else if (additionDel.size() > 0) {
					delAddition();
				} //处理新增加图片
				else {
					upAutoImages();
				}
				break;
			case CUSTOM_ADDITION_ADD: {
				HemaArrayResult<String> sResult2 = (HemaArrayResult<String>) baseResult;
				// The returned id goes onto the fee being saved, so its keytype "22" uploads
				// reference it. A new fee's "0" is replaced here.
				additions.get(upAddtionOrder).setId(sResult2.getObjects().get(0));
				upAdditonImages();
			}
				break;
			// In this activity only delAddition issues this request; its success moves the chain
			// on to the uploads.
			case BLOG_SAVEOPERATE://商品处理
				upAutoImages();
				break;
			case DISTRICT_LIST:
				// A non-empty result replaces the local district table on a background thread.
				HemaPageArrayResult<ProvinceCityDistrict> result = (HemaPageArrayResult<ProvinceCityDistrict>)baseResult;
				ArrayList<ProvinceCityDistrict> districts = result.getObjects();
				if(districts!=null && districts.size()>0){
					SaveDistrictTask task = new SaveDistrictTask();
					task.execute(districts);
				}
				break;
		}
	}

	/**
	 * 服务器请求失败时调用
	 */
	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, //
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		// A failure shows a toast and the chain stops. Items already deleted or uploaded have been
		// removed from their lists, so sending again continues with what remains.
		switch (information) {
			case CUSTOM_BLOG_GET:
				XtomToastUtil.showShortToast(mContext, "获取商品信息失败，"
						+ baseResult.getMsg());
				break;
			case FILE_UPLOAD:
				XtomToastUtil.showShortToast(mContext, "图片上传失败，"
						+ baseResult.getMsg());
				break;
			case CUSTOM_GOODS_ADD:
				XtomToastUtil.showShortToast(mContext, "发布失败，"
						+ baseResult.getMsg());
				break;
			case IMG_DELOPERATE://删除网络图片
				XtomToastUtil.showShortToast(mContext, "图片删除失败，"
						+ baseResult.getMsg());
				break;
			case CUSTOM_ADDITION_ADD:
				XtomToastUtil.showShortToast(mContext, "保存失败，"
						+ baseResult.getMsg());
				break;
		}
	}

	/**
	 * 获取服务器数据失败时调用
	 */
	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask,
			int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		// Transport-level failures use the same cases with a "try later" message. Type,
		// save-operation and district requests get no message.
		switch (information) {
			case CUSTOM_BLOG_GET:
				XtomToastUtil
						.showShortToast(mContext, "获取商品信息失败，请稍候再试");
				break;
			case FILE_UPLOAD:
				XtomToastUtil.showShortToast(mContext, "图片上传失败，请稍候再试");
				break;
			case CUSTOM_GOODS_ADD:
				XtomToastUtil.showShortToast(mContext, "发布失败，请稍候再试");
				break;
			case IMG_DELOPERATE://删除网络图片
				XtomToastUtil.showShortToast(mContext, "图片删除失败，请稍候再试");
				break;
			case CUSTOM_ADDITION_ADD:
				XtomToastUtil.showShortToast(mContext, "保存失败，请稍候再试");
				break;
		}
	}

	/**
	 * 删除网络图片
	 */
	private void delNetImage() {
		// Sends only the head of the queue; the IMG_DELOPERATE success removes it and calls this
		// again while any remain.
		ImgItemsBean item = delImages.get(0);
		getNetWorker().imgDel(user.getToken(),
				item.getId());
	}
	/**
	 * 删除附加费用
	 */
	private void delAddition() {
		// Joins all removed fee ids into one request, e.g. "12,15". The last comma is dropped, and
		// an empty list sends an empty string.
		StringBuffer ids = new StringBuffer();
		for (CustomAddition item : additionDel) {
			ids.append(item.getId()).append(",");
		}
		if (ids.length() > 0) {
			ids.deleteCharAt(ids.length() - 1);
		}
		getNetWorker().blogSaveoperate(user.getToken(), "7",
				ids.toString());
	}
	/**
	 * 上传作物图片
	 */
	private void upAutoImages() {
		// Entries with an "http" URL are already on the server, so they are removed and skipped by
		// recursion. A local path is uploaded as keytype "20" with the slot-0 sort number, which
		// is increased at once so the next upload gets the following number.
		if (autoImg.size() > 0) {
			String imagePath = autoImg.get(0).getImgurl();
			if (!imagePath.startsWith("http")) {
				getNetWorker().fileUpload(user.getToken(),
						"20", blog_id, "0", "" + String.valueOf(imgOrders.get(0)), "无",
						imagePath);
				int order= imgOrders.get(0);
				imgOrders.set(0,order+1);
			} else {
				autoImg.remove(0);
				upAutoImages();
			}
		} else {
			// With no crop images left, detail images come next, and the chain continues from
			// there.
			upDetailImages();
		}
	}
	/**
	 * 上传详情
	 */
	private void upDetailImages() {
		// Works like upAutoImages for detail images, using keytype "21" and imgOrders slot 1.
		if (detailsImg.size() > 0) {
			String imagePath = detailsImg.get(0).getImgurl();
			if (!imagePath.startsWith("http")) {
				getNetWorker().fileUpload(user.getToken(),
						"21", blog_id, "0", "" + String.valueOf(imgOrders.get(1)), "无",
						imagePath);
				int order= imgOrders.get(1);
				imgOrders.set(1,order+1);
			} else {
				detailsImg.remove(0);
				upDetailImages();
			}
		} else if (additionPrice.size() > 0) {
			upAddtionOrder = 0;
			getNetWorker().addCustomAddition(user.getToken(),
					blog_id, additionPrice.get(upAddtionOrder).getText()
							.toString(), additionContent.get(upAddtionOrder).getText()
							.toString(), additions.get(upAddtionOrder).getId());
		} else {
			// No fee rows: the chain ends here. The success dialog, EventBus type 6 and a delayed
			// RESULT_OK finish after 1500 ms.
			showTextDialog("发布成功!");
			EventBusMsg msg = new EventBusMsg();
			msg.setType(6);
			EventBus.getDefault().post(msg);
			titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					setResult(Activity.RESULT_OK);
					finish();
				}
			}, 1500);
		}
	}
	/**
	 * 上传附加费用图片
	 */
	private void upAdditonImages() {
		// Uploads the current fee row's local images with keytype "22", the fee's server id and
		// imgOrders slot upAddtionOrder + 2. Server images are skipped the same way as in
		// upAutoImages.
		ArrayList<ImgItemsBean> images = additionImages
				.get(upAddtionOrder);
		if (images.size() > 0) {
			String imagePath = images.get(0).getImgurl();
			if (!imagePath.startsWith("http")) {
				// 附加费用的排序序号从下标2开始
				getNetWorker().fileUpload(user.getToken(),
						"22", additions.get(upAddtionOrder).getId(), "0",
						""+String.valueOf(imgOrders.get(upAddtionOrder + 2)), "无", imagePath);
				int order= imgOrders.get(upAddtionOrder + 2);
				imgOrders.set(upAddtionOrder + 2,order+1);
			} else {
				images.remove(0);
				upAdditonImages();
			}
		} else {
			// Once a row's images are done, the next row is saved; after the last row the screen
			// ends the same way as upDetailImages does.
			upAddtionOrder++;
			if (additionPrice.size() > upAddtionOrder) {
				getNetWorker().addCustomAddition(user.getToken(),
						blog_id, additionPrice.get(upAddtionOrder).getText()
								.toString(), additionContent.get(upAddtionOrder)
								.getText().toString(),
						additions.get(upAddtionOrder).getId());
			} else {
				showTextDialog("发布成功!");
				EventBusMsg msg = new EventBusMsg();
				msg.setType(6);
				EventBus.getDefault().post(msg);
				titleText.postDelayed(new Runnable() {
					@Override
					public void run() {
						setResult(Activity.RESULT_OK);
						finish();
					}
				}, 1500);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results, including the user cancelling, are ignored entirely, and super is only
		// called for OK results.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case REQUEST_CAMERA: // 拍照
					camera();
					break;
				case REQUEST_ALBUM: // 相册
					album(data);
					break;
				default:
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * ButterKnife routes the listed view ids to this method.
	 */
	@OnClick({R.id.tv_date, R.id.title_left_btn,R.id.tv_address,R.id.tv_send,R.id.tv_off_shelf,
			R.id.tv_unit,R.id.tv_on_shelf,R.id.tv_type,R.id.tv_add_addition})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_left_btn:// 返回
				finish();
				break;
			case R.id.tv_type://定制类型
				// Types arrive asynchronously; until the keytype "3" list returns, the picker is
				// not shown.
				if(types.size()==0){
					XtomToastUtil.showShortToast(mContext,"暂无定制类型");
					break;
				}
				WheelSelectorDialog wheelDialog = new WheelSelectorDialog(mContext).builder();
				wheelDialog.setListener(new WheelSelectorDialog.onSelectedItemListener() {

					@Override
					public void onSelected(int index) {
						tvType.setText(types.get(index));
					}
				});
				wheelDialog.setDatas(types);
				wheelDialog.show();
				break;
			case R.id.tv_date://交货日期
				if (dateSelectDialog == null) {
					dateSelectDialog = new DateSelectDialog(mContext).builder();
					dateSelectDialog
							.setListener(new DateSelectDialog.onSelectedItemListener() {
								@Override
								public void onSelected(String year, String month, String day) {
									// The date is stored as the dialog's year, month and day
									// strings joined by "-".
									tvDate.setText(year + "-" + month + "-" + day);
								}
							});
				}
				dateSelectDialog.show();
				break;
			case R.id.tv_unit://单位
				if(units.size()==0){
					XtomToastUtil.showShortToast(mContext,"暂无定制单位");
					break;
				}
				WheelSelectorDialog wheelDialog2 = new WheelSelectorDialog(mContext).builder();
				wheelDialog2.setListener(new WheelSelectorDialog.onSelectedItemListener() {

					@Override
					public void onSelected(int index) {
						tvUnit.setText(units.get(index));
					}
				});
				wheelDialog2.setDatas(units);
				wheelDialog2.show();
				break;
			case R.id.tv_address://地址
				if (addressDialog == null) {
					addressDialog = new ProvinceCityDialog(mContext).builder();
					addressDialog
							.setListener(new ProvinceCityDialog.onSelectedItemListener() {
								@Override
								public void onSelected(int province, int city, int county) {
									// Indices come from the dialog's own lists. A city or county
									// shown as the placeholder entry is left out of the joined
									// address.
									String provinceStr = addressDialog.getProvinceDatas().get(province);
									String cityStr = addressDialog.getCityDatas().get(city);
									String countyStr = addressDialog.getCountyDatas().get(county);
									if(cityStr.equals("暂无")){
										cityStr = "";
									}
									if(countyStr.equals("暂无")){
										countyStr = "";
									}
									tvAddress.setText(provinceStr + cityStr + countyStr);
								}
							});
				}
				addressDialog.show();
				break;
			case R.id.tv_add_addition:

				// Id "0" marks the fee as new, which makes addAddtiton add a fresh imgOrders slot
				// starting at 0. The entry goes into additions before its row so positions stay
				// aligned.
				CustomAddition addition = new CustomAddition();
				addition.setId("0");
				additions.add(addition);
				addAddtiton(addition);
				break;
			case R.id.tv_send://发布
				String name = edtName.getText().toString();
				String type = tvType.getText().toString();
				String price = edtPrice.getText().toString();
				String front_price = edt_front_price.getText().toString();
				String score = edtScore.getText().toString();
				String oldPrice = edtOldPrice.getText().toString();
				String unit = tvUnit.getText().toString();
				String rangeMin = edtRangeMin.getText().toString();
				String rangeMax = edtRangeMax.getText().toString();
				String date = tvDate.getText().toString();
				String address = tvAddress.getText().toString();
				String packet = edtPackage.getText().toString();
				String spec = edtSpec.getText().toString();
				String content = edtContent.getText().toString();
				String memo= edtMemo.getText().toString();

				// Checks run in order and the first failure shows a toast and stops the send.
				if(autoImg.size()==0){
					XtomToastUtil.showShortToast(mContext,"农作物图片不能为空");
					break;
				}
				if(detailsImg.size()==0){
					XtomToastUtil.showShortToast(mContext,"详情图片不能为空");
					break;
				}
				if(isNull(name)){
					XtomToastUtil.showShortToast(mContext,"农作物名称不能为空");
					break;
				}
				if(isNull(type)){
					XtomToastUtil.showShortToast(mContext,"定制类型不能为空");
					break;
				}
				// An unparseable price or deposit leaves that value at 0.00; the deposit is only
				// parsed after the price parses.
				double d_price=0.00,d_front_price=0.00;
				if(isNull(price)){
					XtomToastUtil.showShortToast(mContext,"定制总价不能为空");
					break;
				}else{
					try {
						d_price = Double.parseDouble(price);
						if(isNull(front_price)){
							d_front_price = 0.00;
						}else{
							d_front_price = Double.parseDouble(front_price);
						}
					} catch (Exception e) {
					}
				}
				// In deposit mode the deposit must be present and must not parse to zero.
				if(((RadioButton)group.getChildAt(1)).isChecked()){
					if (isNull(front_price)) {
						XtomToastUtil.showShortToast(mContext,"定制定金价格不能为空");
						break;
					}
					if (d_front_price == 0.00) {
						XtomToastUtil.showShortToast(mContext,"定制定金价格不能为零");
						break;
					}
				}

				if(isNull(score)){
					XtomToastUtil.showShortToast(mContext,"定制粮票价格不能为空");
					break;
				}
				if(isNull(oldPrice)){
					XtomToastUtil.showShortToast(mContext,"商品原价不能为空");
					break;
				}
				if(isNull(unit)){
					XtomToastUtil.showShortToast(mContext,"商品单位不能为空");
					break;
				}
				if(isNull(rangeMin)){
					XtomToastUtil.showShortToast(mContext,"最小产量范围不能为空");
					break;
				}
				if(isNull(rangeMax)){
					XtomToastUtil.showShortToast(mContext,"最大产量范围不能为空");
					break;
				}
				if(isNull(date)){
					XtomToastUtil.showShortToast(mContext,"交货时间不能为空");
					break;
				}
				if(isNull(address)){
					XtomToastUtil.showShortToast(mContext,"发货地址不能为空");
					break;
				}
				if(isNull(packet)){
					XtomToastUtil.showShortToast(mContext,"包装形式不能为空");
					break;
				}
				if(isNull(spec)){
					XtomToastUtil.showShortToast(mContext,"商品规格不能为空");
					break;
				}
				if(isNull(content)){
					XtomToastUtil.showShortToast(mContext,"商品介绍不能为空");
					break;
				}
				// Every fee row needs both price and content; return leaves onClick just as break
				// would.
				for (int i = 0; i < additionPrice.size(); i++) {
					if (isNull(additionPrice.get(i).getText().toString())) {
						XtomToastUtil.showShortToast(mContext,"请填写附加费用价格");
						return;
					}
					if (isNull(additionContent.get(i).getText().toString())) {
						XtomToastUtil.showShortToast(mContext,"请填写附加费用内容");
						return;
					}
				}
				// Numeric rules: price, original price and score each at most 100,000,000; deposit
				// not above price; score not above price or, in deposit mode, above the deposit;
				// price and score not both zero; minimum below maximum, so 50 and 50 is rejected.
				try {
					double scorei = Double.parseDouble(score);
					double oldPricei = Double.parseDouble(oldPrice);
					long minRangei = Long.parseLong(rangeMin);
					long maxRangei = Long.parseLong(rangeMax);
					if (d_price > 100000000) {
						XtomToastUtil.showShortToast(mContext,"定制总价不能高于100,000,000元");
						break;
					}
					//定金不能高于总价
					if(((RadioButton)group.getChildAt(1)).isChecked()){
						if (!isNull(front_price) && d_front_price != 0.00 && d_front_price > d_price){
							XtomToastUtil.showShortToast(mContext,"定金价格不能高于商品价格");
							break;
						}
					}

					if (oldPricei > 100000000) {
						XtomToastUtil.showShortToast(mContext,"定制作物原价不能高于100,000,000元");
						break;
					}
					if (scorei > 100000000) {
						XtomToastUtil.showShortToast(mContext,"可用粮票不能高于100,000,000元");
						break;
					}
					if (scorei>d_price) {
						XtomToastUtil.showShortToast(mContext,"粮票价格不能高于商品价格");
						break;
					}
					//粮票不能高于定金
					if(((RadioButton)group.getChildAt(1)).isChecked()){
						if (!isNull(front_price) && d_front_price != 0.00 && scorei > d_front_price) {
							XtomToastUtil.showShortToast(mContext,"粮票价格不能高于定金价格");
							break;
						}
					}
					//总价与粮票都为零时不允许发布
					if(d_price==0.00&&scorei==0.00){
						XtomToastUtil.showShortToast(mContext,"不能发布0元商品");
						break;
					}
					if (minRangei >= maxRangei) {
						XtomToastUtil.showShortToast(mContext,"产量范围输入错误");
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The confirmation wording depends on deposit mode. The right button sends the
				// deposit only in that mode, else "0.00", and joins the range as "min-max".
				HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
				hbDialog.setText("确定发布"+(((RadioButton)group.getChildAt(1)).isChecked()?"定金":"定制")+"类商品?");
				hbDialog.setLeftButtonText("取消");
				hbDialog.setRightButtonText("发布");
				hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
				hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

					@Override
					public void onRightButtonClick(HemaButtonDialog dialog) {
						dialog.cancel();
						getNetWorker().addCustomGoods(user.getToken(),
								((RadioButton)group.getChildAt(1)).isChecked()?front_price:"0.00", name, price, oldPrice, score, unit, rangeMin
										+ "-" + rangeMax, date, address, packet, spec,
								type, content, blog_id, saleflag,memo);
					}

					@Override
					public void onLeftButtonClick(HemaButtonDialog dialog) {
						dialog.cancel();
					}
				});
				break;
			// Highlights the chosen state and sets the flag that is sent on save.
			case R.id.tv_on_shelf://上架
				tvOnShelf.setTextColor(getResources().getColor(R.color.text_orange));
				tvOffShelf.setTextColor(getResources().getColor(R.color.text_grey));
				saleflag = "1";
				break;
			case R.id.tv_off_shelf://下架
				tvOnShelf.setTextColor(getResources().getColor(R.color.text_grey));
				tvOffShelf.setTextColor(getResources().getColor(R.color.text_orange));
				saleflag = "0";
				break;
		}
	}
	/**
	 * Adds one fee row for an entry already in additions, registering its fields, image list and
	 * adapter at the same index as the row view.
	 */
	private void addAddtiton(CustomAddition addition) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		final LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.layout_customize_addition, null);
		final EditText edtAdditionContent = (EditText) layout
				.findViewById(R.id.edt_addition_content);
		// Fee content gets the emoji filter with a length argument of 30.
		BaseUtil.setEmojiFilterWithLength(edtAdditionContent,30);
		additionContent.add(edtAdditionContent);
		final EditText edtAdditionPrice = (EditText) layout
				.findViewById(R.id.edt_addition_price);
		edtAdditionPrice.addTextChangedListener(new PriceTextChangedListener(
				2, edtAdditionPrice));
		additionPrice.add(edtAdditionPrice);
		ImageGridView gridAddition = (ImageGridView) layout.findViewById(R.id.image_addition_grid);
		TextView tvDelete = (TextView) layout.findViewById(R.id.tv_delete);
		// The tag carries the fee entry so the delete handler can find its current position with
		// indexOf.
		tvDelete.setTag(addition);
		tvDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						final CustomAddition addition = (CustomAddition) v.getTag();
						HemaButtonDialog dialog = new HemaButtonDialog(mContext);
						dialog.setText("删除该附加费用?");
						dialog.setLeftButtonText("取消");
						dialog.setRightButtonText("确定");
						dialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

							@Override
							public void onRightButtonClick(HemaButtonDialog dialog) {
								dialog.cancel();
								// The row is removed at the same position from the view and every
								// parallel list, and its imgOrders slot is position + 2. The entry
								// is queued for server deletion whatever its id.
								try {
									additionDel.add(addition);
									int position = additions.indexOf(addition);
									layoutAddition.removeViewAt(position);
									additions.remove(position);
									additionContent.remove(position);
									additionPrice.remove(position);
									additionImages.remove(position);
									additionAdapter.remove(position);
									imgOrders.remove(position+2);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onLeftButtonClick(HemaButtonDialog dialog) {
								dialog.cancel();
							}
						});
					}
				});
		// An existing fee shows its saved values, and its grid uses the entry's own image list. A
		// new fee gets an empty list and a new imgOrders slot.
		ArrayList<ImgItemsBean> images = new ArrayList<ImgItemsBean>();
		if (!addition.getId().equals("0")) {
			edtAdditionContent.setText(addition.getContent());
			edtAdditionPrice.setText(addition.getPrice());
			images = addition.getImgItems();
		}else{
			imgOrders.add(0);
		}
		additionImages.add(images);
		AddImageAdapter adapter = new AddImageAdapter(mContext,
				images);
		adapter.setShowDelete(false);//不显示自带的删除
		additionAdapter.add(adapter);
		adapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {

					@Override
					public void onImageClickListener(int position) {
						// The row index is looked up again on each tap because deleting earlier
						// rows shifts positions.
						int index = additionContent
								.indexOf(edtAdditionContent);
						// A tap on the position just past the last image is the add cell and sets
						// curImage to this row's group. A tap on an existing image opens the
						// view/delete sheet.
						if (additionImages.get(index).size() <= MAX_SIZE
								&& position == additionImages.get(index)
										.size()) {
							// 添加
							curImage = 2 + index;
							showPic();
						} else {
							if (position < additionImages.get(index).size()) {
								showImageOpe(position,
										additionImages.get(index), additionAdapter
												.get(index));
							}
						}
					}

					@Override
					public void onDeleteClickListener(int position, ImgItemsBean item) {
						int index = additionContent
								.indexOf(edtAdditionContent);
						// Only server images need a delete request; local ones are simply dropped
						// from the list.
						if (item.getImgurl()
								.startsWith("http")) {
							// 对于服务器上的图片执行删除操作
							delImages.add(item);
						}
						additionImages.get(index).remove(position);
						additionAdapter.get(index).notifyDataSetChanged();
					}
				});
		gridAddition.setAdapter(adapter);
		layoutAddition.addView(layout, lp);
	}

	/**
	 * The first call creates the crop-image adapter over autoImg with the 6-image limit. Later
	 * calls only refresh it, since the list object never changes.
	 */
	private void refreshADImages() {
		if (autoAdapter == null) {
			autoAdapter = new AddImageAdapter(mContext,
					autoImg);
			autoAdapter.setShowDelete(false);
			autoAdapter.setMaxCount(MAX_SIZE);
			imageGrid.setAdapter(autoAdapter);
			autoAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {

						@Override
						public void onImageClickListener(int position) {
							// A tap at position equal to the list size is the add cell; it targets
							// group 0.
							if (autoImg.size() <= MAX_SIZE
									&& position == autoImg.size()) {
								// 添加
								curImage = 0;
								showPic();
							} else {
								if (position < autoImg.size()) {
									showImageOpe(position, autoImg,
											autoAdapter);
								}
							}
						}

                        @Override
                        public void onDeleteClickListener(int position, ImgItemsBean imageItem) {
                            if (imageItem.
                                    getImgurl().
                                    startsWith("http")) {
                                // 对于服务器上的图片执行删除操作
                                delImages.add(imageItem);
                            }
                            autoImg.remove(position);
                            autoAdapter.notifyDataSetChanged();
                        }
                    });
		} else {
			autoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same as refreshADImages for detail images, with group 1.
	 */
	private void refreshDetailImages() {
		if (detailAdapter == null) {
			detailAdapter = new AddImageAdapter(mContext,
					detailsImg);
			detailAdapter.setShowDelete(false);
			detailAdapter.setMaxCount(MAX_SIZE);
			imageDetailGrid.setAdapter(detailAdapter);
			detailAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {

						@Override
						public void onImageClickListener(int position) {
							if (detailsImg.size() <= MAX_SIZE
									&& position == detailsImg.size()) {
								// 添加
								curImage = 1;
								showPic();
							} else {
								if (position < detailsImg.size()) {
									showImageOpe(position, detailsImg,
											detailAdapter);
								}
							}
						}

                        @Override
                        public void onDeleteClickListener(int position, ImgItemsBean imageItem) {
                            if (imageItem.
                                    getImgurl().
                                    startsWith("http")) {
                                // 对于服务器上的图片执行删除操作
                                delImages.add(imageItem);
                            }
                            detailsImg.remove(position);
                            detailAdapter.notifyDataSetChanged();
                        }
                    });
		} else {
			detailAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示选择图片对话框
	 */
	public void showPic() {
		// Either action returns through onActivityResult, with REQUEST_CAMERA or REQUEST_ALBUM.
		new ActionSheetDialog(mContext).builder().setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("相机", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							imageWay.camera();
						}
					})
				.addSheetItem("从相册打开", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						imageWay.album();
					}
				}).show();
	}

	/**
	 * 拍照
	 */
	private void camera() {
		// The captured file is compressed before it joins the group chosen by curImage.
		String imagepath = imageWay.getCameraImage();
		new CompressPicTask().execute(imagepath);
	}

	/**
	 * 相册
	 */
	@SuppressWarnings("unchecked")
	private void album(Intent data) {
		// Each returned path gets its own compression task. Each task adds its result to the group
		// curImage selects when it completes.
		if (data != null) {
			ArrayList<String> imgList = data
					.getStringArrayListExtra("images");
			if (imgList != null) {
				for (String img : imgList) {
					new CompressPicTask().execute(img);
				}
			}
		}
	}

	/**
	 * 图片压缩
	 * 
	 */
	private class CompressPicTask extends AsyncTask<String, Void, Integer> {
		/**
		 * Each task keeps its own output path, so parallel tasks do not overwrite each other's
		 * result.
		 */
		String compressPath;
		@Override
		protected Integer doInBackground(String... params) {
			try {
				String path = params[0];
				String savedir = XtomFileUtil.getTempFileDir(mContext);
				compressPath = XtomImageUtil.compressPictureWithSaveDir(path,
						3000, 640, 100, savedir, mContext);
			} catch (Exception e) {
				// Any failure during compression returns 1, which onPostExecute reports as a
				// failed compression.
				return 1;
			}
			return 0;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在压缩图片");
		}

		@Override
		protected void onPostExecute(Integer result) {
			cancelProgressDialog();
			switch (result) {
			case 0:// 成功
				if (compressPaths == null) {
					compressPaths = new ArrayList<String>();
				}
				// The path is recorded for cleanup. Both URL fields hold the local path, and
				// because it does not start with "http" the upload chain treats it as new.
				compressPaths.add(compressPath);
				ImgItemsBean imageitem = new ImgItemsBean();
				imageitem.setImgurl(compressPath);
				imageitem.setImgurlbig(compressPath);

				if (curImage == 0) {
					autoImg.add(imageitem);
					refreshADImages();
				} else if (curImage == 1) {
					detailsImg.add(imageitem);
					refreshDetailImages();
				} else if (curImage >= 2) {
					additionImages.get(curImage - 2).add(imageitem);
					additionAdapter.get(curImage - 2).notifyDataSetChanged();
				}
				break;
			case 1:// 失败
				showTextDialog("图片压缩失败");
				break;
			}
		}
	}

	/**
	 * 操作图片显示界面
	 */
	private void showImageOpe(final int position,//
							  final ArrayList<ImgItemsBean> images, final AddImageAdapter adapter) {
		// Offers a full-size view or deletion for the image at position in the given group's list
		// and adapter.
		new ActionSheetDialog(mContext).builder().setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						// The viewer gets every image's large URL, and the position is sent as
						// position + 1.
						ArrayList<Img> imgs=new ArrayList<>();
						for (int i =0;i<images.size();i++){
							ImgItemsBean item = images.get(i);
							final String imgurl_detail = item.getImgurlbig();
							Img img=new Img(imgurl_detail);
							imgs.add(img);
						}
						Intent intent=new Intent();
						intent.setClass(mContext,ShowLargeImageActivity.class);
						intent.putExtra("imgs",imgs);
						intent.putExtra("position",position+1);
						mContext.startActivity(intent);
					}
				})
				.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						// Server images are queued for deletion on the next save; the item is
						// removed from the list right away either way.
						ImgItemsBean imageItem = images.get(position);
						if (imageItem.getImgurl().startsWith("http")) {
							// 对于服务器上的图片执行删除操作
							delImages.add(imageItem);
						}
						images.remove(position);
						adapter.notifyDataSetChanged();
					}
				}).show();
	}
	/**
	 * Caps the description at 140 characters. The counter shows the current length, or 140 once
	 * the text is 140 or longer. Typing 150 characters trims the text to 140, sets it again (which
	 * runs this watcher once more) and moves the caret to the end.
	 */
	class EditContentNumWatcher implements TextWatcher {
		public static final int MAX_SIZE=140;
		private CharSequence temp;
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			int i=MAX_SIZE-s.length()<=0?MAX_SIZE:s.length();
			mTvContentNum.setText(i + "/" + String.valueOf(MAX_SIZE));
			if (temp.length() > MAX_SIZE) {
				s.delete(MAX_SIZE, s.length());
				edtContent.setText(s);
			}
			edtContent.setSelection(s.length());
		}
	}
	/**
	 * Same 140-character cap and counter as EditContentNumWatcher, applied to the memo field.
	 */
	class EditMemoNumWatcher implements TextWatcher {
		public static final int MAX_SIZE=140;
		private CharSequence temp;
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			int i=MAX_SIZE-s.length()<=0?MAX_SIZE:s.length();
			tvMemoNum.setText(i + "/" + String.valueOf(MAX_SIZE));
			if (temp.length() > MAX_SIZE) {
				s.delete(MAX_SIZE, s.length());
				edtMemo.setText(s);
			}
			edtMemo.setSelection(s.length());
		}
	}
	/**
	 * Replaces the local district table with the downloaded list, clearing it first and then
	 * inserting each row off the main thread, behind a progress dialog.
	 */
	private class SaveDistrictTask extends AsyncTask<ArrayList<ProvinceCityDistrict>, Void, Void>{

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在保存");
		}

		@Override
		protected Void doInBackground(ArrayList<ProvinceCityDistrict>... params) {
			cityDBClient.clear();
			for(ProvinceCityDistrict district : params[0]){
				cityDBClient.insert(district);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			cancelProgressDialog();
		}
	}
}
