/*
 * Shows a list of replies, each with avatar, nickname, time, text and an image grid. getView
 * reuses one ViewHolder per row view and calls setDatas with the row position. The holder keeps
 * that position so its click handlers can act on the right reply. Avatar and grid taps open
 * ShowLargeImageActivity directly. Reply and delete taps are passed to the ReplyItemClickListener
 * as the row index.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ShowLargeImageActivity;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.Reply;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.ReplyItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.ImageGridView;

import java.util.ArrayList;

/**
 * 回复列表适配器
 */
public class LaokeReplyAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The adapter keeps this list reference rather than a copy, so the caller's changes show up
     * after the next redraw.
     */
    private ArrayList<Reply> mDatas;
    /**
     * Optional: while it is null, reply and delete taps are ignored.
     */
    private ReplyItemClickListener itemClickListener = null;

    public LaokeReplyAdapter(Context mContext, ArrayList<Reply> replies) {
        super(mContext);
        this.mContext = mContext;
        this.mDatas = replies;
    }

    public void setItemClickListener(ReplyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * An empty or null list still reports one row, so the list has a row in which to show the
     * empty view. For example, 0 replies gives a count of 1, and 3 replies gives 3.
     */
    @Override
    public int getCount() {
        int count = mDatas == null ? 0 : mDatas.size();
        return count == 0 ? 1 : count;
    }

    /**
     * Counts the real replies, unlike getCount, so that getView can tell the placeholder row from
     * data rows.
     */
    @Override
    public boolean isEmpty() {
        int count = mDatas == null ? 0 : mDatas.size();
        return count == 0;

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * With no replies, the single row from getCount is the empty view. Otherwise, a recycled view
     * is reused only if it carries a holder under TAG_REPLY.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            return getEmptyView(parent);
        }

        ViewHolder holder = null;
        // A view without the tag, for example the empty view, is not a reply row, so a fresh row
        // is inflated and its holder is stored under the tag.
        if (convertView == null || convertView.getTag(R.id.TAG_REPLY) == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_laoke_reply, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.TAG_REPLY, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_REPLY);
        }
        holder.setDatas(position);
        return convertView;
    }

    /**
     * Holds one row's views and the reply position it currently shows. Listeners are attached once
     * here and read the position at click time, so a recycled row always acts on its latest reply.
     */
    class ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_delete)
        TextView tvDelete;
        @Bind(R.id.iv_reply)
        ImageView ivReply;
        @Bind(R.id.tv_reply)
        TextView tvReply;
        @Bind(R.id.image_grid)
        ImageGridView imageGrid;
        /**
         * Created on the first refreshImages and reused after that, so later rebinds only notify
         * it.
         */
        AddImageAdapter imageAdapter;

        /**
         * Stays -1 until setDatas runs, and every click handler ignores taps while it is -1.
         */
        int position = -1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Opens the reply author's avatar as a one-image list in ShowLargeImageActivity.
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != -1) {
                        ArrayList<Img> imgs = new ArrayList<Img>();
                        String imgurl_detail = mDatas.get(position).getAvatar();
                        Img img = new Img(imgurl_detail);
                        imgs.add(img);
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShowLargeImageActivity.class);
                        intent.putExtra("imgs", imgs);
                        // The viewer is given a 1-based position, so 1 means the first and only
                        // image.
                        intent.putExtra("position", 1);
                        mContext.startActivity(intent);
                    }
                }
            });
            ivReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null || position == -1) return;
                    itemClickListener.onReplyClckListener(position);
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null || position == -1) return;
                    itemClickListener.onDeleteClckListener(position);
                }
            });
        }

        /**
         * A single list is shared with imageAdapter, so it is cleared and refilled in place rather
         * than replaced. The adapter keeps pointing at the same list.
         */
        ArrayList<ImgItemsBean> replyImgs = new ArrayList<>();

        /**
         * Stores the position for the click handlers, then fills each view from mDatas at that
         * index. The index must be valid for the list.
         */
        private void setDatas(int position) {
            this.position = position;
            Reply mReply = mDatas.get(position);
            ImageUtils.loadAvatar(mContext, mReply.getAvatar(), ivAvatar);
            tvName.setText(mReply.getNickname());
            tvDate.setText(HemaUtil.transTimeChat(mReply.getRegdate()));
            HemaUtil.SetMessageTextView(mContext, tvReply, mReply.getContent());
            User user = BaseApplication.getInstance().getUser_2();
            // The delete action is shown only when the logged-in user's id equals the reply's
            // client id. With no logged-in user, it stays hidden.
            if (user != null && user.getId().equals(mReply.getClient_id())) {
                tvDelete.setVisibility(View.VISIBLE);
            } else {
                tvDelete.setVisibility(View.GONE);
            }
            replyImgs.clear();
            replyImgs.addAll(mReply.getItems());

            refreshImages();
        }

        /**
         * On first use this builds a read-only grid adapter over replyImgs, with no delete or add
         * icons. On later calls it only notifies the adapter, because the list was already
         * refilled in place.
         */
        private void refreshImages() {
            if (imageAdapter == null) {
                imageAdapter = new AddImageAdapter(mContext, replyImgs);
                imageGrid.setAdapter(imageAdapter);
                imageAdapter.setShowDelete(false);//不显示“删除”图标
                imageAdapter.setShowAdd(false);//不显示“添加”图标
                imageAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
                    @Override
                    public void onImageClickListener(int index) {
                        // Builds the viewer list from every image's large URL, keeping the order
                        // of the grid.
                        ArrayList<Img> imgs = new ArrayList<Img>();
                        for (int i = 0; i < replyImgs.size(); i++) {
                            ImgItemsBean item = replyImgs.get(i);
                            String imgurl_detail = item.getImgurlbig();
                            Img img = new Img(imgurl_detail);
                            imgs.add(img);
                        }
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShowLargeImageActivity.class);
                        intent.putExtra("imgs", imgs);
                        // The grid index is 0-based and the viewer's position is 1-based. For
                        // example, tapping the third image (index 2) sends 3.
                        intent.putExtra("position", index + 1);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onDeleteClickListener(int index, ImgItemsBean addImageBean) {

                    }
                });
            } else {
                imageAdapter.notifyDataSetChanged();
            }

        }


    }
}
