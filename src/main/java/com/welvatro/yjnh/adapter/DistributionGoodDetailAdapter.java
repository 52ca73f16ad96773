/*
 * Feeds one list view that shows a single section of a product detail screen at a time, chosen by
 * type: 1 loads detailImg in a web view, 3 loads path_zl, 4 loads path, and 2 lists Reply entries.
 * getCount and isEmpty both branch on type. For each row, getView first asks isEmpty and returns
 * the base class's empty view if it is true. Otherwise it inflates or reuses a row and lets the
 * matching holder fill it. Each holder reads the adapter's fields when its setDatas runs, so
 * values changed through the setters show up on the next getView pass.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ShowLargeImageActivity;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.Reply;
import com.welvatro.yjnh.listener.OnJournalClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.ImageGridView;

import java.util.ArrayList;

/**
 * 甄选商品详情页面
 *
 */
public class DistributionGoodDetailAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, load avatars and start the large-image activity.
     */
    private Context mContext;

    /**
     * 1 商品信息
     * 3 path_zl 网页
     * 2 留言
     * 4.参数
     */
    private int type = 1;

    /**
     * URLs for the web-view rows: detailImg for type 1, path_zl for type 3 and path for type 4.
     */
    private String detailImg, path_zl,path;
    /**
     * When true, replies whose sellerflag is "0" show the reply icon.
     */
    private boolean isOwner = false;
    /**
     * Read by type 2 rows; getCount calls size() on it directly, so it must be non-null while type
     * is 2.
     */
    private ArrayList<Reply> replies;

    /**
     * May stay null, in which case ViewHolder2 ignores row and reply-icon taps.
     */
    private OnJournalClickListener itemClickListener;

    public DistributionGoodDetailAdapter(Context context, String detailImg, String path_zl, ArrayList<Reply> replies,String path, int type) {
        super(context);
        mContext = context;
        this.detailImg = detailImg;
        this.path_zl = path_zl;
        this.replies = replies;
        this.path = path;
        this.type = type;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public void setItemClickListener(OnJournalClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only the reference is swapped; rows that are already bound keep showing their old reply
     * until getView runs again.
     */
    public void setReplies(ArrayList<Reply> replies) {
        this.replies = replies;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        // Types 1, 3 and 4 report a single row and type 2 one row per reply, so three replies give
        // 3; any other type value gives 0 rows.
        int count = 0;
        if (type == 1 || type == 3)
            count = 1;
        else if (type == 2)
            // 没有留言时保留一项用于显示空视图
            count = replies.size() == 0 ? 1 : replies.size();
        else if (type==4){
            count=1;
        }
        return count;
    }

    @Override
    public boolean isEmpty() {
        // Decides whether a row shows content or the empty view. Type 1 is never empty, types 3
        // and 4 are empty when their URL is null or empty, and type 2 is empty when replies is
        // null or has no items. A type outside 1 to 4 leaves count at 0 and so counts as empty.
        int count = 0;
        if (type == 1)
            count = 1;
        else if (type == 3)
            count = TextUtils.isEmpty(path_zl) ? 0 : 1;
        else if (type == 2)
            count = replies == null ? 0 : replies.size();
        else if (type == 4){
            count=TextUtils.isEmpty(path)?0:1;
        }
        return count == 0;
    }

    @Override
    public Object getItem(int position) {
        // No row data is exposed here; the holders index replies by position on their own.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Checked on every row. With type 2 and no replies, getCount's single row ends up here and
        // gets the empty view instead of a holder.
        if (isEmpty()) {
            view = getEmptyView(parent);
            return view;
        }
        if (type == 1) {
            ViewHolder1 holder1;
            // Each type keeps its holder under its own tag key. A recycled view that was inflated
            // for another type has no holder under this key, so a fresh layout is inflated rather
            // than a holder of the wrong class being cast.
            if (convertView == null || convertView.getTag(R.id.TAG_DETAIL) == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_custom_detail_image, parent, false);
                holder1 = new ViewHolder1(view);
                view.setTag(R.id.TAG_DETAIL, holder1);
            } else
                holder1 = (ViewHolder1) convertView.getTag(R.id.TAG_DETAIL);
            holder1.setDatas(position);
        } else if(type == 3) {
            ViewHolder3 holder3;
            if (convertView == null || convertView.getTag(R.id.TAG_ZL) == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_webview, null);
                holder3 = new ViewHolder3(view);
                view.setTag(R.id.TAG_ZL, holder3);
            } else
                holder3 = (ViewHolder3) convertView.getTag(R.id.TAG_ZL);
            holder3.setDatas(position);
        }else if(type==2){
            ViewHolder2 holder2;
            if (convertView == null || convertView.getTag(R.id.TAG_REPLY) == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_production_reply, parent, false);
                holder2 = new ViewHolder2(view);
                view.setTag(R.id.TAG_REPLY, holder2);
            } else
                holder2 = (ViewHolder2) convertView.getTag(R.id.TAG_REPLY);
            holder2.setDatas(position);
        }else if (type==4){
            ViewHolder4 holder4;
            if (convertView==null || convertView.getTag(R.id.TAG_PARAMS) ==null){
                view = LayoutInflater.from(mContext).inflate(R.layout.item_params,null);
                holder4 = new ViewHolder4(view);
                view.setTag(R.id.TAG_PARAMS,holder4);
            }else
                holder4 = (ViewHolder4) convertView.getTag(R.id.TAG_PARAMS);
            holder4.setDatas(position);
        }
        // This is convertView itself when it was reused, or the newly inflated view otherwise.
        return view;
    }

    /**
     * 评论
     */
    class ViewHolder2 {
        /**
         * Stays -1 until setDatas runs, so the click handlers ignore taps on a row that has not
         * been bound yet.
         */
        int position = -1;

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
        /**
         * 横线
         */
        @Bind(R.id.line_merchant_reply)
        View lineMerchantReply;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
            // Listeners are attached once per inflated view and read position at tap time, so a
            // recycled row reports whichever reply it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && position != -1)
                        itemClickListener.OnItemClickListener(position);
                }
            });
            ivReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && position != -1)
                        itemClickListener.OnCommentClickListener(position);
                }
            });
        }

        AddImageAdapter imageAdapter;
        /**
         * setDatas refills this list in place instead of replacing it, so the image adapter keeps
         * the same list object it was given when created.
         */
        ArrayList<ImgItemsBean> replyImgs=new ArrayList<>();

        private void setDatas(int position) {
            this.position = position;
            // position must be below replies.size(); an empty list never gets here because getView
            // returns the empty view first.
            Reply reply = replies.get(position);
            ImageUtils.loadAvatar(mContext, reply.getAvatar(), ivAvatar);
            tvName.setText(reply.getNickname());
            tvDate.setText(HemaUtil.transTimeChat(reply.getRegdate()));
            tvReply.setText(reply.getContent());
            replyImgs.clear();
            replyImgs.addAll(reply.getItems());
            refreshImages();
            String sellerflag = reply.getSellerflag();
            // With sellerflag "1" the merchant block is filled from the first child reply, so such
            // a reply needs at least one child. Any other value hides the block.
            if (sellerflag.equals("1")) {
                layoutMerchantReply.setVisibility(View.VISIBLE);
                Reply.ReplyChild child = reply.getChilds().get(0);
                tvMerchantDate.setText(HemaUtil.transTimeChat(child.getRegdate()));
                tvMerchantReply.setText(child.getContent());
            } else
                layoutMerchantReply.setVisibility(View.GONE);

            // Only the owner sees the reply icon, and only on replies whose sellerflag is "0".
            if (isOwner && sellerflag.equals("0"))
                ivReply.setVisibility(View.VISIBLE);
            else
                ivReply.setVisibility(View.GONE);
        }

        /**
         * 刷新回复图片
         */
        private void refreshImages() {
            // The grid adapter is built on the first bind of this holder only. Later binds just
            // notify it, because replyImgs has already been refilled in place.
            if (imageAdapter == null) {
                imageAdapter = new AddImageAdapter(mContext, replyImgs);
                imageGrid.setAdapter(imageAdapter);
                // Delete and add controls are turned off, so the grid only displays images and the
                // delete callback below is left empty.
                imageAdapter.setShowDelete(false);
                imageAdapter.setShowAdd(false);
                imageAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
                    @Override
                    public void onDeleteClickListener(int position, ImgItemsBean imageItem) {

                    }

                    @Override
                    public void onImageClickListener(int position) {
                        // Builds a new Img list from every current item URL at tap time, so the
                        // viewer gets the images the row shows now.
                        ArrayList<Img> imgs = new ArrayList<>();
                        Img img;
                        for (int i = 0; i < replyImgs.size(); i++) {
                            ImgItemsBean item = replyImgs.get(i);
                            String imgurl_detail = item.getImgurl();
                            img = new Img(imgurl_detail);
                            imgs.add(img);
                        }
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShowLargeImageActivity.class);
                        intent.putExtra("imgs", imgs);
                        // The start index is sent one-based: tapping the first image, at position
                        // 0, sends 1.
                        intent.putExtra("position", position + 1);
                        mContext.startActivity(intent);
                    }
                });
            } else
                imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 商品详情图片
     */
    class ViewHolder1 {

        @Bind(R.id.webview)
        WebView webview;
        int position;

        /**
         * The web view is set up here when the row is created, and setDatas sets it up again
         * before every load.
         */
        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
            BaseUtil.initWebview(webview);
        }

        /**
         * Reloads detailImg on every bind, even when a recycled row already shows it.
         */
        private void setDatas(int position) {
            this.position=position;
            BaseUtil.initWebview(webview);
            webview.loadUrl(detailImg);
        }
    }


    class ViewHolder3 {

        @Bind(R.id.webview)
        WebView webView;

        public ViewHolder3(View view) {
            ButterKnife.bind(this, view);
            BaseUtil.initWebview(webView);
        }

        private void setDatas(int position) {
            // Loads path_zl on every bind; position is not used because this type has only one
            // row.
            webView.loadUrl(path_zl);
        }
    }

    /**
     *
     * 参数
     */
    class ViewHolder4{

        @Bind(R.id.webview)
        WebView webview;

        public ViewHolder4(View view) {
            ButterKnife.bind(this, view);
            BaseUtil.initWebview(webview);
        }

        private void setDatas(int position) {
            // isEmpty has already returned the empty view for an empty path, so this only runs
            // with a non-empty URL.
            webview.loadUrl(path);
        }
    }
}
