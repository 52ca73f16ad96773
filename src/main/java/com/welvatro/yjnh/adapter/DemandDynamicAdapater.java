/*
 * Feeds a list view with one row per NeighborBean, or a single empty-view row when the list is
 * null or empty. getView inflates item_demand_dynamic and caches a ViewHolder under the
 * R.id.TAG_DETAIL tag. setDatas then fills the counts, the name, and either a video cover or an
 * image grid from the bean at that position. The holder's position field is shared with its click
 * listeners, so a row tap opens NeighborContentActivity for the bean bound last, and an image tap
 * opens ShowLargeImageActivity with every image of that bean. The data list is held by reference,
 * not copied, so edits to the caller's list appear on the next redraw.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.NeighborContentActivity;
import com.welvatro.yjnh.activity.ShowLargeImageActivity;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.NeighborBean;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.CusImageView;
import com.welvatro.yjnh.view.ImageGridView;

import java.util.ArrayList;

/**
 * Desc: 需求管理 动态小分区
 */
public class DemandDynamicAdapater extends BaseAdapter {
    /**
     * The caller's own list. getView and the click listeners index into it by position at the
     * moment they run.
     */
    private ArrayList<NeighborBean> data;
    private String keyid;

    public DemandDynamicAdapater(Context mContext, ArrayList<NeighborBean> data,String keyid) {
        super(mContext);
        this.mContext = mContext;
        this.data = data;
        this.keyid=keyid;
    }

    /**
     * Never returns zero, even for a null list; otherwise it returns the list size, so 5 beans
     * give 5 rows.
     */
    @Override
    public int getCount() {
        int i = 0;
        if (data != null) {
            i = data.size();
        }
        // one row for the empty view when there is no data
        if (i == 0) {
            return 1;
        }
        return data.size();
    }

    /**
     * No item or stable id is exposed; rows read data directly by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * True for a null list as well as an empty one, while getCount still reports one row. getView
     * relies on this to choose the empty view.
     */
    @Override
    public boolean isEmpty() {
        int i = 0;
        if (data != null) {
            i = data.size();
        }
        return i == 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            return getEmptyView(parent);
        } else {
            ViewHolder viewHolder = null;
            // A recycled view that carries no holder under TAG_DETAIL cannot be filled, so a fresh
            // item layout is inflated instead.
            if (convertView == null || convertView.getTag(R.id.TAG_DETAIL)==null) {
                convertView= LayoutInflater.from(mContext).inflate(R.layout.item_demand_dynamic, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(R.id.TAG_DETAIL,viewHolder);
            }else{
                viewHolder= (ViewHolder) convertView.getTag(R.id.TAG_DETAIL);
            }
            viewHolder.setDatas(position);
            return convertView;
        }
    }

    /**
     * Caches the row's views together with its own AddImageAdapter and replyImgs list, which live
     * as long as the row view and are reused across positions.
     */
    private class ViewHolder {
        TextView tv_name, tv_zan, tv_reply;
        int position;
        ImageGridView image_grid;
        AddImageAdapter imageAdapter;
        ArrayList<ImgItemsBean> replyImgs = new ArrayList<ImgItemsBean>();
        private FrameLayout video_fl;
        private CusImageView iv_front_video;
        private ImageView  iv_play;
        public ViewHolder(View convertView) {
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            image_grid = (ImageGridView) convertView.findViewById(R.id.image_grid);
            video_fl=(FrameLayout) convertView.findViewById(R.id.video_fl);
            iv_front_video=(CusImageView) convertView.findViewById(R.id.iv_front_video);
            iv_front_video.setRatio(3.0f);
            iv_play=(ImageView) convertView.findViewById(R.id.iv_play);
            tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
            tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);

            // The listener reads the position field at click time, not at creation. After
            // recycling it therefore opens the bean most recently bound by setDatas.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NeighborContentActivity.class);
                    intent.putExtra("flag", "1");
                    intent.putExtra("blog_id", data.get(position).getId());
                    mContext.startActivity(intent);
                }
            });
        }

        private void setDatas(int position) {
            this.position = position;
            NeighborBean neighborBean = data.get(position);
            // Each count falls back to the text 0 when isNull reports it absent.
            tv_reply.setText(isNull(neighborBean.getReplycount()) ? "0" : neighborBean.getReplycount());
            tv_zan.setText(isNull(neighborBean.getGoodcount()) ? "0" : neighborBean.getGoodcount());
            // A bean with a video URL shows the video frame and loads the bean's imgurl as the
            // cover; otherwise the frame is hidden.
            if (isNull(neighborBean.getVideourl())){
                video_fl.setVisibility(View.GONE);
            } else {
                video_fl.setVisibility(View.VISIBLE);
                ImageUtils.loadBigImage(mContext, neighborBean.getImgurl(), iv_front_video);
            }
            tv_name.setText(neighborBean.getName());
            // replyImgs is the very list handed to imageAdapter, so it is cleared and refilled in
            // place rather than replaced. A new list would leave the adapter showing the old
            // images.
            replyImgs.clear();
            replyImgs.addAll(neighborBean.getImgItems());
            // The grid appears only when there is no video and at least one image, so a bean with
            // both shows the video cover alone.
            if(isNull(neighborBean.getVideourl())&&replyImgs.size()>0){
                image_grid.setVisibility(View.VISIBLE);
            }else image_grid.setVisibility(View.GONE);
            refreshImages();
        }

        /**
         * The adapter is created once per holder, on the first setDatas. Later calls only notify
         * it, because the list it holds has already been refilled.
         */
        private void refreshImages() {
            if (imageAdapter == null) {
                imageAdapter = new AddImageAdapter(mContext, replyImgs);
                image_grid.setAdapter(imageAdapter);
                imageAdapter.setShowDelete(false);
                imageAdapter.setShowAdd(false);
                imageAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
                    @Override
                    public void onImageClickListener(int position) {
                        // Builds the full image list from replyImgs at click time, so it reflects
                        // the bean currently bound. With three images and a tap on the second
                        // (position 1), it sends all three images and position 2.
                        ArrayList<Img> imgs=new ArrayList<Img>();
                        for (int i=0;i<replyImgs.size();i++){
                            ImgItemsBean item=replyImgs.get(i);
                            String imgurl_detail=item.getImgurl();
                            Img img=new Img(imgurl_detail);
                            imgs.add(img);
                        }
                        Intent intent=new Intent();
                        intent.setClass(mContext, ShowLargeImageActivity.class);
                        intent.putExtra("imgs",imgs);
                        intent.putExtra("position",position+1);
                        mContext.startActivity(intent);
                    }

                    // Left empty, since delete buttons are turned off above with
                    // setShowDelete(false).
                    @Override
                    public void onDeleteClickListener(int position, ImgItemsBean imageItem) {

                    }
                });
            } else {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds a simpler row of content text and registration date, showing the bean's name as the
     * content. Like ViewHolder, on click it opens NeighborContentActivity for the last bound
     * position.
     */
    public class ViewHolder1 {
        TextView tv_content;
        TextView tv_regdate;
        int position;
        public ViewHolder1(View convertView) {
            tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            tv_regdate = (TextView) convertView.findViewById(R.id.tv_regdate);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NeighborContentActivity.class);
                    intent.putExtra("flag", "1");
                    intent.putExtra("blog_id", data.get(position).getId());
                    mContext.startActivity(intent);
                }
            });
        }

        private void setDatas(int position) {
            this.position = position;
            NeighborBean bean = data.get(position);
            tv_content.setText(bean.getName());
            tv_regdate.setText(bean.getRegdate());
        }
    }
}
