/*
 * Supplies list rows for NeighborBean items in one of three layouts, picked in getView by
 * comparing the title string with two fixed values; any other title falls through to a notice
 * layout. Each layout has its own holder class, stored on the row view under a tag key. getView
 * reuses a holder found under that key or inflates a fresh row, then calls the holder's setDatas
 * with the row position. Holders keep that position in a field, and their click handlers pass it
 * to the shared OnNeighborItemClickListener when one is set. A null or empty list yields a single
 * row from getEmptyView instead.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.NeighborBean;
import com.welvatro.yjnh.listener.OnNeighborItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.CusImageView;

import java.util.ArrayList;

public class NeighborDynamicAdapater extends BaseAdapter {
    /**
     * Receives row positions for content, reply, reward, video and like taps; while it is null
     * every holder's click handler does nothing.
     */
    private OnNeighborItemClickListener listener;
    private ArrayList<NeighborBean> data;
    /**
     * Chooses the row layout on each getView call, so changing it through setTitle affects only
     * rows bound after the change.
     */
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public NeighborDynamicAdapater(Context mContext, ArrayList<NeighborBean> data, String title) {
        super(mContext);
        this.mContext = mContext;
        this.data = data;
        this.title = title;
    }

    @Override
    public int getCount() {
        // Reports one row for a null or empty list so that the list still has a slot for the empty
        // view: 0 items gives 1, 5 items gives 5.
        int size = data == null ? 0 : data.size();
        return size == 0 ? 1 : data.size();
    }

    @Override
    public boolean isEmpty() {
        // Unlike getCount, this reflects the real data, and getView relies on it to tell the
        // placeholder row apart from a data row.
        int size = data == null ? 0 : data.size();
        return size == 0;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed; the position handed to the listener is the only way
        // callers identify a row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Checked before any holder runs, so data.get is never reached while the list is null or
        // empty.
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        // Calling equals on the literal also covers a null title, which drops to the final else
        // branch and uses the notice layout.
        if ("三农动态".equals(title)) {
            ViewHolder holder;
            // A recycled view is reused only if it carries a holder under this branch's tag key;
            // otherwise a new row is inflated and tagged, so findViewById runs once per inflated
            // row.
            if (convertView != null && convertView.getTag(R.id.TAG_DETAIL) != null) {
                holder = (ViewHolder) convertView.getTag(R.id.TAG_DETAIL);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_neighbor_dynamic, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(R.id.TAG_DETAIL, holder);
            }
            // Runs on every call, including reused views, because a recycled row still shows the
            // data of whatever position it held before.
            holder.setDatas(position);
        } else if ("社区推荐".equals(title)) {
            // "社区推荐" rows use item_artical with ViewHolder2, stored under the TAG_ZL key.
            ViewHolder2 holder;
            if (convertView != null && convertView.getTag(R.id.TAG_ZL) != null) {
                holder = (ViewHolder2) convertView.getTag(R.id.TAG_ZL);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_artical, parent, false);
                holder = new ViewHolder2(convertView);
                convertView.setTag(R.id.TAG_ZL, holder);
            }
            holder.setDatas(position);
        } else {
            // Every other title uses neighbor_notice with ViewHolder1, also stored under TAG_ZL.
            ViewHolder1 holder;
            if (convertView != null && convertView.getTag(R.id.TAG_ZL) != null) {
                holder = (ViewHolder1) convertView.getTag(R.id.TAG_ZL);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.neighbor_notice, parent, false);
                holder = new ViewHolder1(convertView);
                convertView.setTag(R.id.TAG_ZL, holder);
            }
            holder.setDatas(position);
        }
        return convertView;
    }

    public void setListener(OnNeighborItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holder for the "三农动态" layout. Its position field is rewritten by setDatas and read when a
     * click happens, so a recycled row reports the row it currently shows rather than the one it
     * was created for.
     */
    private class ViewHolder {
        int position;
        TextView tv_name, tv_content, tv_nickname, tv_reply, tv_regdate, tv_stamps, tv_hot;
        private FrameLayout video_fl;
        private ImageView iv_play;
        ImageView ivBg;
        RelativeLayout layout;
        private CusImageView iv_front_video;

        public ViewHolder(View convertView) {
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            ivBg = (ImageView) convertView.findViewById(R.id.iv_front);
            layout = (RelativeLayout) convertView.findViewById(R.id.articel_rl);
            video_fl = (FrameLayout) convertView.findViewById(R.id.video_fl);
            iv_front_video = (CusImageView) convertView.findViewById(R.id.iv_front_video);
            iv_front_video.setRatio(2f);
            iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
            tv_hot = (TextView) convertView.findViewById(R.id.tv_hot);
            tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
            tv_regdate = (TextView) convertView.findViewById(R.id.tv_regdate);
            tv_stamps = (TextView) convertView.findViewById(R.id.tv_stamps);
            // Listeners are attached once per inflated row. Taps on the whole row, the reply
            // count, the reward label and the play icon map to onContent, onReply, onReward and
            // onPlayVideo.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null && position != -1) {
                        listener.onContent(position);
                    }
                }
            });
            tv_reply.setOnClickListener(new View.OnClickListener() {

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
            iv_play.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null && position != -1) {
                        listener.onPlayVideo(position);
                    }
                }
            });
        }

        /**
         * Binds one NeighborBean into the row. position must lie within data, because data.get is
         * called on it directly.
         */
        private void setDatas(int position) {
            this.position = position;
            NeighborBean neighborBean = data.get(this.position);
            // The hot badge shows only when hotflag is exactly "1"; any other value, null
            // included, hides it.
            if ("1".equals(neighborBean.getHotflag())) {
                tv_hot.setVisibility(View.VISIBLE);
            } else {
                tv_hot.setVisibility(View.GONE);
            }
            tv_nickname.setText(neighborBean.getNickname());
            // A missing reply count shows a bare "0". Otherwise the count gets a suffix, so "12"
            // becomes "12条评论".
            tv_reply.setText(isNull(neighborBean.getReplycount()) ? "0" : (neighborBean.getReplycount() + "条评论"));
            tv_regdate.setText(BaseUtil.transTimeChat(neighborBean.getRegdate()));
            // The reward label always starts with "打赏" and then shows "0" when no score is set, or
            // the score formatted by BaseUtil.transData.
            tv_stamps.setText("打赏" + (isNull(neighborBean.getReward_score()) ? "0" : BaseUtil.transData(neighborBean.getReward_score())));
            tv_name.setText(neighborBean.getName());
            tv_content.setText(neighborBean.getContent());
            // With no video URL the picture layout shows imgurl and the video frame is hidden.
            // With a video URL, the same imgurl is loaded as the video cover and the picture
            // layout is hidden. Both visibilities are set in each branch so a recycled row never
            // keeps the other state.
            if (isNull(neighborBean.getVideourl())) {
                video_fl.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                ImageUtils.loadBigImage(mContext, neighborBean.getImgurl(), ivBg);
            } else {
                video_fl.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
                ImageUtils.loadBigImage(mContext, neighborBean.getImgurl(), iv_front_video);
            }
        }
    }

    /**
     * Holder for the "社区推荐" layout. position starts at -1, so taps made before the first setDatas
     * are dropped by the guards below.
     */
    private class ViewHolder2 {
        int position = -1;
        ImageView iv_logo, iv_front, iv_video;
        TextView tv_nickname, tv_regdate, tv_name, tv_content, tv_browser, tv_zan, tv_comment, tv_stamps;

        public ViewHolder2(View view) {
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
            // Tapping the like label calls onGiveFive, and tapping the comment count calls
            // onReply.
            tv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && position != -1) {
                        listener.onContent(position);
                    }
                }
            });
            iv_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && position != -1) {
                        listener.onPlayVideo(position);
                    }
                }
            });
        }

        /**
         * Unlike ViewHolder, this shows regdate as given, without time formatting. The cover image
         * is loaded with a corner radius of 5, and the visit, like and comment counts are set
         * directly as text.
         */
        private void setDatas(int position) {
            this.position = position;
            NeighborBean neighborBean = data.get(position);
            ImageUtils.loadSmalImage(mContext, neighborBean.getAvatar(), iv_logo);
            tv_nickname.setText(neighborBean.getNickname());
            tv_regdate.setText(neighborBean.getRegdate());
            ImageUtils.loadRadiusImage(mContext, neighborBean.getImgurl(), iv_front, 5);
            tv_name.setText(neighborBean.getName());
            tv_content.setText(neighborBean.getContent());
            // The video icon is shown only when a video URL is present, and it is reset in both
            // branches for recycled rows.
            if (isNull(neighborBean.getVideourl())) {
                iv_video.setVisibility(View.GONE);
            } else {
                iv_video.setVisibility(View.VISIBLE);
            }
            tv_browser.setText(neighborBean.getVisitcount());
            tv_zan.setText(neighborBean.getGoodcount());
            tv_comment.setText(neighborBean.getReplycount());
            tv_stamps.setText(BaseUtil.transData(neighborBean.getReward_score()));
            // A goodflag of "1" gives the pressed icon with the label "已赞". Anything else gives
            // the normal icon with "点赞", so a recycled row never keeps the previous row's like
            // state.
            if ("1".equals(neighborBean.getGoodflag())) {
                BaseUtil.showLeftDrawable(mContext, tv_zan, R.mipmap.icon_zan_p, "已赞");
            } else {
                BaseUtil.showLeftDrawable(mContext, tv_zan, R.mipmap.icon_zan_n, "点赞");
            }
        }
    }

    /**
     * Holder for the notice layout. Its click handler checks only for a listener, because getView
     * calls setDatas before the row is shown.
     */
    public class ViewHolder1 {
        int position;
        TextView tv_content, tv_regdate;

        public ViewHolder1(View convertView) {
            tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            tv_regdate = (TextView) convertView.findViewById(R.id.tv_regdate);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContent(position);
                    }
                }
            });
        }

        private void setDatas(int position) {
            this.position = position;
            NeighborBean trendsBean = data.get(position);
            // The item's name, not its content, fills the tv_content view, with the date beside
            // it.
            tv_content.setText(trendsBean.getName());
            tv_regdate.setText(trendsBean.getRegdate());
        }
    }

}
