/*
 * Lists replies, each with a bracketed date, a like count and icon, source text, content and a
 * two-column image grid. A null or empty list reports one row that shows the base class's empty
 * view. Each ViewHolder owns an image list and an ImageRecycleAdapter. These are created on the
 * first bind that has images and refreshed on later binds, so a recycled row shows the images of
 * its current reply. Tapping an image opens ShowLargeImageActivity with all of that reply's large
 * images. Tapping the like count reports the row position through OnJournalClickListener.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ShowLargeImageActivity;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.Reply;
import com.welvatro.yjnh.listener.OnJournalClickListener;
import com.welvatro.yjnh.utils.GridLayoutSpaceDecoration;

import java.util.ArrayList;

public class ShopValueAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Reply> replies;

    /**
     * Read at click time, so it can be set after rows are built. It stays unset until
     * setItemClickListener is called.
     */
    private OnJournalClickListener itemClickListener;

    public void setItemClickListener(OnJournalClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ShopValueAdapter(Context context, ArrayList<Reply> replies) {
        super(context);
        mContext = context;
        this.replies = replies;
    }

    @Override
    public int getCount() {
        int i = replies == null ? 0 : replies.size();
        // Keeps one row for the empty state: 0 or null replies give 1, and 4 replies give 4.
        return i == 0 ? 1 : i;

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
        return (replies == null ? 0 : replies.size()) == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder;
        // Views without a holder tag, such as the empty view, are inflated again instead of cast.
        if (convertView == null || convertView.getTag(R.id.TAG_REPLY) == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_gx_servicebase, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.TAG_REPLY, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_REPLY);
        }
        holder.setData(position, replies.get(position));
        return convertView;
    }

    private class ViewHolder {
        TextView tvZan, tv_date, tvConnect, tvTip;
        View allitem, lintTop, lintBottom;
        ImageRecycleAdapter imageAdapter;
        /**
         * Stays at -1 until the first setData. The like listener made in the constructor reads
         * this field, so it reports the row last bound, not the one present at creation.
         */
        int position = -1;

        public ViewHolder(View convertView) {
            allitem = convertView.findViewById(R.id.allitem);
            lintTop = convertView.findViewById(R.id.top);
            lintBottom = convertView.findViewById(R.id.bottom);
            tvTip = (TextView) convertView.findViewById(R.id.tvTip);
            tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            tvZan = (TextView) convertView.findViewById(R.id.tvZan);
            tvConnect = (TextView) convertView.findViewById(R.id.tvConnect);
            imgList = (RecyclerView) convertView.findViewById(R.id.img_list);
            // Two columns, and vertical scrolling is turned off so the grid does not scroll inside
            // the list row.
            GridLayoutManager manager = new GridLayoutManager(mContext, 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            imgList.setLayoutManager(manager);
            // The 10dp gap is turned into pixels for the current screen density.
            imgList.addItemDecoration(new GridLayoutSpaceDecoration(BaseUtil.dip2px(mContext, 10)));
            tvZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.OnZanClickListener(position);
                    }
                }
            });
        }

        /**
         * This same list object is handed to imageAdapter, so clearing and refilling it in setData
         * changes the adapter's data before notifyDataSetChanged.
         */
        ArrayList<ImgItemsBean> replyImgs = new ArrayList<>();
        private RecyclerView imgList;

        private void setData(final int position, Reply reply) {
            this.position = position;
            // An empty goodflag or "0" shows the unliked icon, and any other value shows the liked
            // icon.
            if (isNull(reply.getGoodflag()) || "0".equals(reply.getGoodflag())) {
                BaseUtil.showLeftDrawable(mContext, tvZan, R.mipmap.icon_zan_n, reply.getGoodcount());
            } else {
                BaseUtil.showLeftDrawable(mContext, tvZan, R.mipmap.icon_zan_p, reply.getGoodcount());
            }
            tv_date.setText("[" + reply.getRegdate() + "]");
            tvZan.setText(reply.getGoodcount());
            tvConnect.setText(reply.getReply_from_data());
            tvTip.setText(reply.getContent());
            replyImgs.clear();
            replyImgs.addAll(reply.getItems());
            // The grid and both separator lines appear only when the reply has at least one image,
            // and they are hidden again for rows without images.
            if (replyImgs != null && replyImgs.size() > 0) {
                imgList.setVisibility(View.VISIBLE);
                lintTop.setVisibility(View.VISIBLE);
                lintBottom.setVisibility(View.VISIBLE);
                // The adapter and its click listener are created only once for each holder. Later
                // binds only notify it, because replyImgs has already been refilled.
                if (imageAdapter == null) {
                    imageAdapter = new ImageRecycleAdapter(mContext, replyImgs);
                    imgList.setAdapter(imageAdapter);
                    imageAdapter.setOnImageClickListener(new ImageRecycleAdapter.OnImageClickListener() {
                        @Override
                        public void onImageClickListener(int position) {
                            // Builds the full-size image list from replyImgs at tap time, so it
                            // matches the reply currently bound to this row.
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
                            // This position is the tapped image's index inside the grid, not the
                            // list row, and it is sent 1-based: the first image sends 1.
                            intent.putExtra("position", position + 1);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    imageAdapter.notifyDataSetChanged();
                }

            } else {
                imgList.setVisibility(View.GONE);
                lintTop.setVisibility(View.GONE);
                lintBottom.setVisibility(View.GONE);
            }

        }

    }

}
