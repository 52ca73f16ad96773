/*
 * Feeds a list view with comment rows, each showing the commenter's avatar, name, date, star
 * rating, text, attached images, like state and an optional merchant reply. getView takes a holder
 * from a recycled row's tag or inflates a new row, and the holder's setDatas copies one Reply into
 * its views. The holder forwards clicks on the row, the reply icon and the like icon to the shared
 * listener by position, and opens the large-image viewer when an attached image is tapped. The
 * owner flag and the replies list are set through setters and read each time a row is drawn.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.welvatro.yjnh.listener.OnJournalClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.ImageGridView;

import java.util.ArrayList;

public class CityMerchantCommentAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Reply> replies;
    private OnJournalClickListener itemClickListener;
    /**
     * When true, rows whose sellerflag is "0" show the reply icon, so the owner can answer those
     * comments.
     */
    private boolean isOwner = false;

    public CityMerchantCommentAdapter(Context context, ArrayList<Reply> replies){
        super(context);
        mContext = context;
        this.replies = replies;
    }

    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public void setItemClickListener(OnJournalClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Swaps the list reference only; the caller still has to notify the adapter for the list view
     * to redraw.
     */
    public void setReplies(ArrayList<Reply> replies) {
        this.replies = replies;
    }

    @Override
    public int getCount() {
        // With no replies the count is 1 rather than 0, so the list still asks for one row, and
        // getView fills it with the empty view.
        return replies.size() == 0 ? 1 : replies.size();
    }

    @Override
    public boolean isEmpty() {
        // Counts a null list as empty; getView uses this to choose between the empty view and a
        // comment row.
        return (replies == null ? 0 : replies.size()) == 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // With no replies, whatever row position is asked for, the empty view is returned in place
        // of a comment row.
        if (isEmpty()){
            view = getEmptyView(viewGroup);
        }else{
            ViewHolder2 holder = null;
            // A recycled view may be the empty view, which carries no holder under this tag, so in
            // that case a fresh comment row is inflated instead of reusing it.
            if (view != null && view.getTag(R.id.TAG_REPLY) != null){
                holder = (ViewHolder2) view.getTag(R.id.TAG_REPLY);
            }else{
                view = LayoutInflater.from(mContext).inflate(R.layout.item_merchant_reply,viewGroup,false);
                holder = new ViewHolder2(view);
                view.setTag(R.id.TAG_REPLY,holder);
            }
            // The holder is rebound on every call, because a recycled row may still show another
            // position's data.
            holder.setDatas(i);
        }
        return view;
    }

    class ViewHolder2{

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
        @Bind(R.id.tv_zan)
        ImageView mTvZan;
        @Bind(R.id.ratingBar)
        RatingBar ratingBar;
        /**
         * Stays -1 until setDatas runs; the click handlers ignore taps while it is -1.
         */
        int position = -1;
        ArrayList<ImgItemsBean> replyImgs = new ArrayList<ImgItemsBean>();

        ViewHolder2(View view){
            ButterKnife.bind(this,view);
            // The listeners are attached once per holder and read position when clicked, so a
            // recycled row reports the position it currently shows, not the one it was created
            // for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && position != -1){
                        itemClickListener.OnItemClickListener(position);
                    }
                }
            });
            ivReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && position != -1){
                        itemClickListener.OnCommentClickListener(position);
                    }
                }
            });
            mTvZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && position != -1){
                        itemClickListener.OnZanClickListener(position);
                    }
                }
            });
        }

        /**
         * Fills every view from the Reply at this position and toggles visibility of the merchant
         * reply block and the reply icon. Every visibility is set in both branches so that no
         * state carries over from a recycled row.
         */
        private void setDatas(int position){
            this.position = position;
            Reply reply = replies.get(position);
            ImageUtils.loadAvatar(mContext,reply.getAvatar(),ivAvatar);
            tvName.setText(reply.getNickname());
            // A missing or "0" goodflag shows the unliked icon; any other value shows the liked
            // icon.
            if (isNull(reply.getGoodflag()) || "0".equals(reply.getGoodflag())){
                mTvZan.setImageResource(R.mipmap.reply_zan_n);
            }else{
                mTvZan.setImageResource(R.mipmap.reply_zan_p);
            }
            String star = reply.getStarsore();
            // The rating is set only when the star string is non-empty; it is parsed as a float,
            // so "4.5" gives four and a half stars.
            if (!TextUtils.isEmpty(star)){
                ratingBar.setRating(Float.parseFloat(star));
            }
            tvDate.setText(reply.getRegdate());
            tvReply.setText(reply.getContent());
            // The list is cleared and refilled in place rather than replaced, because the image
            // adapter built in refreshImages keeps this same list object.
            replyImgs.clear();
            replyImgs.addAll(reply.getItems());
            refreshImages();
            String sellerflag = reply.getSellerflag();
            // A sellerflag of "1" shows the merchant block, filled from the first child reply,
            // with its date formatted by transTimeChat.
            if (sellerflag.equals("1")){
                layoutMerchantReply.setVisibility(View.VISIBLE);
                Reply.ReplyChild child = reply.getChilds().get(0);
                tvMerchantDate.setText(HemaUtil.transTimeChat(child.getRegdate()));
                tvMerchantReply.setText(child.getContent());
            }else{
                layoutMerchantReply.setVisibility(View.GONE);
            }
            // The reply icon appears only when the viewer is the owner and this comment has a
            // sellerflag of "0".
            if (isOwner && sellerflag.equals("0")){
                ivReply.setVisibility(View.VISIBLE);
            }else{
                ivReply.setVisibility(View.GONE);
            }
        }

        /**
         * Created on the first row that has images and reused afterwards for whatever comment this
         * holder later shows.
         */
        AddImageAdapter imageAdapter;
        private void refreshImages(){
            // A comment with no images hides the grid entirely.
            if (replyImgs == null || replyImgs.size() == 0){
                imageGrid.setVisibility(View.GONE);
            }else {
                imageGrid.setVisibility(View.VISIBLE);
                if (imageAdapter == null){
                    imageAdapter = new AddImageAdapter(mContext,replyImgs);
                    imageGrid.setAdapter(imageAdapter);
                    // The grid is display-only here, so the delete and add controls are turned
                    // off.
                    imageAdapter.setShowDelete(false);
                    imageAdapter.setShowAdd(false);
                    imageAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
                        @Override
                        public void onDeleteClickListener(int position, ImgItemsBean imageItem) {

                        }

                        @Override
                        public void onImageClickListener(int position) {
                            // Rebuilds the full list of image URLs on each tap so the viewer gets
                            // every image of the comment currently shown.
                            ArrayList<Img> imgs = new ArrayList<Img>();
                            for (int i = 0; i < replyImgs.size(); i++) {
                                ImgItemsBean item = replyImgs.get(i);
                                String imgurl_detail = item.getImgurl();
                                Img img = new Img(imgurl_detail);
                                imgs.add(img);
                            }
                            Intent intent = new Intent();
                            intent.setClass(mContext, ShowLargeImageActivity.class);
                            intent.putExtra("imgs", imgs);
                            // The tapped index is passed one higher, so tapping the first image
                            // sends 1.
                            intent.putExtra("position", position + 1);
                            mContext.startActivity(intent);
                        }
                    });
                }else{
                    // The adapter already holds replyImgs, which setDatas just refilled, so a
                    // notify is enough to redraw the grid.
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
