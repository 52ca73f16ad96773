/*
 * Lets a user write or edit a neighborhood article with a title, body, category and either up to
 * five images or one video, then publishes it through a chain of network calls. When a blog_id
 * extra is present, the screen loads the category list, then the existing article, and locks the
 * media choice. Tapping send validates the input and calls blogAdd. Each success callback then
 * starts the next upload: images go one at a time from the mTempImages queue, or a video cover is
 * followed by the video itself, and publicSuccess ends the chain. The fields mImages, mTempImages,
 * orderby, saveVideoPicPath and videoPath carry state between those callbacks, so the order in
 * which they are updated matters.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.uu.view.ActionSheetDialog;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.play.PlayActivity;
import com.welvatro.play.SelectedVideoActivity;
import com.welvatro.play.utils.FrameImageUtil;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.AddImageAdapter;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.NeighborBean;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.CusImageView;
import com.welvatro.yjnh.view.ImageGridView;
import com.welvatro.yjnh.view.WheelSelectorDialog;
import com.welvatro.yjnh.view.YjnhImageWay;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import xtom.frame.util.XtomFileUtil;
import xtom.frame.util.XtomImageUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 发布邻里界文章
 */
public class ReleaseNeighborArticalActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_text)
    TextView titleText; //title 标题
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.name)
    EditText et_name; //标题
    @Bind(R.id.tv_send)
    TextView mTvSend; //发表
    @Bind(R.id.image_grid)
    ImageGridView imageGrid;  //图片列表
    @Bind(R.id.editor)
    EditText editor; //输入内容
    @Bind(R.id.type)
    TextView tv_type; //类型
    /**
     * Media type switch: rb_yes shows the video panel and rb_no the image grid. Its checked id
     * also decides which upload chain runs after blogAdd succeeds.
     */
    @Bind(R.id.group)
    RadioGroup group;
    @Bind(R.id.img_layout)
    LinearLayout imgLayout;
    @Bind(R.id.video_layout)
    LinearLayout videoLayout;
    @Bind(R.id.iv_video_pic)
    CusImageView iv_video_pic;
    /**
     * Its icon switches between the play image and the add image; tapping it with no local video
     * opens the video picker instead of playing.
     */
    @Bind(R.id.iv_video_play)
    ImageView iv_video_play;
    /**
     * Visible only while a chosen video or a loaded video cover is shown; tapping it clears the
     * video state.
     */
    @Bind(R.id.video_delete)
    ImageView videoDelete;

    /**
     * Logged-in user read once in onCreate; its token signs the requests, and bbs_blog_get is the
     * only call here that guards against it being null.
     */
    private User user;

    /**
     * Counter added to hasCount to give each uploaded image its order value; fileUpload increments
     * it after each send, and the cover upload passes its current value.
     */
    private Integer orderby = 0;
    /**
     * Images shown in the grid, both server images with http URLs and local compressed files. The
     * list is only changed in place (clear/addAll, add, remove) and never reassigned, and each
     * change is followed by notifying the adapter.
     */
    private ArrayList<ImgItemsBean> mImages = new ArrayList<ImgItemsBean>();
    /**
     * Upload queue filled on send; its head is removed after each image upload succeeds, so the
     * chain stops when the queue is empty.
     */
    private ArrayList<ImgItemsBean> mTempImages = new ArrayList<ImgItemsBean>();

    private String keytype = "4"; //类型（4邻里界文章，5邻里界文章视频，6邻里界文章视频封面）

    /**
     * sysTypes and types are parallel lists: types holds the names in the same order, so an index
     * picked from types also indexes sysTypes.
     */
    private ArrayList<BlogType> sysTypes = new ArrayList<BlogType>();
    private ArrayList<String> types = new ArrayList<String>();

    private String videoPath = ""; //视频本地路径
    /**
     * Holds only the generated file name, not a full path; empty means no video has been chosen,
     * which the send check relies on.
     */
    private String saveVideoPicPath = ""; //视频图片路径
    private boolean isUpLoadVideo = true;


    /**
     * Image cap used for the album limit, the camera and album guards, and the adapter's maximum
     * count.
     */
    private int maxSize = 5;



    private String blog_id = ""; //如果id不为空，说明是编辑的文章，id为文章ID

    /**
     * Derived from blog_id in getExras. In edit mode only local images are uploaded, the id
     * returned by blogAdd is not read back, and the media radio buttons are locked.
     */
    private boolean isEdit = false;

    /**
     * Number of server images loaded for editing; new uploads are numbered after them.
     */
    private int hasCount = 0;


    /**
     * Article fetched in edit mode; freshNeighbor copies its values into the form.
     */
    private NeighborBean neighborBean = null;

    /**
     * Binds the views and reads the user before super.onCreate. It then applies
     * BaseUtil.setEmojiFilterWithLength with 30 for the title and 140 for the body, wires the
     * picker, the radio group and the image grid, and requests the category list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_release_artical);
        ButterKnife.bind(this);
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        BaseUtil.setEmojiFilterWithLength(et_name, 30);
        BaseUtil.setEmojiFilterWithLength(editor, 140);

        // The album override asks AlbumActivity for no more than the free slots: with 2 images
        // already added and maxSize 5, limitCount is 3.
        imageWay = new YjnhImageWay(mContext, 2, 1) {

            @Override
            public void album() {
                Intent it = new Intent(mContext , AlbumActivity.class);
                int size = mImages.size();
                it.putExtra("limitCount", maxSize - size);
                it.putExtra("model", 1);
                startActivityForResult(it, albumRequestCode);
            }
        };


        initGroup();

        iv_video_pic.setRatio(2);
        refreshImages();
        // Starts the load chain: the category result calls setType, which fetches the article when
        // editing, so the article is filled in only after the categories are known.
        getBlogTypeList();
    }

    /**
     * 获取单个新鲜事
     */
    public void bbs_blog_get() {
        // Sends an empty token when no user is logged in.
        getNetWorker().bbs_blog_get(user == null ? "" : user.getToken(), blog_id);
    }

    /**
     * Toggles the video and image panels on each check change. In edit mode both radio buttons
     * become unclickable so an article cannot switch media type, while the programmatic setChecked
     * in freshNeighbor still selects the loaded type.
     */
    public void initGroup(){
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i){
                    case R.id.rb_yes:
                        videoLayout.setVisibility(View.VISIBLE);
                        imgLayout.setVisibility(View.GONE);
                        break;
                    case R.id.rb_no:
                        videoLayout.setVisibility(View.GONE);
                        imgLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        if (isEdit){
            group.getChildAt(0).setClickable(false);
            group.getChildAt(1).setClickable(false);
        }else{
            group.getChildAt(0).setClickable(true);
            group.getChildAt(1).setClickable(true);
        }

    }


    /**
     * 文章分类
     */
    public void getBlogTypeList() {
        // The result arrives as BLOGTYPE_LIST in callBackForServerSuccess.
        getNetWorker().getBlogTypeList("12", "0");
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {
        // A missing or empty extra, as judged by isNull, means a new article.
        blog_id = getIntent().getStringExtra("blog_id");
        if (!isNull(blog_id)){
            isEdit = true;
        }else{
            isEdit = false;
        }
    }

    @Override
    protected void setListener() {

        if (isNull(blog_id)){
            titleText.setText("文章发布");
            mTvSend.setText("发  布");
        }else{
            titleText.setText("文章编辑");
            mTvSend.setText("重新发布");
        }
        titleRightBtn.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // Shows the wait dialog for the five request types this screen issues; callAfterDataBack
        // hides it for the same set, so a type added to one switch belongs in the other too.
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_ADD:
            case FILE_UPLOAD:
            case BLOGTYPE_LIST:
            case BBS_BLOG_GET:
            case IMG_DELOPERATE:
                showProgressDialog("请稍后");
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
            case BLOGTYPE_LIST:
            case BBS_BLOG_GET:
            case IMG_DELOPERATE:
                cancelProgressDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Drives the publish chain: each success starts the next step, and publicSuccess is reached
     * only when the last step finishes.
     */
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_ADD:
                //发表文章
                if (!isEdit){
                    HemaArrayResult<String> sResult = (HemaArrayResult<String>) baseResult;
                    blog_id = sResult.getObjects().get(0);
                }

                // Video mode uploads the cover first under keytype 6 and sends the video only
                // after that succeeds; image mode starts the queue. With nothing to upload, the
                // article is done.
                switch (group.getCheckedRadioButtonId()){
                    case R.id.rb_yes:
                        if (!isNull(saveVideoPicPath)){
                            String token = getApplicationContext().getUser_2().getToken();
                            String path = XtomFileUtil.getTempFileDir(mContext) + saveVideoPicPath;
                            getNetWorker().fileUpload(token, "6", blog_id, "0", "" + orderby, "无", path);
                        }else{
                            publicSuccess();
                        }
                        break;
                    case R.id.rb_no:
                        // In edit mode with no new local images the queue is empty, so the edit
                        // finishes right after blogAdd.
                        if (mTempImages.size() > 0) {
                            fileUpload();
                        } else { //直接发文章
                            publicSuccess();
                        }
                        break;
                }
                break;
            case FILE_UPLOAD:
                // The keytype sent with the upload tells which step just finished.
                String keytype = netTask.getParams().get("keytype");
                if ("2".equals(keytype)) { //上传图片
                    // Removing the head after a success is what moves the queue forward, since
                    // fileUpload always sends element 0.
                    mTempImages.remove(0);
                    if (mTempImages.size() > 0) {
                        fileUpload();
                    }else{
                        if (group.getCheckedRadioButtonId() == R.id.rb_yes && !isNull(saveVideoPicPath)){
                            String token = getApplicationContext().getUser_2().getToken();
                            String path = XtomFileUtil.getTempFileDir(mContext) + saveVideoPicPath;
                            getNetWorker().fileUpload(token, "6", blog_id, "0", "" + orderby, "无", path);
                        }else {
                            publicSuccess();
                        }
                    }
                } else if ("6".equals(keytype) && !isNull(saveVideoPicPath)) { //上传视频封面
                    // sendVideo prepares the video asynchronously, and the upload starts from its
                    // prepared callback.
                    sendVideo();
                } else if ("5".equals(keytype)) { //上传视频
                    // Once the video is stored, the cached thumbnail and the video file are
                    // deleted and both paths are cleared before finishing.
                    String path = XtomFileUtil.getTempFileDir(mContext) + "/images/" + saveVideoPicPath;
                    FrameImageUtil.deletePicInExternalMemoryCache(mContext, path);
                    FrameImageUtil.deletePicInExternalMemoryCache(mContext, videoPath);
                    saveVideoPicPath = "";
                    videoPath = "";
                    publicSuccess();
                }else{
                    //最后发文章
                    publicSuccess();
                }
                break;
            case BLOGTYPE_LIST:
                // Replaces sysTypes and rebuilds the names; a null result keeps the previous list
                // and skips the article fetch.
                HemaArrayResult<BlogType> mSysResult = (HemaArrayResult<BlogType>) baseResult;
                if (mSysResult !=null){
                    sysTypes = mSysResult.getObjects();
                    setType();
                }
                break;
            case BBS_BLOG_GET:
                HemaArrayResult<NeighborBean> result = (HemaArrayResult<NeighborBean>) baseResult;
                if (result !=null){
                    if (result.getObjects() !=null){
                        // Takes the first returned article and fills the form from it.
                        neighborBean = result.getObjects().get(0);
                        freshNeighbor();
                    }
                }

                break;
            case IMG_DELOPERATE:
                // The id is taken from the request parameters because the response is not read
                // here. Only the first match is removed, and the loop breaks at once, which also
                // avoids changing the list while iterating it.
                String id = netTask.getParams().get("id");
                if (mImages !=null){
                    for (ImgItemsBean bean:mImages){
                        if (id.equals(bean.getId())){
                            mImages.remove(bean);
                            break;
                        }
                    }
                    mImgAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the success dialog and posts an EventBusMsg of type 34 to subscribers. It finishes
     * with RESULT_OK one second later so the dialog is seen before the screen closes.
     */
    public void publicSuccess(){
        showTextDialog("发布成功！");
        EventBusMsg eventBusMsg = new EventBusMsg();
        eventBusMsg.setType(34);
        EventBus.getDefault().post(eventBusMsg);
        titleText.postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, 1000);
    }

    /**
     * Rebuilds the name list from sysTypes, then, when an id is present, requests the article.
     */
    public void setType(){
        if (sysTypes !=null){
            types.clear();
            for (BlogType type:sysTypes){
                types.add(type.getName());
            }
        }
        if (!isNull(blog_id)){
            bbs_blog_get();
        }
    }

    /**
     * An empty video URL marks an image article: the server images replace mImages in place and
     * hasCount records how many there are. A video article shows only its cover, while videoPath
     * and saveVideoPicPath stay empty, so sending still demands a newly chosen video.
     */
    public void freshNeighbor(){
        et_name.setText(neighborBean.getName());
        tv_type.setText(neighborBean.getTypename());
        if (isNull(neighborBean.getVideourl())){ //图片
            ((RadioButton)group.getChildAt(1)).setChecked(true);
            mImages.clear();
            mImages.addAll(neighborBean.getImgItems());
            hasCount = mImages.size();
            refreshImages();
        }else{
            ((RadioButton)group.getChildAt(0)).setChecked(true);
            ImageUtils.loadRadiusImage(mContext, neighborBean.getImgurl(), iv_video_pic, 0);
            iv_video_play.setImageResource(R.mipmap.icon_video_play);
            videoDelete.setVisibility(View.VISIBLE);
        }

        // The tag gets a BlogType holding only the name, which is enough because send only checks
        // the tag for null and blogAdd reads only the name.
        BlogType blogType = new BlogType();
        blogType.setName(neighborBean.getTypename());
        tv_type.setTag(blogType);


        editor.setText(neighborBean.getContent());
    }

    /**
     * Reports the failed step by its keytype; the chain stops there and the screen stays open. An
     * image delete failure shows the server's own message.
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_ADD:
                showTextDialog("发布失败！");
                break;
            case FILE_UPLOAD:
                String keytype = netTask.getParams().get("keytype");
                if ("2".equals(keytype)){
                    showTextDialog("图片上传失败!");
                }else if ("6".equals(keytype)){
                    showTextDialog("视频封面上传失败!");
                }else if ("5".equals(keytype)){
                    showTextDialog("视频上传失败!");
                }
                break;
            case IMG_DELOPERATE:
                showTextDialog(baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        // Same reporting for requests that returned no usable data; image delete gets a fixed text
        // because there is no server message.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOG_ADD:
                showTextDialog("发布失败！");
                break;
            case FILE_UPLOAD:
                String keytype = netTask.getParams().get("keytype");
                if ("2".equals(keytype)){
                    showTextDialog("图片上传失败!");
                }else if ("6".equals(keytype)){
                    showTextDialog("视频封面上传失败!");
                }else if ("5".equals(keytype)){
                    showTextDialog("视频上传失败!");
                }
                break;
            case IMG_DELOPERATE:
                showTextDialog("图片删除失败!");
                break;
            default:
                break;
        }
    }


    //为所有的图片传值
    private void fileUpload() {
        // Uploads the head of mTempImages under keytype 2 with order hasCount + orderby, then
        // bumps orderby. Example: editing with 2 server images and 2 new ones sends orders 2 and
        // then 3.
        String token = getApplicationContext().getUser_2().getToken();
        String imagePath = mTempImages.get(0).getImgurl();
        getNetWorker().fileUpload(token, "2", blog_id, "0", "" + (hasCount + orderby), "无", imagePath);
        orderby++;
    }

    /**
     * 以下是跟图片上传相关的代码
     */
    private AddImageAdapter mImgAdapter;
    /**
     * Request codes matched in onActivityResult; REQUEST_VIDEO is used by both video pickers in
     * showVideo.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_VIDEO = 3;


    /**
     * Collects each successful compressed output path; it is created on first use and only
     * appended to.
     */
    private ArrayList<String> compressPaths;
    /**
     * 图片选取方式，包括拍照和相册选取
     */
    private YjnhImageWay imageWay;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK (-1) is handled; cancelled results, including the call to super, are
        // skipped.
        if (-1 == resultCode) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    camera();
                    break;
                case REQUEST_ALBUM:
                    album(data);
                    break;
                case REQUEST_VIDEO:
                    // Both video pickers return the path in the VIDEOPATH extra. A non-empty path
                    // restores the play icon, shows delete and builds the cover.
                    videoPath = data.getStringExtra("VIDEOPATH");
                    if (!isNull(videoPath)){
                        iv_video_play.setImageResource(R.mipmap.icon_video_play);
                        videoDelete.setVisibility(View.VISIBLE);
                        dealAlbumVideoCustom(videoPath);
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }



    /**
     * 显示当前视频第一帧图片
     * @param path
     */
    private void dealAlbumVideoCustom(String path){
        // Takes a frame from the video as the cover, shows it, and saves it to the cache under a
        // random file name. saveVideoPicPath keeps that name, which is later joined with the temp
        // dir for the cover upload.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, 0);
        iv_video_pic.setImageBitmap(bitmap);
        saveVideoPicPath = UUID.randomUUID() + ".jpg";
        //将bitmap保存到内存中
        FrameImageUtil.savePicToExternalMemoryCache(bitmap, mContext, saveVideoPicPath);
    }



    /**
     * 准备好视频后上传视频
     */
    private void sendVideo(){
        // The upload needs the video length, so the player is prepared asynchronously and released
        // in the callback after the upload call is made.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 时长按秒向上取整
                    Integer s = mp.getDuration() / 1000;
                    // Example: 2500 ms gives 2 with a remainder of 500, so 3 seconds are sent;
                    // exactly 3000 ms gives 3.
                    if (mp.getDuration() % 1000 != 0) {
                        s += 1;
                    }
                    // 发送
                    getNetWorker().fileUpload(user.getToken(), "5", blog_id, String.valueOf(s), "0", "无", videoPath);
                    mp.release();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
        }
    }



    @OnClick({R.id.title_left_btn, R.id.tv_send, R.id.type,
            R.id.iv_video_pic, R.id.iv_video_play, R.id.video_delete, R.id.title_right_btn})
    @Override
    public void onClick(View v) {
        // Send validates the title, content and category, then, depending on the media type,
        // checks the video or builds the upload queue before calling blogAdd. The uploads start
        // only after blogAdd succeeds.
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_send: // 发布

                String name = et_name.getText().toString().trim();
                if (isNull(name)) {
                    XtomToastUtil.showShortToast(mContext, "请输入标题");
                    return;
                }
                String content = editor.getText().toString().trim();
                if (isNull(content)) {
                    XtomToastUtil.showShortToast(mContext, "请输入内容");
                    return;
                }

                // The tag is set either by the wheel picker or by freshNeighbor.
                BlogType blogType = (BlogType) tv_type.getTag();
                if (blogType == null){
                    XtomToastUtil.showShortToast(mContext , "请选择文章分类");
                    return;
                }


                switch (group.getCheckedRadioButtonId()){
                    case R.id.rb_yes:
                        //视频上传
                        if (isNull(saveVideoPicPath) && !isEdit){
                            XtomToastUtil.showShortToast(mContext , "请选择上传视频");
                            return;
                        }else if (isNull(saveVideoPicPath) && isEdit){
                            XtomToastUtil.showShortToast(mContext , "请重新选择上传视频");
                            return;
                        }else{
                            //判断视频文件
                            File file = new File(videoPath);

                            if (!file.exists()){
                                XtomToastUtil.showShortToast(mContext , "视频文件不存在");
                                return;
                            }else{
                                // File size in whole KB, then divided by 1024.0 for MB; anything
                                // over 200 MB is refused. Example: 300,000,000 bytes is 292,968
                                // KB, about 286.1 MB, so it is rejected.
                                long k = file.length() / 1024 ; //kb为单位
                                if (k / 1024.0 > 200){
                                    XtomToastUtil.showShortToast(mContext , "您选择的视频太大了哦，亲");
                                    return;
                                }
                            }

                            // In edit mode the blog id is sent as both the first and the
                            // fourteenth argument, while a new article sends 0 first. The category
                            // is sent by name.
                            getNetWorker().blogAdd(isEdit ? blog_id:"0", user.getToken(), "4", name, "无", "无", "无", "无", "无", "无", "无", blogType == null ? "" : blogType.getName(), content, isEdit ? blog_id : "无", "无", "无", "无");
                        }
                        break;
                    case R.id.rb_no:
                        //图片上传
                        if (isEdit){
                            // Editing uploads only local files; server images, recognised by their
                            // http prefix, are already stored.
                            mTempImages.clear();
                            for (ImgItemsBean bean:mImages){
                                if (!bean.getImgurl().startsWith("http")){
                                    mTempImages.add(bean);
                                }
                            }
                        }else{
                            // A copy, so removing uploaded items from the queue leaves the grid
                            // untouched.
                            mTempImages = new ArrayList<ImgItemsBean>(mImages);
                        }

                        // A new image article needs at least one image, while an edit may keep
                        // only its existing ones.
                        if ((mTempImages == null || mTempImages.size() == 0)  && !isEdit){
                            XtomToastUtil.showShortToast(mContext , "请选择上传图片");
                            return;
                        }else{
                            getNetWorker().blogAdd(isEdit ? blog_id: "0" , user.getToken(), "4", name, "无", "无", "无", "无", "无", "无", "无", blogType == null ? "" : blogType.getName(), content, isEdit ? blog_id :"无", "无", "无", "无");
                        }
                        break;
                }

                break;
            case R.id.type:
                //类型

                WheelSelectorDialog wheelDialog = new WheelSelectorDialog(mContext).builder();
                wheelDialog.setListener(new WheelSelectorDialog.onSelectedItemListener() {
                    @Override
                    public void onSelected(int index) {
                        // The index is valid for sysTypes because types was built from it in the
                        // same order.
                        tv_type.setText(sysTypes.get(index).getName());
                        tv_type.setTag(sysTypes.get(index));
                    }
                });
                wheelDialog.setDatas(types);
                wheelDialog.show();


                break;
            case R.id.iv_video_pic:
                showVideo();
                break;
            case R.id.iv_video_play:
                //播放视频
                if (isNull(videoPath)){
                    showVideo();
                }else{
                    // The player gets a one-item list wrapping the local path.
                    NeighborBean neighborBean = new NeighborBean("本地视频" , videoPath);
                    ArrayList<NeighborBean> neighborBeens = new ArrayList<>();
                    neighborBeens.add(neighborBean);

                    Intent intentPlay = new Intent(mContext , PlayActivity.class);
                    intentPlay.putExtra("path", videoPath); //视频路径
                    intentPlay.putExtra("position", 0);
                    intentPlay.putExtra("beans",neighborBeens);
                    startActivity(intentPlay);
                }
                break;
            case R.id.video_delete:
                //删除视频
                videoDelete.setVisibility(View.INVISIBLE);
                iv_video_play.setImageResource(R.mipmap.tag_add_artical);
                iv_video_pic.setImageBitmap(null);
                String path = XtomFileUtil.getTempFileDir(mContext) + "/images/" + saveVideoPicPath;
                FrameImageUtil.deletePicInExternalMemoryCache(mContext, path);
                FrameImageUtil.deletePicInExternalMemoryCache(mContext, videoPath);
                saveVideoPicPath = "";
                videoPath = "";

                break;
        }

    }

    /**
     * 弹框
     */
    public void showPic() {

        // Camera needs camera permission and a free slot; the album needs a free slot and is
        // further capped by limitCount.
        new ActionSheetDialog(mContext).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("相机", ActionSheetDialog.SheetItemColor.Blue,
                        new com.android.uu.view.ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {

                                if (BaseUtil.checkCameraPermission(mContext)) {
                                    if (mImages.size() < maxSize) {
                                        imageWay.camera();
                                    } else {
                                        XtomToastUtil.showShortToast(mContext, "最多只能添加" + String.valueOf(maxSize) + "张图片");
                                    }
                                } else {
                                    XtomToastUtil.showShortToast(mContext, "请打开相机权限");
                                    return;
                                }

                            }
                        })
                .addSheetItem("从相册打开",
                        ActionSheetDialog.SheetItemColor.Blue,
                        new com.android.uu.view.ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                if (mImages.size() < maxSize) {
                                    imageWay.album();
                                } else {
                                    XtomToastUtil.showShortToast(mContext, "最多只能添加" + String.valueOf(maxSize) + "张图片");
                                }
                            }
                        }).show();

    }

    /**
     * 弹窗显示视频类型
     */
    public void showVideo(){
        // Both choices return through REQUEST_VIDEO; recording also requires camera permission.
        new ActionSheetDialog(mContext).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("小视频", ActionSheetDialog.SheetItemColor.Blue,
                        new com.android.uu.view.ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                if (BaseUtil.checkCameraPermission(mContext)) {
                                    Intent intent = new Intent(mContext, ActivityRecorderView.class);
                                    startActivityForResult(intent, REQUEST_VIDEO);
                                } else {
                                    XtomToastUtil.showShortToast(mContext, "请打开相机权限");
                                    return;
                                }

                            }
                        })
                .addSheetItem("本地视频",
                        ActionSheetDialog.SheetItemColor.Blue,
                        new com.android.uu.view.ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(mContext, SelectedVideoActivity.class);
                                startActivityForResult(intent, REQUEST_VIDEO);
                            }
                        }).show();
    }

    private void camera() {
        // Compresses the photo the camera wrote to imageWay's path before it is added to the grid.
        String imagepath = imageWay.getCameraImage();
        new CompressPicTask().execute(imagepath);
    }

    private void album(Intent data) {
        // Each returned path is compressed in its own task while the grid has fewer than maxSize
        // images; a null intent or list is ignored.
        if (data != null) {
            final ArrayList<String> imgList = data.getStringArrayListExtra("images");
            if (imgList != null) {
                for (String img : imgList) {
                    log_i(img);
                    if (mImages.size() < maxSize) {
                        new CompressPicTask().execute(img);
                    }
                }
            }
        }
    }

    /**
     * Compresses one picture into the temp dir off the main thread, returning 0 on success and 1
     * on any exception. onPostExecute adds the output to mImages as both the image URL and the
     * large URL.
     */
    @SuppressWarnings("rawtypes")
    private class CompressPicTask extends AsyncTask<String, Void, Integer> {
        /**
         * Output path for this task only; it is written in the background and read in
         * onPostExecute.
         */
        String compressPath;

        @Override
        protected Integer doInBackground(String... params) {
            try {
                String path = params[0];
                String savedir = XtomFileUtil.getTempFileDir(mContext);
                compressPath = XtomImageUtil.compressPictureWithSaveDir(path, 3000, 640, 100, savedir, mContext);
            } catch (Exception e) {
                return 1;
            }
            return 0;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog("请稍后");
        }

        @Override
        protected void onPostExecute(Integer result) {
            cancelProgressDialog();

            switch (result) {

                case 0: { // 压缩成功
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
                }
                case 1: { // 压缩失败
                    showTextDialog("图片压缩失败");
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * On the first call, creates and attaches the adapter with delete and add enabled and the
     * maxSize cap; later calls only notify it.
     */
    private void refreshImages() {
        if (mImgAdapter == null) {
            mImgAdapter = new AddImageAdapter(mContext, mImages);
            mImgAdapter.setMaxCount(maxSize);
            mImgAdapter.setShowDelete(true);
            mImgAdapter.setShowAdd(true);
            imageGrid.setAdapter(mImgAdapter);
            mImgAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {

                // While under the cap, the cell after the last image is the add cell, so its
                // position equals mImages.size() and opens the picker. Any other position opens
                // the viewer with all large URLs and a 1-based position. Example: with 3 images,
                // position 3 adds, and position 1 opens the viewer at 2.
                @Override
                public void onImageClickListener(int position) {
                    // 列表点击事件
                    if (mImages.size() < maxSize && position == mImages.size()) {
                        showPic();
                    } else {
                        ArrayList<Img> imgs = new ArrayList<Img>();
                        for (int i = 0; i < mImages.size(); i++) {
                            ImgItemsBean item = mImages.get(i);
                            String imgurl_detail = item.getImgurlbig();
                            Img img = new Img(imgurl_detail);
                            imgs.add(img);
                        }
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShowLargeImageActivity.class);
                        intent.putExtra("imgs", imgs);
                        intent.putExtra("position", (position + 1));
                        mContext.startActivity(intent);

                    }

                }

                // Server images are deleted through imgDel and leave the list only when
                // IMG_DELOPERATE succeeds; local images are removed at once.
                @Override
                public void onDeleteClickListener(int position, ImgItemsBean imageItem) {
                    //如果是网络图片，调用删除图片接口
                    if (imageItem.getImgurl().startsWith("http")){
                        getNetWorker().imgDel(user.getToken(), imageItem.getId());
                    }else{
                        mImages.remove(position);
                        mImgAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            mImgAdapter.notifyDataSetChanged();
        }
    }

}
