/*
 * Lists the user's own community posts and offers an edit mode that shows a selection marker on
 * each row. getCount and isEmpty together make an empty list show one placeholder row. Otherwise
 * getView reuses or inflates a row, keeps a ViewHolder in a keyed tag and lets setDatas fill it
 * from mDatas. Each holder remembers the position it last showed, and its click handlers pass that
 * position to the registered OnNeighborItemClickListener, so the listener indexes into the same
 * mDatas list the adapter reads.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.NeighborBean;
import com.welvatro.yjnh.listener.OnNeighborItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 我的社区列表
 */
public class MyNeighborAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the list passed to the constructor, not a copy. Rows read it by position, so changes
     * made by the caller show only when the list is redrawn.
     */
    public ArrayList<NeighborBean> mDatas;
    private OnNeighborItemClickListener clickListener;
    private int type = 1;
    private boolean isEdit = false;//是否在编辑状态 true编辑 false否

    public MyNeighborAdapter(Context mContext, ArrayList<NeighborBean> collects, int type) {
        super(mContext);
        this.mDatas = collects;
        this.mContext = mContext;
        this.type = type;
    }

    /**
     * Only stores the flag; rows already on screen pick up the change the next time getView binds
     * them.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setClickListener(OnNeighborItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // Reports one row when there is no data, so the list still asks for position 0, which
        // getView answers with the placeholder; e.g. 0 posts give 1 and 4 posts give 4.
        return mDatas.size() == 0 ? 1 : mDatas.size();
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
    public boolean isEmpty() {
        int count = mDatas == null ? 0 : mDatas.size();
        return count == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Empty data takes priority: the placeholder comes from the inherited getEmptyView, and no
        // holder is built.
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder viewHolder;
        // The tag check also catches a recycled placeholder, which carries no holder tag. Such a
        // view is replaced by a freshly inflated post row instead of being cast.
        if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_neighbor_my, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        // Runs for new and recycled rows alike, overwriting every value the previous post left in
        // the views.
        viewHolder.setDatas(position);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.rl_selector)
        RelativeLayout selectorLayout;
        @Bind(R.id.iv_selector)
        ImageView ivSelector;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.iv_bkg)
        ImageView ivBkg;
        @Bind(R.id.iv_video)
        ImageView ivVideo;
        @Bind(R.id.tv_browser)
        TextView mTvBrowser;
        @Bind(R.id.tv_zan)
        TextView mTvZan;
        @Bind(R.id.tv_comment)
        TextView mTvComment;
        @Bind(R.id.tv_stamps)
        TextView mTvStamps;

        /**
         * -1 means not yet bound, and the button handlers ignore clicks until setDatas stores a
         * real index. The whole-row handler passes the value on without this check.
         */
        int position = -1;

        /**
         * Views are bound first because the listeners below are attached to the injected fields.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onContent(position);
                    }
                }
            });
            mTvZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && position != -1) {
                        clickListener.onGiveFive(position);
                    }
                }
            });
            mTvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && position != -1) {
                        clickListener.onReply(position);
                    }
                }
            });
            mTvStamps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && position != -1) {
                        clickListener.onReward(position);
                    }
                }
            });
            ivVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && position != -1) {
                        clickListener.onPlayVideo(position);
                    }
                }
            });
        }

        private void setDatas(int position) {
            // Storing the index first makes the handlers report the row now shown, not the one
            // this recycled holder showed before.
            this.position = position;
            NeighborBean blog = mDatas.get(position);
            ImageUtils.loadRadiusImage(mContext, blog.getImgurl(), ivBkg, 5);
            tvName.setText(blog.getName());
            tvContent.setText(blog.getContent());
            mTvBrowser.setText(blog.getVisitcount());
            mTvZan.setText(blog.getGoodcount());
            mTvComment.setText(blog.getReplycount());
            mTvStamps.setText(BaseUtil.transData(blog.getReward_score()));
            // Like state arrives as the string "1"; any other value, including null, gets the
            // unliked icon and its fixed label.
            if ("1".equals(blog.getGoodflag())) {
                BaseUtil.showLeftDrawable(mContext, mTvZan, R.mipmap.icon_zan_p, "已赞");
            } else {
                BaseUtil.showLeftDrawable(mContext, mTvZan, R.mipmap.icon_zan_n, "点赞");
            }
            // The video icon appears only when the post has a video URL, so onPlayVideo is
            // reachable only for those posts.
            if (isNull(blog.getVideourl())) {
                ivVideo.setVisibility(View.GONE);
            } else {
                ivVideo.setVisibility(View.VISIBLE);
            }
            // In edit mode the selector image follows the bean's own check flag, so a selection
            // survives scrolling and view reuse. Outside edit mode the whole selector is hidden.
            if (isEdit) {
                selectorLayout.setVisibility(View.VISIBLE);
                if (blog.isCheck()) {
                    ivSelector.setImageResource(R.drawable.select_y_orange);
                } else {
                    ivSelector.setImageResource(R.drawable.select_n);
                }
            } else {
                selectorLayout.setVisibility(View.GONE);
            }
        }
    }
}
