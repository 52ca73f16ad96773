/*
 * Shows a list of Reply items. Each row is bound by a holder whose fields ButterKnife fills in.
 * Taps on the avatar or on an attached image open ShowLargeImageActivity. Taps on reply, delete
 * and like go to a ReplyItemClickListener with the row position. Each holder keeps its own image
 * list and a lazily created AddImageAdapter for the reply's picture grid, which refreshImages
 * either builds or notifies. As in the other adapters, a null or empty list produces one row from
 * getEmptyView.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.welvatro.yjnh.listener.ReplyItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.ImageGridView;

import java.util.ArrayList;

public class NeighborReplyAdapter extends BaseAdapter {
    private ArrayList<Reply> mDatas;
    /**
     * Declares its own context field, which the holder's intents, resources and image loads all
     * use.
     */
    private Context mContext;
    private ReplyItemClickListener itemClickListener;

    public void setItemClickListener(ReplyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public NeighborReplyAdapter(Context mContext, ArrayList<Reply> mDatas) {
        super(mContext);
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // Gives one row for the empty placeholder: 0 or null replies gives 1, 4 replies gives 4.
        int size = mDatas == null ? 0 : mDatas.size();
        return size == 0 ? 1 : size;
    }

    @Override
    public boolean isEmpty() {
        int size = mDatas == null ? 0 : mDatas.size();
        return size == 0;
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
        // Keeps the placeholder row away from setDatas, which would otherwise call mDatas.get on
        // an empty list.
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder;
        // Holders are found under the TAG_REPLY key; a view without one is inflated into parent
        // without being attached to it.
        if (convertView != null && convertView.getTag(R.id.TAG_REPLY) != null) {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_REPLY);
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_neighbor_reply, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.TAG_REPLY, holder);
        }
        holder.setDatas(position);
        return convertView;
    }

    /**
     * position starts at -1 and is set by setDatas. Every click handler checks it, so taps made
     * before binding are ignored.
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
        TextView ivReply;
        @Bind(R.id.tv_reply)
        TextView tvReply;
        @Bind(R.id.tv_zan)
        TextView mTvZan;
        @Bind(R.id.image_grid)
        ImageGridView imageGrid;
        private AddImageAdapter imageAdapter;
        /**
         * Each holder owns one image list. setDatas clears and refills this same instance instead
         * of replacing it, so it stays the list this holder's image adapter was created with.
         */
        ArrayList<ImgItemsBean> replyImgs = new ArrayList<>();
        int position = -1;

        ViewHolder(View view) {
            // The bound fields are null until this call returns, so it must run before any
            // listener is attached.
            ButterKnife.bind(this, view);
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the viewer with one image, the avatar, and a position extra of 1. A
                    // missing avatar URL ends the tap without starting anything.
                    if (position != -1) {
                        String imgurl_detail = mDatas.get(position).getAvatar();
                        if (isNull(imgurl_detail)) {
                            return;
                        }
                        ArrayList<Img> imgs = new ArrayList<>();
                        Img img = new Img(imgurl_detail);
                        imgs.add(img);
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShowLargeImageActivity.class);
                        intent.putExtra("imgs", imgs);
                        intent.putExtra("position", 1);
                        mContext.startActivity(intent);
                    }
                }
            });
            ivReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && position != -1) {
                        itemClickListener.onReplyClckListener(position);
                    }
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && position != -1) {
                        itemClickListener.onDeleteClckListener(position);
                    }
                }
            });
            mTvZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null && position != -1) {
                        itemClickListener.onReplyGoodClickListener(position);
                    }
                }
            });
        }

        /**
         * Rebinds every view, including colour and icon state, because recycled rows arrive
         * holding another reply's state.
         */
        private void setDatas(int position) {
            this.position = position;
            Reply reply = mDatas.get(position);
            ImageUtils.loadAvatar(mContext, reply.getAvatar(), ivAvatar);
            tvName.setText(reply.getNickname());
            tvDate.setText(HemaUtil.transTimeChat(reply.getRegdate()));
            HemaUtil.SetMessageTextView(mContext, tvReply, reply.getContent());
            int res;
            // A goodflag of "1" gives the pressed icon in orange; any other value gives the normal
            // icon in dark grey.
            if ("1".equals(reply.getGoodflag())) {
                res = R.mipmap.icon_zan_p;
                mTvZan.setTextColor(mContext.getResources().getColor(R.color.text_orange));
            } else {
                res = R.mipmap.icon_zan_n;
                mTvZan.setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));
            }
            showTopDrawable(mTvZan, res);
            mTvZan.setText(reply.getGoodcount());
            int replyNum;
            // A null list of child replies counts as zero, so 3 children shows "3" and null shows
            // "0".
            if (reply.getChilds() == null) {
                replyNum = 0;
            } else {
                replyNum = reply.getChilds().size();
            }
            ivReply.setText(String.valueOf(replyNum));

            replyImgs.clear();
            // reply.getItems() must not be null here, since ArrayList.addAll throws on a null
            // collection.
            replyImgs.addAll(reply.getItems());
            // With no images the grid is hidden, so a recycled row does not show the previous
            // reply's pictures.
            if (replyImgs.size() > 0) {
                refreshImages();
            } else {
                imageGrid.setVisibility(View.GONE);
            }

        }

        /**
         * setCompoundDrawables draws with the bounds already set on the drawable, so they are set
         * to its minimum size first. The drawable goes in the left slot, whatever the method name
         * suggests.
         */
        public void showTopDrawable(TextView tv, int res) {
            Drawable dw = mContext.getResources().getDrawable(res);
            dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
            tv.setCompoundDrawables(dw, null, null, null);
        }

        /**
         * The adapter is created at most once per holder, with its add and delete controls turned
         * off. On later rebinds only notifyDataSetChanged is called on it.
         */
        private void refreshImages() {
            imageGrid.setVisibility(View.VISIBLE);
            if (imageAdapter == null) {
                imageAdapter = new AddImageAdapter(mContext, replyImgs);
                imageGrid.setAdapter(imageAdapter);
                imageAdapter.setShowDelete(false);
                imageAdapter.setShowAdd(false);
                imageAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
                    @Override
                    public void onImageClickListener(int position) {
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
                        intent.putExtra("position", position + 1);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onDeleteClickListener(int position, ImgItemsBean imageItem) {

                    }
                });
            } else {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }
}
