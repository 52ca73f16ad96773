/*
 * Shows blog posts in a RecyclerView and routes row, delete, like and comment taps to an optional
 * `OnLaokeClickListener`. An empty `datas` list becomes a single placeholder row with view type
 * -1, saying "暂无内容". Each `ViewHolder` wires its listeners once in the constructor. The listeners
 * read the `blog` field, which `setData` replaces on every bind. `setData` fills avatar, texts,
 * like icon, pin icon, delete visibility and an image grid. The pin icon depends on `typename`.
 * Tapping an image in the grid opens a full-screen viewer with every image of that post.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ShowLargeImageActivity;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnLaokeClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.ImageGridView;

import java.util.ArrayList;

public class LaokeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Blog> datas;
    private Context mContext;
    /**
     * With the default "0", the pin icon follows `getTopkeytype()`; any other value makes it
     * follow `getTopflag()`.
     */
    private String typename = "0";

    public LaokeAdapter(Context mContext, ArrayList<Blog> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    private OnLaokeClickListener clickListener;

    public void setClickListener(OnLaokeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    /**
     * The view fields are filled by the generated ButterKnife binder during `ButterKnife.bind`.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_del)
        TextView tvDel;
        @Bind(R.id.iv_zhiding)
        ImageView ivZhiding;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.image_grid)
        ImageGridView imageGrid;
        @Bind(R.id.tv_zan)
        TextView tvZan;
        @Bind(R.id.tv_comment)
        TextView tvComment;
        /**
         * Reused across binds. It is cleared and refilled in `setData`, and it is shared by
         * reference with the grid adapter and the image click handler.
         */
        ArrayList<ImgItemsBean> replyImgs = new ArrayList<>();
        Blog blog;

        private AddImageAdapter imageAdapter;

        /**
         * Binding must run before the listeners are attached, because `tvDel`, `tvZan` and
         * `tvComment` are null until then.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Each listener checks `blog` at tap time, so a recycled holder reports the post bound
            // last, and a holder that was never bound ignores taps.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && blog != null) {
                        clickListener.OnItemClickListener(blog);
                    }
                }
            });
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && blog != null)
                        clickListener.OnDeleteClickListener(blog);
                }
            });

            tvZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && blog != null)
                        clickListener.OnZanClickListener(blog);
                }
            });

            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && blog != null)
                        clickListener.OnCommentClickListener(blog);
                }
            });
        }

        /**
         * Must run on every bind: it replaces `blog`, sets every view's state in both branches,
         * and so leaves nothing over from a recycled row.
         */
        public void setData(Blog blog) {
            this.blog = blog;
            ImageUtils.loadAvatar(mContext, blog.getAvatar(), ivAvatar);
            HemaUtil.SetMessageTextView(mContext, tvContent, blog.getContent());
            HemaUtil.SetMessageTextView(mContext, tvTitle, blog.getName());
            tvName.setText(blog.getNickname());
            tvDate.setText(HemaUtil.transTimeChat(blog.getRegdate()));
            tvZan.setText(blog.getGoodcount());
            tvComment.setText(blog.getReplycount());
            if (blog.getGoodflag().equals("1")) {
                tvZan.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.getResources().getDrawable(R.drawable.thumbs_up_orange), null, null, null);
            } else {
                tvZan.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.getResources().getDrawable(R.drawable.thumbs_up_grey), null, null, null);
            }
            // Example: with `typename` "0", a post whose topkeytype is "1" shows the pin and one
            // with "0" hides it. Hidden uses INVISIBLE, which keeps the space.
            if (typename.equals("0")) {
                if (blog.getTopkeytype().equals("1")) {
                    ivZhiding.setVisibility(View.VISIBLE);
                } else {
                    ivZhiding.setVisibility(View.INVISIBLE);
                }

            } else {
                if (blog.getTopflag().equals("1")) {
                    ivZhiding.setVisibility(View.VISIBLE);
                } else {
                    ivZhiding.setVisibility(View.INVISIBLE);
                }
            }

            User user = BaseApplication.getInstance().getUser_2();
            // The delete action is shown only to a signed-in user whose id equals the post's
            // `client_id`; it uses GONE otherwise.
            if (user != null && blog.getClient_id().equals(user.getId())) {
                tvDel.setVisibility(View.VISIBLE);
            } else {
                tvDel.setVisibility(View.GONE);
            }

            // Clearing first keeps images from the previous post out of a recycled row.
            replyImgs.clear();
            replyImgs.addAll(blog.getImgItems());
            if (replyImgs.size() > 0) {
                imageGrid.setVisibility(View.VISIBLE);
                refreshImages();
            } else {
                imageGrid.setVisibility(View.GONE);
            }
        }

        /**
         * A new `AddImageAdapter` is built on every bind over `replyImgs`, with its add and delete
         * controls turned off.
         */
        private void refreshImages() {
            imageAdapter = new AddImageAdapter(mContext, replyImgs);
            imageGrid.setAdapter(imageAdapter);
            imageAdapter.setShowDelete(false);
            imageAdapter.setShowAdd(false);
            imageAdapter.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
                @Override
                public void onImageClickListener(int position) {
                    // The viewer gets all of the post's large-image URLs, in the order of
                    // `replyImgs`.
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
                    // The tapped index is sent plus one: tapping the first image sends 1.
                    intent.putExtra("position", position + 1);
                    mContext.startActivity(intent);
                }

                @Override
                public void onDeleteClickListener(int position, ImgItemsBean imageItem) {

                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type -1 comes from `getItemViewType` only when `datas` is empty.
        if (viewType == -1) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty_base, parent, false);
            holder = new EmptyViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_laoke, parent, false);
            holder = new ViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty check is repeated here, and each cast is guarded by `instanceof`, so a holder
        // is only filled when its kind matches the current data state.
        if (datas.size() == 0) {
            if (holder instanceof EmptyViewHolder) {
                ((EmptyViewHolder) holder).tvEmtpy.setText("暂无内容");
            }

        } else if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(datas.get(position));
        }
    }


    @Override
    public int getItemCount() {
        // Example: 0 posts give 1 placeholder row, and 4 posts give 4 rows.
        return datas.size() == 0 ? 1 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position shares a single view type: -1 while the list is empty, 0 once it has
        // posts.
        return datas.size() == 0 ? -1 : 0;
    }
}
