/*
 * Lets the user file an after-sales request for one ordered item, either a purchased goods line
 * (type 1) or an existing after-sales record (type 2), with a reason, a description and up to four
 * photos. The intent supplies the item, its receipt time and the type. The form is offered only
 * when no receipt time is given or receipt was at most seven whole days ago. Reason names are
 * fetched from the server and shown in a wheel picker, and camera or album photos go through a
 * background compression task into a shared image list that backs the grid. Submitting saves the
 * request first; only on its success does an upload chain start, which sends the first image,
 * drops it on success and repeats until the list is empty, then posts an event and closes with
 * RESULT_OK.
 */
package com.welvatro.yjnh.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.uu.utils.uuUtils;
import com.android.uu.view.ActionSheetDialog;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.AddImageAdapter;
import com.welvatro.yjnh.bean.AfterSale;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.Order;
import com.welvatro.yjnh.bean.ReturnType;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.ImageGridView;
import com.welvatro.yjnh.view.WheelSelectorDialog;
import com.welvatro.yjnh.view.YjnhImageWay;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * Acts as its own click listener; ButterKnife routes the back button, the reason row and the
 * submit button to onClick.
 */
public class ApplyAfterSalesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order line the request is about, read from the "goods" extra and required when type is 1;
     * its id is also sent with every image upload.
     */
    private Order.BillChild goods;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.layout_cannot)
    LinearLayout layoutCannot;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.edt_description)
    EditText edtDescription;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.layout_reason)
    LinearLayout layoutReason;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.image_grid)
    ImageGridView imageGrid;
    private User user;
    private String reason;
    /**
     * Receipt time in yyyy-MM-dd HH:mm:ss form; checkAvailable uses it to decide whether the form
     * is shown at all.
     */
    private String recvdate;
    /**
     * Sort index sent with each image upload; it starts at 0 and grows by one per upload, so four
     * photos go out as 0, 1, 2, 3.
     */
    private Integer orderby = 0;
    /**
     * Reason names from the server, in response order; an index chosen in the wheel dialog maps
     * straight back into this list, and it stays empty until the reason request succeeds.
     */
    private ArrayList<String> types = new ArrayList<String>();
    /**
     * 1 means a goods line and 2 an existing after-sales record; getExras falls back to 1 when the
     * extra is missing.
     */
    private int type = 0;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int PERMISSION_CAMERA = 257;
    private static final int PERMISSION_ALBUM = 258;

    /**
     * Pending images, shared by reference with the grid adapter and with the upload chain, which
     * consumes it from the front.
     */
    private ArrayList<ImgItemsBean> mImages = new ArrayList<ImgItemsBean>();
    private AddImageAdapter mImgAdapter;
    /**
     * Every compressed file made here, created lazily and kept even after an image leaves the
     * grid, so onDestroy can delete them all.
     */
    private ArrayList<String> compressPaths;
    private AfterSale afterSale;
    /**
     * Camera and album helper whose album() is overridden to open AlbumActivity limited to the
     * slots still free.
     */
    private YjnhImageWay imageWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set, views are bound and the user is read before super.onCreate, so
        // getReturnType can use the user's token right after it.
        setContentView(R.layout.activity_apply_aftersales);
        ButterKnife.bind(this);
        user = getApplicationContext().getUser_2();

        super.onCreate(savedInstanceState);
        BaseUtil.setEmojiFilterWithOutLength(edtDescription);
        // Nothing is requested without a logged-in user, which leaves types empty, so the submit
        // check does not ask for a reason.
        getReturnType();

        imageWay = new YjnhImageWay(mContext, 2, 1) {
            @Override
            public void album() {
                Intent it = new Intent(mContext, AlbumActivity.class);
                int size = mImages.size();
                // Only the remaining slots may be picked: with one image already added, the album
                // allows three.
                it.putExtra("limitCount", 4 - size);
                it.putExtra("model", 1);
                startActivityForResult(it, albumRequestCode);
            }
        };
        // Builds the grid adapter at once so the add slot appears even before any image exists.
        refreshImages();
    }

    @Override
    protected void onDestroy() {
        // Removes the compressed temp files; the result of delete is not checked.
        if (compressPaths != null) {
            for (String path : compressPaths) {
                File file = new File(path);
                file.delete();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void getExras() {
        goods = (Order.BillChild) mIntent.getSerializableExtra("goods");
        recvdate = mIntent.getStringExtra("recvdate");
        afterSale = (AfterSale) mIntent.getSerializableExtra("afterSale");
        // Type 1 requires goods and type 2 requires afterSale; any other value passes this check
        // unchanged.
        type = mIntent.getIntExtra("type", 1);
        if ((type == 1 && goods == null) || (type == 2 && afterSale == null)) {
            XtomToastUtil.showShortToast(mContext, "获取商品信息失败");
            // Finishes 1.5 seconds later so the toast can still be read.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500);
        }
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {
        titleText.setText("申请售后");
        titleRightBtn.setText("提交");
        // Outside the allowed window, the form and the submit button are hidden and the notice
        // layout is shown instead.
        if (checkAvailable()) {
            layoutCannot.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            layoutCannot.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            titleRightBtn.setVisibility(View.GONE);
        }
        setData();
    }

    // 判断订单是否确认收货后一个星期内
    private boolean checkAvailable() {
        // With no receipt time the request stays allowed; once a time is present the default
        // becomes false, so a time that fails to parse also blocks the form.
        boolean result = true;
        if (!isNull(recvdate)) {
            result = false;
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d1 = df.parse(recvdate);
                Date now = new Date();
                long diff = now.getTime() - d1.getTime();
                // Integer division counts whole days only: 7 days 23 hours gives 7 and passes, 8
                // days gives 8 and fails; a receipt time in the future gives a negative count and
                // also passes.
                long days = diff / (1000 * 60 * 60 * 24);
                if (days <= 7) {
                    result = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void getReturnType() {
        if (user != null) {
            getNetWorker().returnTypeList(user.getToken());
        }
    }

    private void setData() {
        if (afterSale != null) {
            // An existing record preselects its reason, which also satisfies the reason check on
            // submit.
            reason = afterSale.getReason();
            tvReason.setText(reason);
        }
        // Shows the total from getTotalFee, passed through uuUtils.formatAfterDot2 and prefixed
        // with the currency sign.
        tvTotal.setText("¥" + uuUtils.formatAfterDot2("" + getTotalFee()));
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        // All three request kinds share one progress dialog, shown here before the call and closed
        // in callAfterDataBack.
        switch (information) {
            case RETURNTYPE_LIST:
            case ORDER_SAVEOPERATE:
            case FILE_UPLOAD:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNTYPE_LIST:
            case ORDER_SAVEOPERATE:
            case FILE_UPLOAD:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNTYPE_LIST:
                HemaPageArrayResult<ReturnType> rResult = (HemaPageArrayResult<ReturnType>) baseResult;
                // Names are appended, not replaced, so a second successful response would
                // duplicate every entry.
                if (rResult != null && rResult.getObjects() != null) {
                    ArrayList<ReturnType> type = new ArrayList<ReturnType>();
                    type.addAll(rResult.getObjects());
                    for (ReturnType t : type) {
                        types.add(t.getname());
                    }
                }
                break;
            case ORDER_SAVEOPERATE:
                // Images are uploaded only after the request itself is saved; with none, the
                // success path runs at once.
                if (mImages.size() > 0) {
                    upImages();
                } else {
                    // Success path: show the message, post an EventBusMsg of type 8, then set
                    // RESULT_OK and finish two seconds later so the dialog stays visible.
                    showTextDialog("申请成功");
                    EventBusMsg msg = new EventBusMsg();
                    msg.setType(8);
                    EventBus.getDefault().post(msg);

                    titleText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, 2000);
                }
                break;
            case FILE_UPLOAD:
                // The head of mImages is the image just uploaded, so it is removed before upImages
                // sends the next; once the list is empty, upImages runs the success path. The else
                // branch here runs only if the list was already empty.
                if (mImages.size() > 0) {
                    mImages.remove(0);
                    upImages();
                } else {
                    showTextDialog("申请成功");
                    EventBusMsg msg = new EventBusMsg();
                    msg.setType(8);
                    EventBus.getDefault().post(msg);

                    titleText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, 2000);
                }
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNTYPE_LIST:
                // Without the reason list the screen cannot continue, so it closes after two
                // seconds.
                showTextDialog("数据异常，请稍后再试");
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
                break;
            case ORDER_SAVEOPERATE:
            case FILE_UPLOAD:
                // A server rejection only shows its message and leaves the form open for another
                // attempt.
                showTextDialog(baseResult.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNTYPE_LIST:
                showTextDialog("数据异常，请稍后再试");
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
                break;
            case ORDER_SAVEOPERATE:
                showTextDialog("申请失败");
                break;
            case FILE_UPLOAD:
                // The request was already saved before uploads began, so a failed image upload
                // still closes with RESULT_OK, and the images left in the list are not sent.
                showTextDialog("申请失败！");
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 2000);
                break;
        }
    }

    /**
     * Computes count × price + shipping fee from afterSale when present, else from goods; e.g.
     * count 2, price 15.5 and fee 6 give "37.0". Non-numeric fields throw NumberFormatException.
     */
    private String getTotalFee() {
        int count;
        double price,freight;
        if (afterSale != null) {
            count = Integer.parseInt(afterSale.getBuycount());
            price = Double.valueOf(afterSale.getPrice());
            freight = Double.valueOf(afterSale.getShipping_fee());
        } else {
            count = Integer.parseInt(goods.getBuycount());
            price = Double.valueOf(goods.getPrice());
            freight = Double.valueOf(goods.getShipping_fee());
        }
        return "" + (count * price + freight);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK; cancelled results are ignored entirely, including the call to super.
        if (-1 == resultCode) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    camera();
                    break;
                case REQUEST_ALBUM:
                    album(data);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 拍照
     */
    private void camera() {
        // Takes the path of the photo the camera just wrote and compresses it off the main thread.
        String imagepath = imageWay.getCameraImage();
        new CompressPicTask().execute(imagepath);
    }

    /**
     * 从相册获取图片
     */
    private void album(Intent data) {
        // Each selected path gets its own compression task, and images join the grid in the order
        // the tasks complete.
        if (data == null) {
            return;
        }
        ArrayList<String> imgList = data.getStringArrayListExtra("images");
        if (imgList != null) {
            for (String img : imgList) {
                new CompressPicTask().execute(img);
            }
        }
    }

    /**
     * Sends mImages[0] with the goods id and the current orderby; the FILE_UPLOAD success callback
     * removes it and calls back here, so images go out one request at a time. An empty list ends
     * the chain with the success message and RESULT_OK.
     */
    private void upImages() {
        if (mImages.size() > 0) {
            String imagePath = mImages.get(0).getImgurl();
            getNetWorker().fileUpload(user.getToken(), "17", goods.getId(), "0", orderby + "", "无", imagePath);
            orderby++;
        } else {
            showTextDialog("申请成功");
            EventBusMsg msg = new EventBusMsg();
            msg.setType(8);
            EventBus.getDefault().post(msg);

            titleText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(RESULT_OK);
                    finish();
                }
            }, 2000);
        }
    }

    /**
     * Compresses one image into the app's temp directory in the background; result 0 means
     * compressPath holds the new file, and 1 means any exception was thrown.
     */
    private class CompressPicTask extends AsyncTask<String, Void, Integer> {
        /**
         * Output path for this task only, written in doInBackground and read in onPostExecute.
         */
        String compressPath;

        @Override
        protected Integer doInBackground(String... params) {
            try {
                String path = params[0];
                String savedir = XtomFileUtil.getTempFileDir(mContext);
                compressPath = XtomImageUtil.compressPictureWithSaveDir(path,
                        3000, 640, 100, savedir, mContext);
                return 0;
            } catch (Exception e) {
                return 1;
            }
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog("正在压缩图片");
        }

        @Override
        protected void onPostExecute(Integer result) {
            cancelProgressDialog();
            switch (result) {
                case 0:
                    // The path is recorded for cleanup before the image joins the grid.
                    if (compressPaths == null) {
                        compressPaths = new ArrayList<String>();
                    }
                    compressPaths.add(compressPath);
                    ImgItemsBean imageitem = new ImgItemsBean();
                    imageitem.setImgurl(compressPath);
                    imageitem.setImgurlbig(compressPath);
                    mImages.add(imageitem);
                    refreshImages();
                    break;
                case 1:
                    showTextDialog("图片压缩失败");
                    break;
            }
        }
    }

    public void showReasonType() {
        // With no server reasons the picker is skipped, and the request can then be submitted
        // without a reason.
        if (types.size() == 0) {
            XtomToastUtil.showShortToast(mContext, "暂无原因，请手动填写");
        } else {
            WheelSelectorDialog wheelDialog = new WheelSelectorDialog(mContext).builder();
            wheelDialog.setListener(new WheelSelectorDialog.onSelectedItemListener() {
                @Override
                public void onSelected(int index) {
                    // The wheel index maps directly into types, and the arrow icon changes to show
                    // that a reason has been chosen.
                    reason = types.get(index);
                    tvReason.setText(reason);
                    ivArrow.setImageResource(R.drawable.arrow_down_grey);
                }
            });
            wheelDialog.setDatas(types);
            wheelDialog.show();
        }
    }

    @Override
    @OnClick({R.id.title_left_btn, R.id.layout_reason, R.id.title_right_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn://返回
                finish();
                break;
            case R.id.layout_reason://退货原因
                showReasonType();
                break;
            case R.id.title_right_btn://提交
                // A reason is required only when the server supplied choices.
                if (types.size() > 0 && isNull(reason)) {
                    XtomToastUtil.showShortToast(mContext, "请选择退货原因");
                    return;
                }
                String content = edtDescription.getText().toString().trim();

                if (user != null) {
                    // An existing record is submitted with its own id and operation "9", and a
                    // goods line with its id and "3"; without a user no request is sent.
                    if (afterSale != null) {
                        getNetWorker().orderSaveoperate(user.getToken(), afterSale.getId(), "9", reason, content,
                                "自己联系", "000000000");
                    } else {
                        getNetWorker().orderSaveoperate(user.getToken(), goods.getId(), "3", reason, content,
                                "自己联系", "000000000");
                    }
                }
                break;
        }
    }

    /**
     * 更新图片数据
     */
    private void refreshImages() {
        // The adapter holds mImages itself, so later changes to the list need only
        // notifyDataSetChanged.
        if (mImgAdapter == null) {
            mImgAdapter = new AddImageAdapter(mContext, mImages);
            mImgAdapter.setShowDelete(false);
            imageGrid.setAdapter(mImgAdapter);
            mImgAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
                @Override
                public void onImageClickListener(int position) {
                    // Position equal to the image count is the add slot: with two images, tapping
                    // 2 opens showPic, while tapping 0 or 1 opens the view and delete sheet.
                    if (mImages.size() < 5 && position == mImages.size()) {
                        showPic();
                    } else if (position < mImages.size()) {
                        showImageOpe(position, mImages, mImgAdapter);
                    }
                }

                @Override
                public void onDeleteClickListener(int position, ImgItemsBean imageItem) {
                    // Delete buttons are hidden by setShowDelete(false), so removal normally goes
                    // through showImageOpe.
                    mImages.remove(position);
                    mImgAdapter.notifyDataSetChanged();
                }
            });
        } else {
            mImgAdapter.notifyDataSetChanged();
        }
    }

    // 查看大图或删除图片
    private void showImageOpe(final int position, final ArrayList<ImgItemsBean> images, final AddImageAdapter adapter) {
        new ActionSheetDialog(mContext).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true).addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Every image is passed so the viewer can page through them, and the
                        // starting position is sent as a 1-based index.
                        ArrayList<Img> imgs = new ArrayList<Img>();
                        for (int i = 0; i < images.size(); i++) {
                            ImgItemsBean item = images.get(i);
                            String imgurl_detail = item.getImgurlbig();

                            Img img = new Img(imgurl_detail);
                            imgs.add(img);
                        }

                        Intent intent = new Intent();
                        intent.setClass(mContext, ShowLargeImageActivity.class);
                        intent.putExtra("imgs", imgs);
                        intent.putExtra("position", position + 1);
                        mContext.startActivity(intent);
                    }
                }).addSheetItem("删除", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ImgItemsBean bean = images.get(position);
                        // Removing the image from the list also drops it from the upload chain;
                        // its compressed file stays in compressPaths and is deleted in onDestroy.
                        images.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }).show();
    }

    // 加载图片
    public void showPic() {
        new ActionSheetDialog(mContext).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("相机",ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Without camera permission a request is made instead, and
                                // onRequestPermissionsResult opens the camera once the permission
                                // is granted.
                                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
                                } else {
                                    // At most four images are allowed; the count is checked before
                                    // the camera opens.
                                    if (mImages.size() < 4) {
                                        imageWay.camera();
                                    } else {
                                        XtomToastUtil.showShortToast(mContext, "最多只能添加4张图片");
                                    }
                                }
                            }
                        })
                .addSheetItem("从相册打开", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The same four-image limit applies before the album opens, and the album
                        // itself is further limited to the free slots.
                        if (mImages.size() < 4) {
                            imageWay.album();
                        } else {
                            XtomToastUtil.showShortToast(mContext, "最多只能添加4张图片");
                        }
                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera permission request is handled here; a denial shows a toast asking the
        // user to enable the camera.
        if (requestCode == PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imageWay.camera();
            } else {
                XtomToastUtil.showShortToast(mContext, "请打开相机权限");
            }
        }
    }
}
