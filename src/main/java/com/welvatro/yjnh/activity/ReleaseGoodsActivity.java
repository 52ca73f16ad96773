/*
 * Provides a form for creating or editing a goods listing. When an id is supplied it fetches the
 * listing and fills the fields and two image grids, and it also loads category and unit names for
 * wheel pickers. Images from the camera or album are compressed in background tasks and added to
 * whichever grid curImage selects. Sending validates the form, then runs a server chain driven by
 * the success callback: save the listing, delete queued server images one request at a time,
 * upload local ad images, then upload local detail images. Once both image queues are empty it
 * posts an EventBus message and finishes with RESULT_OK.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.AddImageAdapter;
import com.welvatro.yjnh.bean.BlogDetail;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.ImageGridView;
import com.welvatro.yjnh.view.WheelSelectorDialog;
import com.welvatro.yjnh.view.YjnhImageWay;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * Each network result comes back through the base-class callbacks below. They wrap every request
 * kind in a progress dialog, and each success issues the next request of the save chain.
 */
public class ReleaseGoodsActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Starts camera and album picks. Its album() is overridden in onCreate so the album limit
     * depends on how much room the current grid has left.
     */
    private YjnhImageWay imageWay;
    /**
     * Request codes handed to imageWay and matched again in onActivityResult to pick between
     * camera() and album(data).
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    /**
     * Image cap for each grid. It is used as the adapters' max count, to work out the album pick
     * limit and to block further picks once a grid already holds this many images.
     */
    private static final int MAX_SIZE = 6;
    /**
     * Source of the token passed with every request this screen makes.
     */
    private User user;
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.edt_name)
    EditText edtName;
    @Bind(R.id.edt_price)
    EditText edtPrice;
    @Bind(R.id.edt_score)
    EditText edtScore;
    @Bind(R.id.edt_price_old)
    EditText edtPriceOld;
    @Bind(R.id.edt_freight)
    EditText edtFreight;
    @Bind(R.id.edt_spec)
    EditText edtSpec;
    @Bind(R.id.edt_leftcount)
    EditText edtLeftCount;
    @Bind(R.id.image_grid)
    ImageGridView imageGrid;
    @Bind(R.id.edt_content)
    EditText edtContent;
    @Bind(R.id.image_detail_grid)
    ImageGridView imageDetailGrid;
    @Bind(R.id.tv_send)
    TextView mTvSend;
    @Bind(R.id.tv_on_shelf)
    TextView tvOnShelf;
    @Bind(R.id.tv_off_shelf)
    TextView tvOffShelf;
    @Bind(R.id.group)
    RadioGroup returnGroup;
    @Bind(R.id.tv_num)
    TextView mTvNum;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_unit)
    TextView mTvUnit;
    /**
     * "1" or "0", set by the on-shelf/off-shelf labels or by setData, and sent as-is with blogAdd.
     */
    private String saleflag = "1";
    /**
     * "1" or "0", kept in step with the return radio group by its listener and by setData.
     */
    private String returnflag = "1";
    /**
     * The placeholder "无" means a new listing. getExras replaces it with the intent extra when one
     * is present, and BLOG_ADD replaces it with the saved id so that uploads and deletes target
     * the right listing.
     */
    private String blog_id = "无";
    /**
     * Stays null when creating. It is set only by a BLOG_GET response, and BLOG_ADD uses it to
     * keep the existing id when editing.
     */
    private BlogDetail blog;
    /**
     * Temporary files written by CompressPicTask; onDestroy deletes them. The list is created
     * lazily on the first successful compression.
     */
    private ArrayList<String> compressPaths;
    /**
     * Each adapter is created once, bound to its own grid and list, and afterwards only notified
     * of changes.
     */
    private AddImageAdapter detailAdapter, autoAdapter;
    /**
     * Display names from the BLOGTYPE_LIST responses. They feed the type and unit wheel pickers,
     * and the pickers refuse to open while their list is empty.
     */
    private ArrayList<String> types = new ArrayList<>();
    private ArrayList<String> units = new ArrayList<>();
    /**
     * Server-side images the user removed. Removing them from a grid only queues them here; the
     * IMG_DELOPERATE requests run after the listing is saved.
     */
    private ArrayList<ImgItemsBean> delImages = new ArrayList<>();
    /**
     * Ad images, followed by detail images. Entries whose URL starts with "http" are already on
     * the server, and the rest are local compressed files. The upload chain consumes these lists
     * from the front.
     */
    private ArrayList<ImgItemsBean> autoImg = new ArrayList<>();
    private ArrayList<ImgItemsBean> detailsImg = new ArrayList<>();
    /**
     * 0 sends picks to autoImg and 1 sends them to detailsImg. It is set when the add cell of a
     * grid is tapped and read when a compression finishes.
     */
    private int curImage;
    /**
     * Next orderby value for each grid's uploads. setData seeds slots 0 and 1 from the existing
     * images, and every upload advances its slot by one.
     */
    private int[] imgOrders = new int[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_release_goods);
        ButterKnife.bind(this);
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        BaseUtil.setEmojiFilterWithOutLength(edtName);
        BaseUtil.setEmojiFilterWithOutLength(edtSpec);
        BaseUtil.setEmojiFilterWithOutLength(edtContent);
        // The album pick limit is the cap minus the images already in the selected grid.
        imageWay = new YjnhImageWay(mContext, REQUEST_ALBUM, REQUEST_CAMERA) {
            @Override
            public void album() {
                Intent it = new Intent(mContext, AlbumActivity.class);
                int size = MAX_SIZE;
                if (curImage == 0) {
                    size = autoImg.size();
                } else if (curImage == 1) {
                    size = detailsImg.size();
                } else if (curImage >= 2) {
                }
                // Example: with 4 ad images and curImage 0, size is 4, so limitCount is 6 - 4 = 2.
                it.putExtra("limitCount", MAX_SIZE - size);
                it.putExtra("model", 1);
                startActivityForResult(it, albumRequestCode);
            }
        };
        // Editing waits for the BLOG_GET response: setData fills the lists and then builds the
        // grids. A new listing builds the empty grids right away so the add cell can be shown.
        if (!blog_id.equals("无")) {
            getNetWorker().getBlogDetail(user.getToken(), blog_id);
        } else {
            refreshADImages();
            refreshDetailImages();
        }
        // Both name lists are requested at startup. The "4" response fills types and the "5"
        // response fills units, as routed in callBackForServerSuccess.
        getNetWorker().getBlogTypeList("4", "0");
        getNetWorker().getBlogTypeList("5", "0");
        // The first radio button maps to "1" and the second to "0", matching the child indexes
        // that setData checks.
        returnGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkId) {
                        switch (checkId) {
                            case R.id.rb_return_ok:
                                returnflag = "1";
                                break;
                            case R.id.rb_return_off:
                                returnflag = "0";
                                break;
                            default:
                                break;
                        }
                    }
                });

        // Keeps edtContent within the watcher's limit and updates the counter in mTvNum.
        edtContent.addTextChangedListener(new EditMemoNumWatcher());
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {
        // A missing or empty extra falls back to the placeholder, so later code can compare
        // blog_id with "无" without a null check.
        blog_id = mIntent.getStringExtra("blog_id");
        if (isNull(blog_id)) {
            blog_id = "无";
        }
    }

    @Override
    protected void setListener() {
        // The title depends on whether a listing id is present: the first text is for publishing,
        // the second for editing.
        if (blog_id.equals("无")) {
            titleText.setText("发布商品");
        } else {
            titleText.setText("编辑商品");
        }
        // Each of the four amount fields gets its own PriceTextChangedListener, bound to that same
        // field and given 2 as its first argument.
        edtPrice.addTextChangedListener(new PriceTextChangedListener(
                2, edtPrice));
        edtScore.addTextChangedListener(new PriceTextChangedListener(
                2, edtScore));
        edtPriceOld.addTextChangedListener(new PriceTextChangedListener(
                2, edtPriceOld));
        edtFreight.addTextChangedListener(new PriceTextChangedListener(
                2, edtFreight));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 删除本地缩放图片
        if (compressPaths != null) {
            for (String path : compressPaths) {
                File file = new File(path);
                file.delete();
            }
        }
    }

    /**
     * Copies a fetched listing into the form and the flags, replaces both image lists with the
     * server images and computes the next orderby for each grid. Flag values other than "1" or "0"
     * leave the defaults as they are.
     */
    private void setData() {
        if (blog.getSaleflag().equals("1")) {
            tvOnShelf.setTextColor(getResources().getColor(R.color.text_orange));
            tvOffShelf
                    .setTextColor(getResources().getColor(R.color.text_grey));
            saleflag = "1";
        } else if (blog.getSaleflag().equals("0")) {
            tvOnShelf.setTextColor(getResources().getColor(R.color.text_grey));
            tvOffShelf
                    .setTextColor(getResources().getColor(R.color.text_orange));
            saleflag = "0";
        }
        // Checking a radio button fires the group listener, which sets returnflag too; the
        // explicit assignment keeps the field correct regardless of that.
        if (blog.getReturnflag().equals("1")) {
            ((RadioButton) returnGroup.getChildAt(0)).setChecked(true);
            returnflag = "1";
        } else if (blog.getReturnflag().equals("0")) {
            ((RadioButton) returnGroup.getChildAt(1)).setChecked(true);
            returnflag = "0";
        }
        edtName.setText(blog.getName());
        tvType.setText(blog.getTypename());
        edtPrice.setText(uuUtils.formatAfterDot2(blog.getPrice()));
        edtScore.setText(uuUtils.formatAfterDot2(blog.getScore()));
        edtPriceOld.setText(uuUtils.formatAfterDot2(blog.getOldprice()));
        edtFreight.setText(uuUtils.formatAfterDot2(blog.getExpressfee()));
        edtSpec.setText(BaseUtil.getUnit(blog.getUnit()));
        mTvUnit.setText(blog.getGood_unit());
        edtContent.setText(blog.getContent());
        edtLeftCount.setText(blog.getLeftcount());
        // Clear-then-add is needed because the adapters were built on these same list objects.
        autoImg.clear();
        autoImg.addAll(blog.getImgItems());
        detailsImg.clear();
        detailsImg.addAll(blog.getImg2Items());
        refreshADImages();
        refreshDetailImages();
        // Each next orderby is the largest existing value plus one. For example, server orderbys 1
        // and 3 give imgOrders[0] = 4, so new uploads get 4, 5 and so on. An empty list gives 1.
        // If any orderby fails to parse, the catch leaves the remaining slots as they were.
        try {
            int max = 0;
            for (ImgItemsBean item : autoImg) {
                int orderby = Integer.parseInt(item.getOrderby());
                if (orderby > max) {
                    max = orderby;
                }
            }
            imgOrders[0] = max + 1;
            max = 0;
            for (ImgItemsBean item : detailsImg) {
                int orderby = Integer.parseInt(item.getOrderby());
                if (orderby > max) {
                    max = orderby;
                }
            }
            imgOrders[1] = max + 1;
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // The same five request kinds are handled here and in callAfterDataBack, so every dialog
        // shown is also dismissed.
        switch (information) {
            case BLOG_GET:
            case FILE_UPLOAD:
            case BLOGTYPE_LIST:
            case BLOG_ADD:
            case IMG_DELOPERATE:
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
            case BLOG_GET:
            case FILE_UPLOAD:
            case BLOGTYPE_LIST:
            case BLOG_ADD:
            case IMG_DELOPERATE:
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
            case BLOG_GET:
                // Only the first object is used. A null listing shows a dialog and closes the
                // screen after 1000 ms.
                HemaArrayResult<BlogDetail> bResult = (HemaArrayResult<BlogDetail>) baseResult;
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
                break;
            case FILE_UPLOAD:
                // The keytype parameter of the finished request says which queue it came from: "2"
                // for ad images and "19" for detail images. The uploaded head is removed and the
                // same queue continues, so the chain moves on only after each success.
                String keytype = netTask.getParams().get("keytype");
                if (keytype.equals("2")) {
                    autoImg.remove(0);
                    upAutoImages();
                } else if (keytype.equals("19")) {
                    detailsImg.remove(0);
                    upDetailImages();
                }

                break;
            case BLOGTYPE_LIST:
                HemaArrayResult<BlogType> typeResult = (HemaArrayResult<BlogType>) baseResult;
                if (typeResult != null && typeResult.getObjects() != null) {
                    String keytype1 = netTask.getParams().get("keytype");
                    if (keytype1.equals("4")) {
                        // Names are appended without clearing first, so each response adds to
                        // whatever the list already holds.
                        ArrayList<BlogType> types = new ArrayList<>();
                        types.clear();
                        types.addAll(typeResult.getObjects());
                        for (BlogType type : types) {
                            this.types.add(type.getName());
                        }
                    } else if ("5".equals(keytype1)) {
                        ArrayList<BlogType> units = new ArrayList<>();
                        units.clear();
                        units.addAll(typeResult.getObjects());
                        for (BlogType type : units) {
                            // Unit names are trimmed before they are shown in the picker; type
                            // names are used as they come.
                            this.units.add(type.getName().trim());
                        }
                    }
                }
                break;
            case BLOG_ADD:
                // For a new listing, the first returned object becomes blog_id. When editing, the
                // fetched listing's own id is kept, so later uploads target it.
                HemaArrayResult<String> sResult = (HemaArrayResult<String>) baseResult;
                blog_id = sResult.getObjects().get(0);
                if (blog != null) {
                    blog_id = blog.getId();
                } else {
                    blog_id = sResult.getObjects().get(0);
                }
                // Queued server deletions run before any upload; each IMG_DELOPERATE success
                // removes the head of the queue and starts the next deletion, and an empty queue
                // starts the uploads.
                if (delImages.size() > 0) {
                    delNetImage();
                } else {
                    upAutoImages();
                }

                break;
            case IMG_DELOPERATE:
                delImages.remove(0);
                if (delImages.size() > 0) {
                    delNetImage();
                } else {
                    upAutoImages();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // On any failure nothing further is requested, so the chain stops. The queues keep the
        // entries not yet handled, and a later send starts again with blogAdd.
        switch (information) {
            case BLOG_GET:
                XtomToastUtil.showShortToast(mContext, "获取商品信息失败，"
                        + baseResult.getMsg());

                break;
            case FILE_UPLOAD:
                XtomToastUtil.showShortToast(mContext, "图片上传失败，"
                        + baseResult.getMsg());

                break;
            case BLOGTYPE_LIST:
                XtomToastUtil.showShortToast(mContext, "获取商品分类失败，"
                        + baseResult.getMsg());
                break;
            case BLOG_ADD:
                XtomToastUtil.showShortToast(mContext, "发布失败，"
                        + baseResult.getMsg());
                break;
            case IMG_DELOPERATE:
                XtomToastUtil.showShortToast(mContext, "图片删除失败，"
                        + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask,
                                            int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Runs when no usable response arrived, as opposed to a server error message; it shows a
        // generic retry toast for each request kind.
        switch (information) {
            case BLOG_GET:
                XtomToastUtil.showShortToast(mContext, "获取商品信息失败，请稍候再试");

                break;
            case FILE_UPLOAD:
                XtomToastUtil.showShortToast(mContext, "图片上传失败，请稍候再试");

                break;
            case BLOGTYPE_LIST:
                XtomToastUtil.showShortToast(mContext, "获取商品分类失败，请稍候再试");
                break;
            case BLOG_ADD:
                XtomToastUtil.showShortToast(mContext, "发布失败，请稍候再试");
                break;
            case IMG_DELOPERATE:
                XtomToastUtil.showShortToast(mContext, "图片删除失败，请稍候再试");
                break;
            default:
                break;
        }

    }

    /**
     * Deletes only the head of delImages. The IMG_DELOPERATE success callback removes it and calls
     * this method again until the queue is empty.
     */
    private void delNetImage() {
        ImgItemsBean item = delImages.get(0);
        getNetWorker().imgDel(user.getToken(), item.getId());
    }

    /**
     * Uploads the first local ad image and returns; the FILE_UPLOAD callback removes it and calls
     * back in. Entries already on the server are removed and skipped recursively. An empty queue
     * hands over to upDetailImages.
     */
    private void upAutoImages() {
        if (autoImg.size() > 0) {
            String imagePath = autoImg.get(0).getImgurl();
            if (!imagePath.startsWith("http")) {
                getNetWorker().fileUpload(user.getToken(), "2", blog_id, "0",
                        imgOrders[0] + "", "无", imagePath);
                // The order is advanced when the request is sent, so each local image gets a
                // distinct orderby. For example, with imgOrders[0] at 4, two local images are sent
                // as "4" and "5".
                imgOrders[0] = imgOrders[0] + 1;
            } else {
                autoImg.remove(0);
                upAutoImages();
            }
        } else {
            upDetailImages();
        }

    }

    /**
     * Same queue pattern as upAutoImages, with keytype "19" and imgOrders[1]. When this queue is
     * empty the whole save has finished.
     */
    private void upDetailImages() {
        if (detailsImg.size() > 0) {
            String imagePath = detailsImg.get(0).getImgurl();
            if (!imagePath.startsWith("http")) {
                getNetWorker().fileUpload(user.getToken(), "19", blog_id, "0",
                        imgOrders[1] + "", "无", imagePath);
                imgOrders[1] = imgOrders[1] + 1;
            } else {
                detailsImg.remove(0);
                upDetailImages();
            }
        } else {
            // The EventBus message with type 7 lets other screens react to the change. The 1500 ms
            // delay gives the dialog time to show before RESULT_OK is set and the screen closes.
            showTextDialog("发布成功!");
            EventBusMsg msg = new EventBusMsg();
            msg.setType(7);
            EventBus.getDefault().post(msg);
            titleText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(RESULT_OK);
                    finish();
                }
            }, 1500);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored entirely, and super.onActivityResult is reached only for
        // RESULT_OK results.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    camera();
                    break;
                case REQUEST_ALBUM:
                    album(data);
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @OnClick({R.id.title_left_btn, R.id.tv_on_shelf, R.id.tv_off_shelf,
            R.id.tv_send, R.id.tv_type, R.id.tv_unit})
    public void onClick(View view) {
        // The on-shelf and off-shelf labels act as a two-way toggle: the chosen one turns orange,
        // the other grey, and saleflag is set.
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_unit:
                if (units.size() == 0) {
                    XtomToastUtil.showShortToast(mContext, "暂无定制单位");
                    return;
                }
                // The wheel shows the unit names and writes the chosen index's name back into
                // mTvUnit.
                WheelSelectorDialog wheelDialog2 = new WheelSelectorDialog(mContext)
                        .builder();
                wheelDialog2
                        .setListener(new WheelSelectorDialog.onSelectedItemListener() {
                            @Override
                            public void onSelected(int index) {
                                mTvUnit.setText(units.get(index));
                            }
                        });
                wheelDialog2.setDatas(units);
                wheelDialog2.show();
                break;
            case R.id.tv_type:
                if (types.size() == 0) {
                    XtomToastUtil.showShortToast(mContext, "暂无商品类型");
                    return;
                }
                WheelSelectorDialog wheelDialog = new WheelSelectorDialog(mContext)
                        .builder();
                wheelDialog
                        .setListener(new WheelSelectorDialog.onSelectedItemListener() {
                            @Override
                            public void onSelected(int index) {
                                tvType.setText(types.get(index));
                            }
                        });
                wheelDialog.setDatas(types);
                wheelDialog.show();
                break;
            case R.id.tv_on_shelf:
                tvOnShelf
                        .setTextColor(getResources().getColor(R.color.text_orange));
                tvOffShelf.setTextColor(getResources().getColor(R.color.text_grey));
                saleflag = "1";
                break;
            case R.id.tv_off_shelf:
                tvOnShelf.setTextColor(getResources().getColor(R.color.text_grey));
                tvOffShelf.setTextColor(getResources()
                        .getColor(R.color.text_orange));
                saleflag = "0";

                break;
            // The checks run in a fixed order and the first failure shows a toast and returns:
            // both image grids must be non-empty, then every text field must be filled, and then
            // the numeric limits are checked.
            case R.id.tv_send:
                String name = edtName.getText().toString();
                String type = tvType.getText().toString();
                String price = edtPrice.getText().toString();
                String score = edtScore.getText().toString();
                String priceOld = edtPriceOld.getText().toString();
                String unit = mTvUnit.getText().toString();
                String freight = edtFreight.getText().toString();
                String spec = edtSpec.getText().toString();
                String typename = tvType.getText().toString();
                String leftcount = edtLeftCount.getText().toString();
                String content = edtContent.getText().toString();

                if (autoImg.size() == 0) {
                    XtomToastUtil.showShortToast(mContext, "商品图片不能为空");
                    return;
                }
                if (detailsImg.size() == 0) {
                    XtomToastUtil.showShortToast(mContext, "商品详细图片不能为空");
                    return;
                }
                if (isNull(name)) {
                    XtomToastUtil.showShortToast(mContext, "商品名称不能为空");
                    return;
                }
                if (isNull(type)) {
                    XtomToastUtil.showShortToast(mContext, "商品类型不能为空");
                    return;
                }
                if (isNull(price)) {
                    XtomToastUtil.showShortToast(mContext, "商品总价不能为空");
                    return;
                }
                if (isNull(score)) {
                    XtomToastUtil.showShortToast(mContext, "商品可用粮票不能为空");
                    return;
                }
                if (isNull(priceOld)) {
                    XtomToastUtil.showShortToast(mContext, "商品原价不能为空");
                    return;
                }
                if (isNull(freight)) {
                    XtomToastUtil.showShortToast(mContext, "商品运费不能为空");
                    return;
                }
                if (isNull(spec)) {
                    XtomToastUtil.showShortToast(mContext, "商品规格不能为空");
                    return;
                }
                if (isNull(leftcount)) {
                    XtomToastUtil.showShortToast(mContext, "商品库存不能为空");
                    return;
                }
                if (isNull(content)) {
                    XtomToastUtil.showShortToast(mContext, "商品介绍不能为空");
                    return;
                }

                // Price, old price and tickets are parsed as doubles and capped at 100,000,000.
                // Stock and freight are parsed as ints with the same cap.
                try {
                    double price2 = Double.parseDouble(price);
                    double score2 = Double.parseDouble(score);
                    double priceOld2 = Double.parseDouble(priceOld);
                    if (price2 > 100000000) {
                        XtomToastUtil.showShortToast(mContext,
                                "商品总价不能高于100,000,000元");
                        return;
                    }
                    if (priceOld2 > 100000000) {
                        XtomToastUtil.showShortToast(mContext,
                                "商品原价不能高于100,000,000元");
                        return;
                    }
                    if (score2 > 100000000) {
                        XtomToastUtil.showShortToast(mContext,
                                "可用粮票不能高于100,000,000元");
                        return;
                    }

                    // Example: with price 50 and tickets 60 the send is refused; with price 50 and
                    // tickets 50 it passes.
                    if (score2 > price2) {
                        XtomToastUtil.showShortToast(mContext,
                                "粮票价格不能高于商品总价");
                        return;
                    }

                    if (score2 > 100000000) {
                        XtomToastUtil.showShortToast(mContext,
                                "可用粮票不能高于100,000,000元");
                        return;
                    }
                    // Refuses a listing where both price and tickets are 0; a 0 price with nonzero
                    // tickets is already refused by the check above.
                    if (price2 == 0 && score2 == 0) {
                        XtomToastUtil.showShortToast(mContext, "不能发布0元商品");
                        return;
                    }
                    int lefcount2 = Integer.parseInt(leftcount);
                    if (lefcount2 > 100000000) {
                        XtomToastUtil.showShortToast(mContext,
                                "库存不能高于100,000,000");
                        return;
                    }
                    int freight2 = Integer.parseInt(freight);
                    if (freight2 > 100000000) {
                        XtomToastUtil.showShortToast(mContext,
                                "运费不能高于100,000,000元");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // blog_id is sent as it stands: "无" for a new listing, or the id being edited.
                // Image changes are sent only after the BLOG_ADD success callback.
                getNetWorker().blogAdd("", user.getToken(), "1", name, price,
                        priceOld, score, "无", spec, leftcount, freight, typename,
                        content, blog_id, returnflag, saleflag, unit);
                break;

            default:
                break;
        }
    }

    /**
     * 刷新广告图片列表
     */
    private void refreshADImages() {
        // The first call creates the adapter over autoImg and wires the tap and delete handlers;
        // later calls only refresh the grid.
        if (autoAdapter == null) {
            autoAdapter = new AddImageAdapter(mContext, autoImg);
            autoAdapter.setShowDelete(false);
            imageGrid.setAdapter(autoAdapter);
            autoAdapter.setMaxCount(MAX_SIZE);
            autoAdapter
                    .setImageClickListener(new AddImageAdapter.OnImageClickListener() {
                        @Override
                        public void onImageClickListener(int position) {
                            // The cell at index size is the add cell. For example, with 3 images,
                            // positions 0 to 2 open showImageOpe and position 3 sets curImage to 0
                            // and opens the picker.
                            if (autoImg.size() <= MAX_SIZE
                                    && position == autoImg.size()) {
                                curImage = 0;
                                showPic();
                            } else if (position < autoImg.size()) {
                                showImageOpe(position, autoImg, autoAdapter);
                            }
                        }

                        @Override
                        public void onDeleteClickListener(int position,
                                                          ImgItemsBean imageItem) {
                            // Only images already on the server need a delete request, so they are
                            // queued. Local files are simply dropped from the list.
                            if (imageItem.getImgurl().startsWith("http")) {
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
     * 刷新详细图片列表
     */
    private void refreshDetailImages() {
        // Mirrors refreshADImages for detailsImg, except that tapping the add cell sets curImage
        // to 1.
        if (detailAdapter == null) {
            detailAdapter = new AddImageAdapter(mContext, detailsImg);
            detailAdapter.setShowDelete(false);
            detailAdapter.setMaxCount(MAX_SIZE);
            imageDetailGrid.setAdapter(detailAdapter);
            detailAdapter
                    .setImageClickListener(new AddImageAdapter.OnImageClickListener() {
                        @Override
                        public void onImageClickListener(int position) {
                            if (detailsImg.size() <= MAX_SIZE
                                    && position == detailsImg.size()) {
                                curImage = 1;
                                showPic();
                            } else if (position < detailsImg.size()) {
                                showImageOpe(position, detailsImg, detailAdapter);
                            }
                        }

                        @Override
                        public void onDeleteClickListener(int position,
                                                          ImgItemsBean imageItem) {
                            if (imageItem.getImgurl().startsWith("http")) {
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
     * Offers the camera or the album for the grid that curImage selects. Both choices re-check the
     * cap before starting, so a full grid shows the six-image toast instead.
     */
    public void showPic() {
        new ActionSheetDialog(mContext).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("相机", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        int size = 4;
                        if (curImage == 0) {
                            size = autoImg.size();
                        } else if (curImage == 1) {
                            size = detailsImg.size();
                        }
                        if (size < MAX_SIZE) {
                            imageWay.camera();
                        } else {
                            XtomToastUtil.showShortToast(mContext, "最多只能添加6张图片");
                        }

                    }
                }).addSheetItem("从相册打开", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                int size = MAX_SIZE;
                if (curImage == 0) {
                    size = autoImg.size();
                } else if (curImage == 1) {
                    size = detailsImg.size();
                }
                if (size < MAX_SIZE) {
                    imageWay.album();
                } else {
                    XtomToastUtil.showShortToast(mContext, "最多只能添加6张图片");
                }

            }
        }).show();
    }

    private void camera() {

        // The camera writes to a path kept by imageWay; that file is compressed before it joins a
        // grid.
        String imagepath = imageWay.getCameraImage();
        new CompressPicTask().execute(imagepath);
    }

    /**
     * Each selected path gets its own compression task, so the images join the grid in the order
     * the tasks finish.
     */
    private void album(Intent data) {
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
     * Compresses one image into the temporary directory. It returns 0 with compressPath set, or 1
     * if compression threw.
     */
    private class CompressPicTask extends AsyncTask<String, Void, Integer> {
        String compressPath;

        @Override
        protected Integer doInBackground(String... params) {
            try {
                String path = params[0];
                String savedir = XtomFileUtil.getTempFileDir(mContext);
                compressPath = XtomImageUtil.compressPictureWithSaveDir(path,
                        3000, 640, 100, savedir, mContext);
            } catch (Exception e) {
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
            // curImage is read when the task finishes, not when it started. Both the small and
            // large URLs point at the local compressed file until it is uploaded.
            switch (result) {
                case 0:
                    if (compressPaths == null) {
                        compressPaths = new ArrayList<String>();
                    }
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
                    }
                    break;
                case 1:
                    showTextDialog("图片压缩失败");
                    break;
            }
        }
    }

    /**
     * Action sheet for an existing image in either grid. The list and adapter are passed in, so
     * one method serves both grids.
     */
    private void showImageOpe(final int position,
                              final ArrayList<ImgItemsBean> images, final AddImageAdapter adapter) {
        new ActionSheetDialog(mContext).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        ArrayList<Img> imgs = new ArrayList<>();
                        for (int i = 0; i < images.size(); i++) {
                            ImgItemsBean item = images.get(i);
                            String imgurl_detail = item.getImgurlbig();
                            Img img = new Img(imgurl_detail);
                            imgs.add(img);
                        }
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShowLargeImageActivity.class);
                        intent.putExtra("imgs", imgs);
                        // The large-image viewer receives every image's large URL, and the
                        // position is passed 1-based.
                        intent.putExtra("position", position + 1);
                        mContext.startActivity(intent);

                    }
                }).addSheetItem("删除", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Handles deletion the same way as the adapter's delete callback: a server image
                // is queued in delImages, a local one is just removed.
                ImgItemsBean imageItem = images.get(position);
                if (imageItem.getImgurl().startsWith("http")) {
                    delImages.add(imageItem);
                }
                images.remove(position);
                adapter.notifyDataSetChanged();

            }
        }).show();
    }

    /**
     * Limits edtContent to 140 characters and keeps the counter in mTvNum up to date.
     */
    class EditMemoNumWatcher implements TextWatcher {
        /**
         * This constant hides the activity's MAX_SIZE inside the watcher, so here the limit is 140
         * rather than 6.
         */
        public static final int MAX_SIZE = 140;
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The text saved here is read by afterTextChanged to decide whether to cut the text.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            int i;
            // The counter never exceeds the limit. For example, after pasting text to a length of
            // 150, it shows "140/140".
            if ((MAX_SIZE - s.length()) <= 0) {
                i = MAX_SIZE;
            } else {
                i = s.length();
            }
            mTvNum.setText(i + "/" + String.valueOf(MAX_SIZE));

            // Cutting the text and calling setText both edit the text again, which calls this
            // watcher again. That nested pass sees at most 140 characters, so it does not cut
            // again.
            if (temp.length() > MAX_SIZE) {
                // keep the first MAX_SIZE characters, drop the overflow
                s.delete(MAX_SIZE, s.length());
                edtContent.setText(s);
            }
            // Moves the cursor to the end, including after the text has been cut or replaced.
            edtContent.setSelection(s.length());
        }

    }
}
