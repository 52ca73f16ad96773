/*
 * Lets the user write either a new post (title, tag, text and up to four images) or a reply to a
 * post, then sends it and uploads its images one at a time. showType, read from the launching
 * intent in getExras, sets the screen labels, which views are hidden, which request the send
 * button makes and which id fileUpload uploads against. Each image from the camera or album is
 * compressed in the background by CompressPicTask, added to mImages and shown through
 * refreshImages. When the post or reply request succeeds, callBackForServerSuccess stores the
 * returned id and chains FILE_UPLOAD requests, removing the head of mImages after each one. Once
 * the list is empty it posts an EventBusMsg, sets RESULT_OK and finishes one second later, and
 * onDestroy deletes the compressed temp files.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.emoji.ParseEmojiMsgUtil;
import com.welvatro.hm_FrameWork.emoji.SelectFaceHelper;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.AddImageAdapter;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.Reply;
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
 * 发布帖子 / 评论回复
 * <ul>
 * <li>{@link #showType} 1 = 发布帖子 有标题和标签,下面有选择图片表情
 * <li>{@link #showType} 2 = 评论回复 无标题和标签,下面有选择图片表情
 * <li>{@link #showType} 3 = 评论回复 无标题和标签,下面没有选择图片表情
 */
public class ReleaseBlogActivity extends BaseActivity implements
        View.OnClickListener {
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    /**
     * These request codes are passed to startActivityForResult and matched in onActivityResult;
     * REQUEST_ALBUM and REQUEST_CAMERA are also handed to YjnhImageWay.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_FLAG = 3;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.edt_title)
    EditText edtTitle;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.layout_header)
    LinearLayout layoutHeader;
    @Bind(R.id.edt_content)
    EditText edtContent;
    @Bind(R.id.image_grid)
    ImageGridView imageGrid;
    @Bind(R.id.tv_camera)
    TextView tvCamera;
    @Bind(R.id.tv_album)
    TextView tvAlbum;
    @Bind(R.id.tv_emoji)
    TextView tvEmoji;
    @Bind(R.id.face_viewpager)
    ViewPager faceViewpager;
    @Bind(R.id.msg_face_index_view)
    LinearLayout msgFaceIndexView;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;

    /**
     * 表情工具布局
     */
    @Bind(R.id.layout_emoji)
    View addFaceToolView;
    private int showType = 1; // 1 = 发布帖子 2、3 = 评论回复

    private String blog_id; // 添加回复时必须
    /**
     * reply_id is the id returned by REPLY_ADD; fileUpload uses it as the upload target when
     * showType is 2 or 3.
     */
    private String reply_id;
    private Reply reply; // 回复回复 传参

    private String title = ""; // 标题

    private String tag = "";// 标签
    private String content = ""; // 内容
    private YjnhImageWay imageWay;
    private User user;
    /**
     * orderby is the sequence number sent with each image upload. It is reset to 0 before the
     * first upload and incremented after every call, so four images go out as 0, 1, 2 and 3.
     */
    private Integer orderby = 0;
    /**
     * mImages holds the images waiting to be sent, kept below four by the checks on the camera,
     * album and album-result paths. During upload it is consumed from index 0, so it is empty once
     * every upload has succeeded.
     */
    private ArrayList<ImgItemsBean> mImages = new ArrayList<ImgItemsBean>();
    /**
     * compressPaths records every compressed file made on this screen and is created on first use.
     * Entries are not removed when an image is deleted from the grid, so onDestroy still deletes
     * those files.
     */
    private ArrayList<String> compressPaths;
    private AddImageAdapter mImgAdapter;
    /**
     * isNeighborReply comes from the intent; it hides the emoji button and changes the title to
     * the article-reply label.
     */
    private boolean isNeighborReply = false;
    /**
     * 表情工具栏管理类
     */
    private SelectFaceHelper mFaceHelper;

    @Override
    protected boolean onKeyBack() {
        // The emoji panel is closed if it is open, and false is returned in both cases.
        if (addFaceToolView.getVisibility() == View.VISIBLE) {
            addFaceToolView.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_blog_release);
        ButterKnife.bind(this);
        // The user is fetched before super.onCreate; its token is sent with every blogAdd,
        // replyAdd and fileUpload call.
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        // album() is overridden to open AlbumActivity limited to the free slots; with one image
        // already picked, limitCount is 4 - 1 = 3. camera() keeps the behaviour of YjnhImageWay.
        imageWay = new YjnhImageWay(mContext, REQUEST_ALBUM, REQUEST_CAMERA) {

            @Override
            public void album() {
                Intent it = new Intent(mContext, AlbumActivity.class);
                int size = mImages.size();
                it.putExtra("limitCount", 4 - size);
                it.putExtra("model", 1);
                startActivityForResult(it, albumRequestCode);
            }

        };
        // 邻居回复 隐藏表情按钮
        if (isNeighborReply) {
            tvEmoji.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the compressed copies are deleted; the source images that were given to
        // CompressPicTask stay untouched.
        if (compressPaths != null) {
            for (String path : compressPaths) {
                File file = new File(path);
                file.delete();
            }
        }
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void getExras() {
        // A missing type defaults to 1 (new post). Types 2 and 3 need a blog_id; without one the
        // screen shows a toast and closes.
        showType = mIntent.getIntExtra("type", 1);
        blog_id = mIntent.getStringExtra("blog_id");
        isNeighborReply = mIntent.getBooleanExtra("isNeighborReply", false);
        reply = (Reply) mIntent.getSerializableExtra("reply");
        if ((showType == 2 || showType == 3) && isNull(blog_id)) {
            XtomToastUtil.showShortToast(mContext, "获取信息失败");
            finish();
        }
    }

    @Override
    protected void setListener() {

        // Type 1 gets the post labels and every other type gets the reply labels; type 3 also
        // hides the bottom bar, which removes the camera, album and emoji buttons.
        if (showType == 1) {
            titleText.setText("发布帖子");
            titleRightBtn.setText("发布");
            edtContent.setHint("请输入帖子内容");
        } else {
            titleText.setText("评论回复");
            titleRightBtn.setText("回复");
            edtContent.setHint("请输入回复内容");
            if (showType==3) {
                layoutBottom.setVisibility(View.GONE);
            }
        }
        if (isNeighborReply) {
            titleText.setText("文章回复");
        }

        // Tapping the content field closes the emoji panel.
        edtContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addFaceToolView.setVisibility(View.GONE);
            }
        });
        // Types 2 and 3 hide the title and tag header, and the send branch for them checks neither
        // title nor tag.
        if (showType == 2 || showType == 3) {
            layoutHeader.setVisibility(View.GONE);
        }

    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // A progress dialog is shown for the three write requests and dismissed in
        // callAfterDataBack; any other task goes to the default branch.
        switch (information) {
            case BLOG_ADD:
            case FILE_UPLOAD:
            case REPLY_ADD:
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
            case BLOG_ADD:
            case FILE_UPLOAD:
            case REPLY_ADD:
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
            case BLOG_ADD:
                // The first object of the BLOG_ADD result is the new post id, which fileUpload
                // needs. If images are waiting, the upload chain starts from orderby 0; otherwise
                // success is reported right away.
                HemaArrayResult<String> sResult = (HemaArrayResult<String>) baseResult;
                blog_id = sResult.getObjects().get(0);
                if (mImages.size() > 0) {
                    orderby = 0;
                    fileUpload();
                } else {
                    XtomToastUtil.showShortToast(mContext, "发布成功！");
                    EventBusMsg msg = new EventBusMsg();
                    msg.setType(16);
                    EventBus.getDefault().post(msg);
                    // The result is set and the activity closed 1000 ms later, after the toast has
                    // appeared.
                    titleText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, 1000);
                }
                break;
            case FILE_UPLOAD:
                // Each successful upload drops the image just sent. Example with three images:
                // uploads 0, 1 and 2 each succeed, the list shrinks 3→2→1→0, and only the last
                // success reaches the else branch.
                mImages.remove(0);
                if (mImages.size() > 0) {
                    fileUpload();
                } else {
                    EventBusMsg msg = new EventBusMsg();
                    // Listeners receive type 16 after a post and type 17 after a reply, the same
                    // values used in the no-image branches.
                    if (showType == 1) {
                        XtomToastUtil.showShortToast(mContext, "发布成功！");
                        msg.setType(16);
                    } else if (showType == 2 || showType == 3 || showType == 4) {
                        XtomToastUtil.showShortToast(mContext, "评论成功！");
                        msg.setType(17);
                    }
                    EventBus.getDefault().post(msg);
                    titleText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, 1000);
                }
                break;
            case REPLY_ADD:
                // The reply id returned here becomes the target of the following image uploads.
                HemaArrayResult<String> rResult = (HemaArrayResult<String>) baseResult;
                reply_id = rResult.getObjects().get(0);
                if (mImages.size() > 0) {
                    orderby = 0;
                    fileUpload();
                } else {
                    XtomToastUtil.showShortToast(mContext, "评论成功！");
                    EventBusMsg msg = new EventBusMsg();
                    msg.setType(17);
                    EventBus.getDefault().post(msg);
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
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Only BLOG_ADD and FILE_UPLOAD show a failure toast with the server message; REPLY_ADD
        // goes to the default branch.
        switch (information) {
            case BLOG_ADD:
            case FILE_UPLOAD:
                XtomToastUtil.showShortToast(mContext,
                        "发布失败," + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_ADD:
            case FILE_UPLOAD:
                XtomToastUtil.showShortToast(mContext, "发布失败，请稍后再试");
                break;
            default:
                break;
        }
    }

    /**
     * fileUpload always sends mImages.get(0), so the caller must make sure the list is not empty.
     * Type 1 uploads against blog_id and types 2 and 3 against reply_id.
     */
    private void fileUpload() {
        String imagePath = mImages.get(0).getImgurl();
        if (showType == 1){
            getNetWorker().fileUpload(user.getToken(),
                    "2",blog_id,"0", "" + orderby, "无", imagePath);
        }else if (showType == 2 || showType == 3){
            getNetWorker().fileUpload(user.getToken(),
                    "16",reply_id,"0", "" + orderby, "无", imagePath);
        }
        orderby++;
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK returns before super.onActivityResult is called.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The emoji panel is closed before the new image is processed.
                if (addFaceToolView.getVisibility() == View.VISIBLE) {
                    addFaceToolView.setVisibility(View.GONE);
                }
                camera();
                break;
            case REQUEST_ALBUM:
                if (addFaceToolView.getVisibility() == View.VISIBLE) {
                    addFaceToolView.setVisibility(View.GONE);
                }
                album(data);
                break;
            case REQUEST_FLAG:
                // tag takes whatever the tag screen returned under "key"; the label changes only
                // when that value is non-empty.
                if (data != null) {
                    tag = data.getStringExtra("key");
                    if (!isNull(tag)) {
                        tvTag.setText(tag);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void camera() {
        // The camera writes to the path YjnhImageWay hands out, and that file is compressed like
        // an album image.
        String imagepath = imageWay.getCameraImage();
        new CompressPicTask().execute(imagepath);
    }

    private void album(Intent data) {
        if (data == null) {
            return;
        }
        // Each returned path starts its own CompressPicTask, as long as mImages holds fewer than
        // four images when the loop reaches it.
        ArrayList<String> imgList = data.getStringArrayListExtra("images");
        if (imgList != null) {
            for (String img : imgList) {
                if (mImages.size() < 4) {
                    new CompressPicTask().execute(img);
                }
            }
        }
    }

    /**
     * CompressPicTask compresses one image into the app's temp directory in the background and
     * returns 0 on success or 1 if anything throws. The output path is passed to onPostExecute
     * through the compressPath field, which AsyncTask makes visible on the UI thread.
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
            // On success the compressed path is recorded for cleanup, used as both the small and
            // the large url of a new item, and shown in the grid.
            cancelProgressDialog();
            switch (result) {
                case 0:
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


    @Override
    @OnClick({R.id.title_left_btn, R.id.ll_tag, R.id.tv_camera, R.id.tv_album, R.id.tv_emoji, R.id.title_right_btn})
    public void onClick(View view) {
        // Every bound click arrives here and is dispatched by view id.
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.ll_tag:
                Intent itTag = new Intent(mContext, BlogFlagActivity.class);
                startActivityForResult(itTag, REQUEST_FLAG);
                break;
            case R.id.tv_camera:
                // The camera and album buttons open a picker only while fewer than four images are
                // attached.
                if (mImages.size() < 4) {
                    imageWay.camera();
                } else {
                    XtomToastUtil.showShortToast(mContext, "最多只能添加4张图片");
                }

                break;
            case R.id.tv_album:
                if (mImages.size() < 4) {
                    imageWay.album();
                } else {
                    XtomToastUtil.showShortToast(mContext, "最多只能添加4张图片");
                }

                break;
            case R.id.tv_emoji:
                // The face helper is created on the first emoji tap and attached to
                // addFaceToolView.
                if (mFaceHelper == null) {
                    mFaceHelper = new SelectFaceHelper(this, addFaceToolView);
                    mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
                }
                // The emoji panel and the soft keyboard are toggled against each other: closing
                // the panel shows the keyboard, and opening it hides the keyboard.
                if (addFaceToolView.getVisibility() == View.VISIBLE) {
                    addFaceToolView.setVisibility(View.GONE);
                    mInputMethodManager.showSoftInput(edtContent, 0);// 显示软键盘
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    addFaceToolView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.title_right_btn:
                // Emoji spans are converted to their text form and then trimmed, so content made
                // only of whitespace is rejected.
                title = edtTitle.getText().toString();
                content = ParseEmojiMsgUtil.convertToMsg(
                        edtContent.getText(), mContext).trim();
                if (content.length() == 0) {
                    XtomToastUtil.showShortToast(mContext, "内容不能为空");
                    return;
                }
                if (showType == 1) {
                    // 添加文章
                    if (title.length() == 0) {
                        XtomToastUtil.showShortToast(mContext, "标题不能为空!");
                        return;
                    }
                    // tag starts empty and is set only by the tag screen, so a post needs a tag
                    // chosen there.
                    if (tag.length() == 0) {
                        XtomToastUtil.showShortToast(mContext, "标签不能为空!");
                        return;
                    }
                    getNetWorker().blogAdd("", user.getToken(), "2", title, "无",
                            "无", "无", "无", "无", "无", "无", tag, content,
                            "无", "无", "无", "无");
                } else if (showType == 2) {
                    // A reply with no target sends "0" as the parent id. A reply to another reply
                    // gets "回复 nickname:" put in front and sends that reply's id.
                    if (reply == null) {
                        getNetWorker().replyAdd(user.getToken(), "2", blog_id,
                                content, "0");
                    } else {
                        content = "回复 " + reply.getNickname() + ":" + content;
                        getNetWorker().replyAdd(user.getToken(), "2", blog_id,
                                content, reply.getId());
                    }
                } else if (showType == 3) {
                    // Type 3 always replies to the passed reply, so the intent must carry one.
                    getNetWorker().replyAdd(user.getToken(), "2", blog_id,
                            content, reply.getId());
                }
                break;
        }
    }

    /**
     * The adapter is built once, on the first image, over mImages; after that the grid only needs
     * notifyDataSetChanged.
     */
    private void refreshImages() {
        if (mImgAdapter == null) {
            mImgAdapter = new AddImageAdapter(mContext, mImages);
            mImgAdapter.setShowDelete(true);
            mImgAdapter.setShowAdd(false);
            imageGrid.setAdapter(mImgAdapter);
            mImgAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
                @Override
                public void onImageClickListener(int position) {
                }

                @Override
                public void onDeleteClickListener(int position,
                                                  ImgItemsBean imageItem) {
                    // Deleting takes the image out of mImages, so it will not be uploaded.
                    mImages.remove(position);
                    mImgAdapter.notifyDataSetChanged();

                }
            });
        } else {
            mImgAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 表情选择工具监听类
     */
    SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {

        @Override
        public void onFaceSelected(SpannableString spanEmojiStr) {
            if (null != spanEmojiStr) {//将表情添加到编辑框中
                // The emoji is appended to the end of the text, not inserted at the cursor.
                edtContent.append(spanEmojiStr);
            }
        }

        @Override
        public void onFaceDeleted() {
            // The text from one character before the cursor to the end is compared with "]", so a
            // whole token is removed only when the cursor sits after a closing bracket at the end.
            // Example: "hi[smile]" with the cursor at 9 deletes from index 2 to 9, leaving "hi";
            // otherwise one character before the cursor is removed.
            int selection = edtContent.getSelectionStart();
            String text = edtContent.getText().toString();
            if (selection > 0) {
                String text2 = text.substring(selection - 1);
                if ("]".equals(text2)) {
                    int start = text.lastIndexOf("[");
                    int end = selection;
                    edtContent.getText().delete(start, end);
                } else {
                    edtContent.getText().delete(selection - 1, selection);
                }
            }

        }
    };
}
