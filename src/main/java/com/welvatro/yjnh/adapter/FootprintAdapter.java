/*
 * Fills a list of browsing-history entries, drawing each Footprint in one of four row layouts
 * picked once by the type passed to the constructor. getView reuses a recycled row when it carries
 * a holder under R.id.TAG_VIEWHOLDER; otherwise it inflates the layout and stores a new holder
 * there. It then asks the holder to copy the entry at that position into its views. Each holder
 * records that position, so click handlers set up once in its constructor act on the entry
 * currently shown. Goods clicks go to the OnItemClickListener, farmer clicks start an activity
 * directly, and article clicks go to the OnNeighborItemClickListener.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.FarmerDetailsActivity;
import com.welvatro.yjnh.activity.MyFarmerActivity;
import com.welvatro.yjnh.bean.Footprint;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.listener.OnNeighborItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 足迹列表Adapter
 */
public class FootprintAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the list passed to the constructor, not a copy, so the adapter reads the caller's list
     * directly; the initial empty list is replaced at construction.
     */
    private ArrayList<Footprint> mDatas = new ArrayList<Footprint>();
    /**
     * Read at click time by ViewHolder1 and ViewHolder2 rows, so it may be set before or after
     * rows are built; while it is null those clicks do nothing.
     */
    private OnItemClickListener itemClickListener;
    private int type = 1;//1 商品 2 预订商品 3 农户 其他 文章

    public FootprintAdapter(Context mContext, ArrayList<Footprint> mDatas, int type) {
        super(mContext);
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.type = type;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    /**
     * Reports one row when the list is empty so that getView still runs once and can show the
     * empty view. For example, zero entries give a count of 1, and three entries give 3.
     */
    @Override
    public int getCount() {
        return mDatas.size() == 0 ? 1 : mDatas.size();
    }

    /**
     * Treats a null list like an empty one. getView checks this first, so with no entries the
     * single row from getCount becomes the base adapter's empty view instead of reaching
     * mDatas.get.
     */
    @Override
    public boolean isEmpty() {
        int count = 0;
        if (mDatas != null)
            count = mDatas.size();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        // type never changes after construction, so every recycled row in one list holds the same
        // holder class and the casts below match. A view without a tag is treated as new and
        // inflated.
        if (type == 1) {
            ViewHolder1 holder;
            if (convertView != null && convertView.getTag(R.id.TAG_VIEWHOLDER) != null) {
                holder = (ViewHolder1) convertView.getTag(R.id.TAG_VIEWHOLDER);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_foot_production, parent, false);
                holder = new ViewHolder1(convertView);
                convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
            }
            holder.setDatas(position);
        } else if (type == 2) {
            ViewHolder2 holder2;
            if (convertView != null && convertView.getTag(R.id.TAG_VIEWHOLDER) != null) {
                holder2 = (ViewHolder2) convertView.getTag(R.id.TAG_VIEWHOLDER);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cmn_book_production, parent, false);
                holder2 = new ViewHolder2(convertView);
                convertView.setTag(R.id.TAG_VIEWHOLDER, holder2);
            }
            holder2.setDatas(position);
        } else if (type == 3) {
            ViewHolder3 holder3;
            if (convertView != null && convertView.getTag(R.id.TAG_VIEWHOLDER) != null) {
                holder3 = (ViewHolder3) convertView.getTag(R.id.TAG_VIEWHOLDER);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_farmer_list, parent, false);
                holder3 = new ViewHolder3(convertView);
                convertView.setTag(R.id.TAG_VIEWHOLDER, holder3);
            }
            holder3.setDatas(position);
        } else {
            ViewHolder4 holder4;
            if (convertView != null && convertView.getTag(R.id.TAG_VIEWHOLDER) != null) {
                holder4 = (ViewHolder4) convertView.getTag(R.id.TAG_VIEWHOLDER);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_artical, parent, false);
                holder4 = new ViewHolder4(convertView);
                convertView.setTag(R.id.TAG_VIEWHOLDER, holder4);
            }
            holder4.setData(position);
        }
        return convertView;
    }

    /**
     * Goods row, whose annotated fields are filled by FootprintAdapter$ViewHolder1$$ViewBinder
     * during ButterKnife.bind in the constructor.
     */
    class ViewHolder1 {
        @Bind(R.id.iv_bkg)
        ImageView ivBkg;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_sales)
        TextView tvSales;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_price_old)
        TextView tvPriceOld;
        @Bind(R.id.tv_size)
        TextView tvSize;
        @Bind(R.id.tv_cash)
        TextView tvCash;
        @Bind(R.id.tv_food_stamp)
        TextView tvFoodStamp;
        @Bind(R.id.iv_shopping_cart)
        ImageView ivShoppingCart;

        //点击列表的item时，通过监听器传入点击位置信息
        int position = -1;

        /**
         * Registers the click handler once per inflated row. It reads position at click time, so
         * after recycling it reports whatever entry setDatas last assigned. The starting value of
         * -1 suppresses clicks before any data is set.
         */
        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != -1 && itemClickListener != null) {
                        itemClickListener.onClickListener(position);
                    }
                }
            });
        }

        /**
         * Shows price and old price through formatAfterDot2 and hides the size label for every
         * entry.
         */
        public void setDatas(int position) {
            this.position = position;
            Footprint blog = mDatas.get(position);
            ImageUtils.loadRadiusImage(mContext, blog.getImgurl(), ivBkg, 1);
            tvName.setText(blog.getBlog_name());
            tvSales.setText("已售：" + blog.getSellcount());
            tvPrice.setText("¥" + uuUtils.formatAfterDot2(blog.getPrice()));
            tvPriceOld.setText("¥" + uuUtils.formatAfterDot2(blog.getOldprice()));
            // setFlags replaces all paint flags with the strike-through flag rather than adding it
            // to the existing ones.
            tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvSize.setVisibility(View.GONE);
            // The cash part is price minus score, rounded half up to two places. doubleValue then
            // drops trailing zeros, so price "12" and score "2" show "¥10.0+". Double.parseDouble
            // throws on null or non-numeric text in either field.
            tvCash.setText("¥" + new BigDecimal(Double.parseDouble(blog.getPrice()) - Double.parseDouble(blog.getScore())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "+");
            // Uses the raw score string, not a rounded value.
            tvFoodStamp.setText(blog.getScore() + "粮票");
            if (blog.getType().equals("1")) {
                ivShoppingCart.setVisibility(View.GONE);
            } else {
                ivShoppingCart.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Booked-goods row with the same price, cash and food-stamp display as ViewHolder1, plus an
     * optional distance label and no size or cart views.
     */
    class ViewHolder2 {
        @Bind(R.id.iv_bkg)
        ImageView ivBkg;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_sales)
        TextView tvSales;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_price_old)
        TextView tvPriceOld;
        @Bind(R.id.tv_cash)
        TextView tvCash;
        @Bind(R.id.tv_distance)
        TextView tvDistance;
        @Bind(R.id.tv_food_stamp)
        TextView tvFoodStamp;

        //点击列表的item时，通过监听器传入点击位置信息
        int position = -1;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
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
            Footprint blog = mDatas.get(position);
            ImageUtils.loadRadiusImage(mContext, blog.getImgurl(), ivBkg, 1);
            tvName.setText(blog.getBlog_name());
            tvPrice.setText("¥" + uuUtils.formatAfterDot2(blog.getPrice()));
            tvPriceOld.setText("¥" + uuUtils.formatAfterDot2(blog.getOldprice()));
            tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvSales.setText("已售：" + blog.getSellcount());
            // The label is hidden when the distance, after BaseUtil.transNull, is empty. Otherwise
            // it shows the value with a km suffix, so a distance of "3.2" becomes "3.2km".
            if (TextUtils.isEmpty(BaseUtil.transNull(blog.getDistance()))) {
                tvDistance.setVisibility(View.GONE);
            } else {
                tvDistance.setVisibility(View.VISIBLE);
                tvDistance.setText(blog.getDistance() + "km");
            }
            // Same cash rule as ViewHolder1, written out step by step. For example, price "20.5"
            // and score "5" give 15.5 and the text "¥15.5+".
            double price = Double.parseDouble(blog.getPrice());
            double score = Double.parseDouble(blog.getScore());
            double cash = price - score;
            BigDecimal b = new BigDecimal(cash);
            cash = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tvCash.setText("¥" + cash + "+");
            tvFoodStamp.setText(blog.getScore() + "粮票");
        }
    }

    /**
     * Farmer row. Unlike the other holders, it handles its own clicks instead of passing them to a
     * listener.
     */
    class ViewHolder3 {
        @Bind(R.id.iv_bkg)
        ImageView ivBkg;
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.ratingBar)
        RatingBar ratingBar;
        @Bind(R.id.tv_content)
        TextView tvContent;

        //点击列表的item时记录的位置信息
        int position = -1;

        ViewHolder3(View view) {
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens FarmerDetailsActivity with the entry's client_id. The target is
                    // switched only when BaseApplication holds a user whose id equals that
                    // client_id. The intent extra is the same either way.
                    if (position != -1) {
                        Intent intent = new Intent();
                        intent.putExtra("client_id", mDatas.get(position).getClient_id());
                        intent.setClass(mContext, FarmerDetailsActivity.class);

                        User user = BaseApplication.getInstance().getUser_2();
                        if(user != null){
                            String user_id = user.getId();
                            if(user_id.equals(mDatas.get(position).getClient_id())){
                                intent.setClass(mContext, MyFarmerActivity.class);//当前用户即该农户时进入我的农户页
                            }
                        }
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        private void setDatas(int position) {
            this.position = position;
            Footprint client = mDatas.get(position);
            // Falls back to the row's main image when the entry has no avatar.
            String avatar = isNull(client.getAvatar()) ? client.getImgurl() : client.getAvatar();
            ImageUtils.loadAvatar(mContext, avatar, ivAvatar);
            // The big image is loaded first and then replaced by the first farmer image when that
            // list has entries, so ivBkg ends with the farmer image whenever one exists.
            ImageUtils.loadBigImage(mContext, client.getImgurl(), ivBkg);
            if (client.getFarmerImgItemses() != null && client.getFarmerImgItemses().size() > 0) {
                ImageUtils.loadRadiusImageMid(mContext, client.getFarmerImgItemses().get(0).getImgurl(), ivBkg, 10);
            }
            String star = client.getStarscore();
            // An empty or null score skips setRating. Float.parseFloat throws on text that is not
            // a number.
            if (!TextUtils.isEmpty(star)) {
                ratingBar.setRating(Float.parseFloat(star));
            }
            tvName.setText(client.getNickname());
            // Without goods names, the content says the farmer offers no custom goods. Otherwise
            // the names are placed inside the sentence saying the farmer offers these custom
            // goods.
            if (isNull(client.getGood_names()))
                tvContent.setText("农户没有提供商品定制");
            else
                tvContent.setText("农户推出" + client.getGood_names() + "等商品定制");
        }
    }

    /**
     * Article row, used for any type other than 1 to 3. It finds its views with findViewById
     * rather than through a binder.
     */
    private class ViewHolder4 {
        ImageView iv_logo;
        TextView tv_nickname, tv_regdate;
        TextView tv_name, tv_content;
        ImageView iv_front, iv_video;
        TextView tv_browser, tv_zan, tv_comment, tv_stamps;

        //点击列表的item时，通过监听器传入点击位置信息
        int position = -1;

        public ViewHolder4(View view) {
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

            // Three handlers send the row position to the OnNeighborItemClickListener: the like
            // label calls onGiveFive, the stamps label calls onReward, and the rest of the row
            // calls onContent. listener is read at click time, so setListener may be called after
            // rows exist.
            tv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && position != -1) {
                        listener.onGiveFive(position);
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
        }

        public void setData(int position) {
            this.position = position;
            Footprint neighborBean = mDatas.get(position);
            // Passes R.mipmap.logo_app as the default image for the avatar.
            ImageUtils.loadAvatarWithDefault(mContext, neighborBean.getAvatar(), iv_logo, R.mipmap.logo_app);
            tv_nickname.setText(neighborBean.getNickname());
            tv_regdate.setText(neighborBean.getRegdate());
            ImageUtils.loadRadiusImage(mContext, neighborBean.getImgurl(), iv_front, 5);
            tv_name.setText(neighborBean.getBlog_name());
            tv_content.setText(neighborBean.getContent());
            // The video marker shows only when the entry has a video URL.
            if (isNull(neighborBean.getVideourl())) {
                iv_video.setVisibility(View.GONE);
            } else {
                iv_video.setVisibility(View.VISIBLE);
            }
            tv_browser.setText(neighborBean.getVisitcount());
            tv_zan.setText(neighborBean.getGoodcount());
            tv_comment.setText(neighborBean.getReplycount());
            tv_stamps.setText(BaseUtil.transData(neighborBean.getReward_score()));

            // Calling "1".equals keeps a null flag on the not-liked branch instead of throwing.
            // Liked rows get the pressed icon and the liked label; other rows get the plain icon
            // and the like prompt.
            if ("1".equals(neighborBean.getGoodflag())) {
                BaseUtil.showLeftDrawable(mContext, tv_zan, R.mipmap.icon_zan_p, "已赞");
            } else {
                BaseUtil.showLeftDrawable(mContext, tv_zan, R.mipmap.icon_zan_n, "点赞");
            }
        }
    }

    /**
     * Shared by every ViewHolder4 row; while it is null their clicks do nothing.
     */
    private OnNeighborItemClickListener listener;

    public void setListener(OnNeighborItemClickListener listener) {
        this.listener = listener;
    }
}
