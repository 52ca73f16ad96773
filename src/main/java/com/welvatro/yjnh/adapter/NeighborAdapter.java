/*
 * Shows the community feed: each row carries the author's avatar, nickname and date plus the
 * post's image, title, text, counts and like state. getCount and isEmpty agree on a single
 * placeholder row when the list is null or empty. Otherwise getView reuses a tagged ViewHolder or
 * inflates one, and setData copies one NeighborBean into it. The holder looks up its views with
 * findViewById and sends every click to the OnNeighborItemClickListener set through setListener,
 * passing the position recorded by the last setData.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.NeighborBean;
import com.welvatro.yjnh.listener.OnNeighborItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 社区
 */
public class NeighborAdapter extends BaseAdapter {

    /**
     * May stay null; every handler checks it first, so clicks before setListener do nothing.
     */
    private OnNeighborItemClickListener listener;
    /**
     * Null is accepted here and treated as empty by getCount and isEmpty.
     */
    ArrayList<NeighborBean> neighborBeens;


    public NeighborAdapter(Context mContext, ArrayList<NeighborBean> neighborBeens) {
        super(mContext);
        this.neighborBeens = neighborBeens;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as one row so the placeholder appears; e.g. null gives 1 and
        // 7 beans give 7.
        int count = neighborBeens == null ? 0 : neighborBeens.size();
        return count == 0 ? 1 : neighborBeens.size();
    }
    @Override
    public boolean isEmpty(){
        int count = neighborBeens == null ? 0 : neighborBeens.size();
        return count==0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Checked first, so neighborBeens.get is never reached when the list is null or empty.
        if(isEmpty()){
            return getEmptyView(parent);
        }
        ViewHolder viewHolder = null;
        // A recycled placeholder has no holder tag, so it is not reused, and a new item_artical
        // row is inflated instead.
        if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
            // mContext is inherited from BaseAdapter and filled by the super constructor call.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_artical, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.TAG_VIEWHOLDER,viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }

        NeighborBean neighborBean = neighborBeens.get(position);
        setData(position, viewHolder, neighborBean);

        return convertView;
    }

    private void setData(int position, ViewHolder viewHolder, NeighborBean neighborBean) {
        // Recording the index first makes the click handlers report this row after the holder is
        // reused for another post.
        viewHolder.position = position;
        ImageUtils.loadSmalImage(mContext,neighborBean.getAvatar(),viewHolder.iv_logo);
        viewHolder.tv_nickname.setText(neighborBean.getNickname());
        viewHolder.tv_regdate.setText(neighborBean.getRegdate());
        ImageUtils.loadRadiusImage(mContext, neighborBean.getImgurl(), viewHolder.iv_front, 5);
        viewHolder.tv_name.setText(neighborBean.getName());
        viewHolder.tv_content.setText(neighborBean.getContent());
        // A post without a video URL hides the play icon, so onPlayVideo can fire only for posts
        // that have one.
        if (isNull(neighborBean.getVideourl())) {
            viewHolder.iv_video.setVisibility(View.GONE);
        } else {
            viewHolder.iv_video.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_browser.setText(neighborBean.getVisitcount());
        viewHolder.tv_zan.setText(neighborBean.getGoodcount());
        viewHolder.tv_comment.setText(neighborBean.getReplycount());
        viewHolder.tv_stamps.setText(BaseUtil.transData(neighborBean.getReward_score()));
        // The label passed here is the like count itself, not a fixed word, and only the icon
        // changes with the "1" flag.
        if("1".equals(neighborBean.getGoodflag())){
            BaseUtil.showLeftDrawable(mContext,viewHolder.tv_zan, R.mipmap.icon_zan_p, neighborBean.getGoodcount());
        }else {
            BaseUtil.showLeftDrawable(mContext,viewHolder.tv_zan, R.mipmap.icon_zan_n, neighborBean.getGoodcount());
        }


    }

    public void setListener(OnNeighborItemClickListener listener) {
        this.listener = listener;
    }

    private class ViewHolder {
        /**
         * Stays -1 until setData runs, and each handler below ignores clicks while it is -1.
         */
        int position = -1;
        ImageView iv_logo;
        TextView tv_nickname;
        TextView tv_regdate;
        ImageView iv_front;
        TextView tv_name;
        TextView tv_content;
        TextView tv_browser;
        TextView tv_zan;
        TextView tv_comment;
        TextView tv_stamps;
        ImageView iv_video;

        /**
         * Each id looked up here must exist in item_artical. The fields found here are reused for
         * every bean this holder later shows.
         */
        public ViewHolder(View view) {
            iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_regdate = (TextView) view.findViewById(R.id.tv_regdate);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            iv_front = (ImageView) view.findViewById(R.id.iv_front);
            iv_video = (ImageView) view.findViewById(R.id.iv_video);
            tv_browser = (TextView) view.findViewById(R.id.tv_browser);
            tv_zan = (TextView) view.findViewById(R.id.tv_zan);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            tv_stamps = (TextView) view.findViewById(R.id.tv_stamps);
            tv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && position != -1) {
                        listener.onGiveFive(position);
                    }
                }
            });

            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && position != -1) {
                        listener.onReply(position);
                    }
                }
            });

            tv_stamps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && position != -1) {
                        listener.onReward(position);
                    }
                }
            });

            // A tap on the row outside the like, reply, reward and video views opens the post
            // content through onContent.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && position != -1) {
                        listener.onContent(position);
                    }
                }
            });
            iv_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && position != -1) {
                        listener.onPlayVideo(position);
                    }
                }
            });
        }
    }
}
