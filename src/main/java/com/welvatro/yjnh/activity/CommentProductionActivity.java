/*
 * Screen for reviewing a goods item with a star rating (default 5), text of up to 140 characters
 * and up to four pictures. Pictures from the camera or album are compressed in the background by
 * CompressPicTask, stored as temp files, added to mImages and shown through AddImageAdapter.
 * Submitting calls goodsReplyAdd, and the reply id it returns is kept in reply_id. The images are
 * then uploaded one at a time: each success removes the head of mImages and uploads the next with
 * orderby one higher. When mImages is empty, an EventBus message of type 8 is posted and the
 * screen finishes with RESULT_OK after one second.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.uu.view.ActionSheetDialog;
import com.android.uu.view.UURatingBar;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.AddImageAdapter;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.ImageGridView;
import com.welvatro.yjnh.view.YjnhImageWay;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 商品评价
 */
public class CommentProductionActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.ratingBar)
    UURatingBar ratingBar;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.image_grid)
    ImageGridView imageGrid;

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private YjnhImageWay imageWay;
    private User user;
    /**
     * Order index sent with each upload and incremented afterwards, so the first picture is sent
     * as "0", the second as "1", and so on.
     */
    private Integer orderby=0;
    private AddImageAdapter mImageAdapter;
    /**
     * Holds the compressed pictures picked so far and also serves as the upload queue: fileUpload
     * always sends index 0, and each upload success removes it.
     */
    private ArrayList<ImgItemsBean> mImages = new ArrayList<ImgItemsBean>();
    /**
     * Every compressed temp file ever produced, kept apart from mImages so onDestroy can still
     * delete files after they were removed from the grid or drained by uploading. It stays null
     * until the first compression succeeds.
     */
    private ArrayList<String> compressPaths;
    /**
     * Set only from a successful goodsReplyAdd response; fileUpload sends nothing while it is
     * empty.
     */
    private String reply_id;
    /**
     * Starts at 5 to match ratingBar.setStar(5), so submitting without touching the bar sends "5".
     */
    private int stars=5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields bound before super.onCreate runs, so the bound views
        // are already present for anything the base class does in onCreate.
        setContentView(R.layout.activity_comment_production);
        ButterKnife.bind(this);
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        BaseUtil.setEmojiFilterWithLength(editText, 140);
        // The album override passes how many more pictures may be picked. With one picture already
        // chosen, limitCount is 4 - 1 = 3.
        imageWay = new YjnhImageWay(mContext,
                REQUEST_ALBUM, REQUEST_CAMERA) {

            @Override
            public void album() {
                Intent it = new Intent(mContext, AlbumActivity.class);
                int size = mImages.size();
                it.putExtra("limitCount", 4 - size);
                it.putExtra("model", 1);
                startActivityForResult(it, albumRequestCode);
            }
        };
        refreshImages();
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleText.setText("评价");
        titleRightBtn.setText("提交");
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        editText.addTextChangedListener(new TextChangeListener());
        ratingBar.setStar(5);
        // The listener keeps stars in step with the bar; stars is what gets sent on submit.
        ratingBar.setOnRatingChangeListener(new UURatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                stars = RatingCount;
            }
        });
    }

    @OnClick({R.id.title_left_btn, R.id.title_right_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_btn:
                // The trimmed text must not be empty, so input made only of spaces is rejected
                // with a toast and nothing is sent.
                String content=editText.getText().toString().trim();
                if (isNull(content)){
                    XtomToastUtil.showShortToast(mContext,"请输入内容");
                    return;
                }
                String blogId=mIntent.getStringExtra("goods_id");
                String keytype="2";
                // keytype defaults to "2" and is replaced only when the intent supplies a
                // non-empty value.
                if (!isNull(mIntent.getStringExtra("keytype"))){
                    keytype=mIntent.getStringExtra("keytype");
                }
                // Only the text and rating are sent here; the pictures go later from
                // callBackForServerSuccess, once the server has returned a reply id.
                getNetWorker().goodsReplyAdd(user.getToken(),keytype,blogId,content,stars+"");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes every temp file made by compression, including pictures the user removed or that
        // were already uploaded.
        if (compressPaths != null) {
            for (String path : compressPaths) {
                File file = new File(path);
                file.delete();
            }
        }
    }

    private void refreshImages() {
        if (mImageAdapter == null) {
            mImageAdapter = new AddImageAdapter(mContext, mImages);
            imageGrid.setAdapter(mImageAdapter);
            mImageAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {

                @Override
                public void onImageClickListener(int position) {
                    // The adapter's extra cell after the last picture acts as the add button, so
                    // position == mImages.size() picks that cell. The four-picture limit itself is
                    // enforced in showPic.
                    if (mImages.size() < 5) {

                        if (position == mImages.size()) {//点击的是最后一项，即添加按钮
                            showPic();
                        }
                    }
                }

                @Override
                public void onDeleteClickListener(int position, ImgItemsBean imageItem) {
                    // Removing a picture leaves its path in compressPaths, so its temp file is
                    // still deleted in onDestroy.
                    mImages.remove(position);
                    mImageAdapter.notifyDataSetChanged();
                }
            });
        } else {
            mImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // -1 is Activity.RESULT_OK. Cancelled or failed results are ignored completely, including
        // the call to super.
        if (-1 == resultCode) {
            switch (requestCode) {

                case REQUEST_CAMERA:
                    camera();
                    break;
                case REQUEST_ALBUM:
                    // The album screen returns its picks as a string list under "images". Each
                    // path gets its own CompressPicTask, so three picks run three compressions,
                    // each adding one picture when done.
                    album(data);
                    break;

                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void camera() {
        String imagepath = imageWay.getCameraImage();
        new CompressPicTask().execute(imagepath);
    }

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
     * 读取系统相册
     */
    private void albumSystem(Intent data) {
        if (data != null) {
            final Uri selectedImageUri = data.getData();
            final String[] proj ={MediaStore.Audio.Media.DATA};
            final CursorLoader loader = new CursorLoader(mContext);
            loader.setUri(selectedImageUri);
            loader.setProjection(proj);
            loader.registerListener(0, new Loader.OnLoadCompleteListener<Cursor>() {
                @Override
                public void onLoadComplete(Loader<Cursor> arg0, Cursor cursor) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        String imagepath = cursor.getString(columnIndex);
                        new CompressPicTask().execute(imagepath);
                    }
                    loader.stopLoading();
                    cursor.close();
                }
            });
            loader.startLoading();
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // Shows a progress dialog for the two requests this screen makes; callAfterDataBack closes
        // it for the same two.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case GOODS_REPLY_ADD:
                showProgressDialog("请稍候");
                break;
            case FILE_UPLOAD:
                showProgressDialog("正在上传图片");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case GOODS_REPLY_ADD:
            case FILE_UPLOAD:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case GOODS_REPLY_ADD:
                HemaArrayResult<String> tResult=(HemaArrayResult<String>)baseResult;
                // The first element of the array result is taken as the id of the new reply, which
                // the picture uploads are attached to.
                reply_id=tResult.getObjects().get(0);
                // With no pictures the review is finished at once. Otherwise the upload chain
                // starts and the same success steps run once the last upload succeeds.
                if (mImages.size()>0){
                    fileUpload();
                }else{
                    XtomToastUtil.showShortToast(mContext,"评价成功");
                    EventBusMsg msg=new EventBusMsg();
                    msg.setType(8);
                    EventBus.getDefault().post(msg);
                    // finish is delayed by one second, presumably so the success toast can be
                    // seen; titleText serves only as a handle for postDelayed.
                    titleText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    },1000);
                }
                break;
            case FILE_UPLOAD:
                // Index 0 is the picture fileUpload just sent. Removing it makes the next picture
                // the head, so three pictures mean three successful callbacks before the screen
                // closes.
                mImages.remove(0);
                if (mImages.size()>0){
                    fileUpload();
                }else{
                    XtomToastUtil.showShortToast(mContext,"评价成功");
                    EventBusMsg msg=new EventBusMsg();
                    msg.setType(8);
                    EventBus.getDefault().post(msg);
                    titleText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    },1000);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case GOODS_REPLY_ADD:
                XtomToastUtil.showShortToast(mContext,"评论失败，"+baseResult.getMsg());
                break;
            case FILE_UPLOAD:
                XtomToastUtil.showShortToast(mContext,"图片上传失败"+baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the request itself failed rather than being rejected by the server.
     */
    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case GOODS_REPLY_ADD:
                XtomToastUtil.showShortToast(mContext,"评论失败，请稍后再试");
                break;
            // A failed upload still closes the screen with RESULT_OK. By this point goodsReplyAdd
            // has already succeeded, so the review exists even though its pictures may be
            // incomplete.
            case FILE_UPLOAD:
                XtomToastUtil.showShortToast(mContext,"图片上传失败");
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                },1000);
                break;
            default:
                break;
        }
    }

    /**
     * Uploads only the head of mImages. The next call comes from callBackForServerSuccess, so only
     * one upload is in flight at a time.
     */
    private void fileUpload(){
        if(!isNull(reply_id)){
            String imagePath = mImages.get(0).getImgurl();
            getNetWorker().fileUpload(user.getToken(), "16", reply_id
                                                , "0", orderby + "", "无", imagePath);
            orderby++;
        }
    }

    /**
     * Both options check the count again before opening the camera or the album, so at most four
     * pictures can be started. With four already chosen, either option only shows a toast.
     */
    public void showPic() {
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("相机", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (mImages.size() < 4) {
                                    imageWay.camera();
                                } else {
                                    XtomToastUtil.showShortToast(
                                            mContext,
                                            "最多只能添加4张图片");
                                }

                            }
                        })
                .addSheetItem("从相册打开",
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                if (mImages.size() < 4) {
                                    imageWay.album();
                                } else {
                                    XtomToastUtil.showShortToast(
                                            mContext,
                                            "最多只能添加4张图片");
                                }
                            }
                        }).show();
    }

    private class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current length against the 140 limit, for example "12/140" after typing
            // twelve characters.
            tvNum.setText(s.toString().length() + "/" + 140);
        }

    }

    /**
     * Compresses the single path it is given into the temp directory. doInBackground returns 0 on
     * success and 1 if any exception is thrown, and onPostExecute acts on that code on the UI
     * thread.
     */
    private class CompressPicTask extends AsyncTask<String, Void, Integer> {
        /**
         * Written in doInBackground and read in onPostExecute. Each task instance has its own
         * value, so tasks running at the same time do not overwrite each other's result.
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
            // Only on success is the compressed file recorded for deletion and added to mImages. A
            // failure adds nothing and shows a dialog.
            switch (result) {
                case 0:
                    if (compressPaths == null) {
                        compressPaths = new ArrayList<String>();
                    }
                    compressPaths.add(compressPath);
                    ImgItemsBean imageitem=new ImgItemsBean();
                    imageitem.setImgurl(compressPath);
                    mImages.add(imageitem);
                    refreshImages();
                    break;
                case 1:
                    showTextDialog("图片压缩失败");
                    break;
                default:
                    break;
            }
        }
    }
}
