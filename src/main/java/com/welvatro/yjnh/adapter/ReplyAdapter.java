/*
 * Fills a list of replies, and each row shows an avatar, a name, a time, the reply text, an image
 * grid and, when flagged, a merchant reply block. getView inflates a row once, keeps a ViewHolder
 * in the row's tag and refills it by position through setDatas. The holder owns a reused image
 * list and grid adapter. Tapping an image opens a large-image screen with all of that reply's big
 * image URLs. Tapping the reply icon reports the last bound row position to the listener set with
 * setItemClickListener.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ShowLargeImageActivity;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.Reply;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.ImageGridView;

import java.util.ArrayList;

public class ReplyAdapter extends BaseAdapter {
    private ArrayList<Reply> replies;
    private Context mContext;
    private OnItemClickListener itemClickListener;

    public ReplyAdapter(Context mContext, ArrayList<Reply> replies) {
        super(mContext);
        this.mContext = mContext;
        this.replies = replies;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Never returns 0. With a null or empty list the count is 1, so one row is still requested and
     * getView answers it with the empty view. Three replies give 3.
     */
    @Override
    public int getCount() {
        int i = replies == null ? 0 : replies.size();
        i = i == 0 ? 1 : i;
        return i;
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
     * Counts a null list and an empty list alike. getView checks this first, so setDatas never
     * reads from an empty list.
     */
    @Override
    public boolean isEmpty() {
        int i = replies == null ? 0 : replies.size();
        return i == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder;
        // A recycled view without the reply tag, such as the empty view, cannot serve as a reply
        // row. In that case a fresh row is inflated and its holder is stored under that tag.
        if (convertView == null || convertView.getTag(R.id.TAG_REPLY) == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_production_reply, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.TAG_REPLY, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_REPLY);
        }
        holder.setDatas(position);

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.iv_reply)
        ImageView ivReply;
        @Bind(R.id.tv_reply)
        TextView tvReply;
        @Bind(R.id.image_grid)
        ImageGridView imageGrid;
        @Bind(R.id.tv_merchant_date)
        TextView tvMerchantDate;
        @Bind(R.id.tv_merchant_reply)
        TextView tvMerchantReply;
        @Bind(R.id.layout_merchant_reply)
        LinearLayout layoutMerchantReply;
        @Bind(R.id.line_merchant_reply)
        View lineMerchantReply;

        AddImageAdapter imageAdapter;
        ArrayList<ImgItemsBean> replyImgs = new ArrayList<>();
        /**
         * Stays -1 until setDatas runs, and the reply-icon click does nothing while it is -1.
         */
        int position = -1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The listener reads position at click time, so once the same holder is rebound it
            // reports the new row.
            ivReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && position != -1) {
                        itemClickListener.onClickListener(position);
                    }
                }
            });
        }

        private void setDatas(int position) {
            this.position = position;
            Reply reply = replies.get(position);
            ImageUtils.loadAvatar(mContext, reply.getAvatar(), ivAvatar);
            tvName.setText(reply.getNickname());
            tvDate.setText(HemaUtil.transTimeChat(reply.getRegdate()));
            HemaUtil.SetMessageTextView(mContext, tvReply, reply.getContent());
            // The list is emptied and refilled in place instead of replaced, because the grid
            // adapter built in refreshImages holds this same instance.
            replyImgs.clear();
            replyImgs.addAll(reply.getItems());
            refreshImages();
            // Only the flag "1" shows the merchant block, filled from the first child, which
            // requires a non-null flag and at least one child. Any other flag hides the block,
            // which matters because a reused row may have shown it before.
            if (reply.getSellerflag().equals("1")) {
                layoutMerchantReply.setVisibility(View.VISIBLE);
                Reply.ReplyChild child = reply.getChilds().get(0);
                tvMerchantDate.setText(HemaUtil.transTimeChat(child.getRegdate()));
                tvMerchantReply.setText(child.getContent());
            } else {
                layoutMerchantReply.setVisibility(View.GONE);
            }
        }

        private void refreshImages() {
            // The grid adapter is built on this holder's first bind only. Later binds just notify
            // it, since it already reads replyImgs.
            if (imageAdapter == null) {
                imageAdapter = new AddImageAdapter(mContext, replyImgs);
                imageGrid.setAdapter(imageAdapter);
                // Turns off the delete and add controls so the grid only displays images.
                imageAdapter.setShowDelete(false);
                imageAdapter.setShowAdd(false);
                imageAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
                    @Override
                    public void onDeleteClickListener(int position, ImgItemsBean imageItem) {
                    }

                    @Override
                    public void onImageClickListener(int position) {
                        // The large-image list is built from replyImgs at tap time, from each
                        // item's big URL, so it matches the reply currently bound.
                        ArrayList<Img> imgs = new ArrayList<>();
                        for (int i = 0; i < replyImgs.size(); i++) {
                            ImgItemsBean item = replyImgs.get(i);
                            String imgurl_detail = item.getImgurlbig();
                            Img img = new Img(imgurl_detail);
                            imgs.add(img);
                        }
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShowLargeImageActivity.class);
                        intent.putExtra("imgs", imgs);
                        // Passes the tapped grid position plus one, so tapping the first image (0)
                        // sends 1.
                        intent.putExtra("position", position + 1);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }
}
