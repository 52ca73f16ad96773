/*
 * Lets a user write a text post with up to six images and publish it. Images come from the album
 * picker or the camera through imageWay. Each image is compressed on a background AsyncTask and
 * then appended to mImages, a list the grid adapter shares. Send first posts the text with
 * blogAdd. When that succeeds and yields blog_id, fileUpload sends the head of mImages, and each
 * successful FILE_UPLOAD removes that head and uploads the next until the list is empty. The
 * screen then shows a success dialog and closes after one second.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.uu.view.ActionSheetDialog;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.AddImageAdapter;
import com.welvatro.yjnh.bean.CustomBlog;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.ImageGridView;
import com.welvatro.yjnh.view.YjnhImageWay;

import java.util.ArrayList;

import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomToastUtil;

public class ReleaseJournalActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_send)
    TextView mTvSend;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.editor)
    EditText editor;
    @Bind(R.id.image_grid)
    ImageGridView imageGrid;
    private User user;
    /**
     * The same list instance is handed to AddImageAdapter and also serves as the upload queue, so
     * items are removed from the grid's data as each upload succeeds.
     */
    private ArrayList<ImgItemsBean> mImages = new ArrayList<ImgItemsBean>();
    /**
     * Both request codes are passed to YjnhImageWay and matched again in onActivityResult to
     * decide between reading the camera file and reading the album result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private ArrayList<String> compressPaths;
    private AddImageAdapter mImgAdapter;
    private YjnhImageWay imageWay;
    /**
     * Order index sent with each image upload: it starts at 0 and rises by one per successful
     * upload, so three images go up as 0, 1, 2.
     */
    private Integer orderby = 0;
    /**
     * Cap on attached images, enforced in the picker sheet, in album(), in the album limitCount
     * extra and in the adapter's add cell.
     */
    private static final int MAX_SIZE = 6;
    /**
     * Read from the "blog" intent extra in getExras, and its id is sent with blogAdd, so send
     * needs this extra to be present.
     */
    private CustomBlog blog;
    /**
     * Non-null only after BLOG_ADD succeeds; send uses it to resume uploading the remaining images
     * instead of posting the text again.
     */
    private String blog_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_release_journal);
        ButterKnife.bind(this);
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        BaseUtil.setEmojiFilterWithOutLength(editor);
        // Only album() is overridden, to open AlbumActivity with a selection limit; camera
        // handling keeps YjnhImageWay's own behaviour.
        imageWay = new YjnhImageWay(mContext, REQUEST_ALBUM,
                REQUEST_CAMERA) {
            @Override
            public void album() {
                Intent it = new Intent(mContext, AlbumActivity.class);
                int size = mImages.size();
                // Remaining slots, for example 6 minus 2 attached images gives a limit of 4.
                it.putExtra("limitCount", MAX_SIZE - size);
                it.putExtra("model", 1);
                startActivityForResult(it, albumRequestCode);
            }

        };
        // The first call builds the adapter around mImages; later calls only refresh it.
        refreshImages();
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {
        blog = (CustomBlog) mIntent.getSerializableExtra("blog");


    }

    @Override
    protected void setListener() {
        titleText.setText("发布");

    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // BLOG_ADD and FILE_UPLOAD show a progress dialog before the request, and
        // callAfterDataBack cancels it for the same two cases.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_ADD:
            case FILE_UPLOAD:
                showProgressDialog("请稍后");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_ADD:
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
            case BLOG_ADD:
                @SuppressWarnings("unchecked")
                HemaArrayResult<String> sResult = (HemaArrayResult<String>) baseResult;
                // The new post's id is the first element of the result array and is required by
                // every following upload.
                blog_id = sResult.getObjects().get(0);
                // Without images the post is complete, and this path finishes without setting
                // RESULT_OK, unlike the upload path.
                if (mImages.size() > 0) {
                    fileUpload();
                } else {
                    showTextDialog("发布成功！");
                    // Delaying finish by 1000 ms through a view's handler lets the success dialog
                    // be seen before the activity closes.
                    titleText.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
                break;
            case FILE_UPLOAD:
                // The head was the image just uploaded; removing it advances the queue, for
                // example 3 left becomes 2 with orderby now 1.
                mImages.remove(0);
                orderby++;
                if (mImages.size() > 0) {
                    fileUpload();
                } else {
                    showTextDialog("发布成功！");
                    titleText.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, 1000);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        // On failure blog_id and mImages are left unchanged, so pressing send again resumes from
        // the image that failed, with the same orderby.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_ADD:
                showTextDialog("发布失败！");
                break;
            case FILE_UPLOAD:
                showTextDialog("图片上传失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_ADD:
                showTextDialog("发布失败！");
                break;
            case FILE_UPLOAD:
                showTextDialog("图片上传失败");
                break;
            default:
                break;
        }
    }

    /**
     * Always uploads mImages.get(0), so callers must ensure blog_id is set and the list is
     * non-empty. The token is read from the application's user at call time.
     */
    private void fileUpload() {
        String token = getApplicationContext().getUser_2().getToken();
        String imagePath = mImages.get(0).getImgurl();
        getNetWorker().fileUpload(token, "2", blog_id, "0", orderby + "",
                "无", imagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns before super.onActivityResult is called.
        if (RESULT_OK != resultCode)
            return;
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

    @Override
    @OnClick({R.id.title_left_btn, R.id.tv_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_send:
                // A post already exists with images still queued, so send only continues the
                // uploads and does not create a second post.
                if (blog_id != null && mImages.size() > 0) {
                    fileUpload();
                    break;
                }
                String content = editor.getText().toString().trim();
                // Content is trimmed first, so whitespace-only input is rejected with a toast and
                // no request.
                if (isNull(content)) {
                    XtomToastUtil.showShortToast(mContext, "请输入内容");
                    return;
                }

                getNetWorker().blogAdd("", user.getToken(), "3", "无", "无", "无", "无", "无", "无", "无", "无", "无",
                        content, blog.getId(), "无", "无", "无");
                break;
            default:
                break;
        }
    }

    // 图片
    public void showPic() {
        ActionSheetDialog dial = new ActionSheetDialog(mContext).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true);
        dial.addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick(int which) {
                // The image count is rechecked when an item is chosen, because the sheet itself
                // places no limit.
                if (mImages.size() < MAX_SIZE) {
                    imageWay.album();
                } else {
                    XtomToastUtil.showShortToast(mContext, "最多只能添加" + String.valueOf(MAX_SIZE) + "张图片");
                }
            }
        }).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick(int which) {
                // The permission check comes first, so without camera permission the user sees the
                // permission toast even when at the limit.
                if (BaseUtil.checkCameraPermission(mContext)) {
                    if (mImages.size() < MAX_SIZE) {

                        imageWay.camera();
                    } else {
                        XtomToastUtil.showShortToast(mContext, "最多只能添加" + String.valueOf(MAX_SIZE) + "张图片");
                    }
                } else {
                    XtomToastUtil.showShortToast(mContext, "请打开相机权限");
                }

            }
        }).show();
    }

    private void camera() {
        String imagepath = imageWay.getCameraImage();

        // Compression runs off the main thread; the image appears only when the task finishes.
        new CompressPicTask().execute(imagepath);
    }

    /**
     * A null intent or a missing "images" extra adds nothing. Each path below the cap starts its
     * own compression task.
     */
    private void album(Intent data) {
        if (null != data) {
            ArrayList<String> imgList = data.getStringArrayListExtra("images");
            if (null != imgList) {
                for (String img : imgList) {
                    log_i(img);
                    if (mImages.size() < MAX_SIZE) {

                        new CompressPicTask().execute(img);
                    }
                }
            }
        }
    }

    private void refreshImages() {
        if (mImgAdapter == null) {
            mImgAdapter = new AddImageAdapter(mContext, mImages);
            mImgAdapter.setShowDelete(true);
            mImgAdapter.setShowAdd(true);
            mImgAdapter.setMaxCount(MAX_SIZE);
            imageGrid.setAdapter(mImgAdapter);
            mImgAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {

                @Override
                public void onImageClickListener(int position) {
                    // Position equal to the image count is the trailing add cell, which exists
                    // only below MAX_SIZE: with 3 images, position 3 opens the picker and position
                    // 1 opens the viewer.
                    if (mImages.size() < MAX_SIZE && position == mImages.size()) {
                        showPic();
                    } else {
                        ArrayList<Img> imgs = new ArrayList<>();
                        for (int i = 0; i < mImages.size(); i++) {
                            ImgItemsBean item = mImages.get(i);
                            String imgurl_detail = item.getImgurlbig();
                            Img img = new Img(imgurl_detail);
                            imgs.add(img);
                        }
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShowLargeImageActivity.class);
                        intent.putExtra("imgs", imgs);
                        // The viewer receives the position plus one, so tapping the first image
                        // sends 1.
                        intent.putExtra("position", position + 1);
                        mContext.startActivity(intent);
                    }

                }

                @Override
                public void onDeleteClickListener(int position, ImgItemsBean imageItem) {
                    // Removing from mImages also removes the image from the upload queue, because
                    // both are the same list.
                    mImages.remove(position);
                    mImgAdapter.notifyDataSetChanged();
                }
            });
        } else {
            mImgAdapter.notifyDataSetChanged();
        }
    }


    /**
     * One instance is created per image. compressPath carries the result from doInBackground to
     * onPostExecute.
     */
    private class CompressPicTask extends AsyncTask<String, Void, Integer> {

        String compressPath;

        @Override
        protected Integer doInBackground(String... params) {
            try {
                String path = params[0];
                String savedir = XtomFileUtil.getTempFileDir(mContext);
                // Writes a compressed copy into the app's temp directory and returns its path; the
                // original file is only read.
                compressPath = XtomImageUtil.compressPictureWithSaveDir(path, 3000, 640, 100, savedir, mContext);
                return 0;
            } catch (Exception e) {
                // Any exception becomes result 1, which onPostExecute reports with a failure
                // dialog instead of adding an image.
                return 1;
            }

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog("请稍后");
        }

        @Override
        protected void onPostExecute(Integer result) {
            cancelProgressDialog();
            switch (result) {
                case 0:
                    if (compressPaths == null) {
                        compressPaths = new ArrayList<>();
                    }
                    compressPaths.add(compressPath);
                    ImgItemsBean imageitem = new ImgItemsBean();
                    // Both the thumbnail and the large URL point to the local compressed file, so
                    // the viewer and fileUpload use that copy.
                    imageitem.setImgurl(compressPath);
                    imageitem.setImgurlbig(compressPath);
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
