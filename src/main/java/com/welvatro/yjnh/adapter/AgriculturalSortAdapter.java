/*
 * Splits a flat list of categories into pages of eight and shows each page as a four-column grid
 * inside a view pager. The constructor builds all pages into types once and sets page to their
 * count, which getCount reports. instantiateItem inflates a page, hands its slice to a new
 * SortAdapter and adds the page to the container; destroyItem removes it again. Tapping a cell
 * starts the product list screen for that category's name.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.CmnProductionListActivity;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class AgriculturalSortAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Each inner list is one pager page of at most eight entries; only the last page can be
     * shorter.
     */
    ArrayList<ArrayList<BlogType>> types = new ArrayList<>();
    private int page = 1;

    public AgriculturalSortAdapter(Context context, ArrayList<BlogType> datas) {
        this.mContext = context;
        // Integer division counts the full pages first; for example, 19 entries give 2 full pages,
        // holding indexes 0–7 and 8–15.
        page = datas.size() / 8;
        for (int i = 0; i < page; i++) {
            ArrayList<BlogType> blogTypes = new ArrayList<>();
            for (int j = i * 8; j < 8 * (i + 1); j++) {
                blogTypes.add(datas.get(j));
            }
            types.add(blogTypes);
        }
        // The remainder becomes one extra short page. For 19 entries j is 3, so entries 16–18 form
        // the third page and page ends at 3. An empty list leaves page at 0 and types empty, so
        // the pager shows no pages.
        int j = datas.size() % 8;
        if (j > 0) {
            ArrayList<BlogType> blogTypes = new ArrayList<>();
            for (int k = 0; k < j; k++) {
                blogTypes.add(datas.get(8 * page + k));
            }
            types.add(blogTypes);
            page++;
        }
    }

    @Override
    public int getCount() {
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view returned by instantiateItem doubles as the page's key, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent; the page is attached by the explicit addView below.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.viewpager_agricultural_sort, null);
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);

        // Four columns, so a full page of eight shows as two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(layoutManager);
        SortAdapter adapter = new SortAdapter(types.get(position));
        recyclerView.setAdapter(adapter);
        container.addView(mView);
        return mView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Adapter for one page's slice; it uses the outer adapter's context to inflate cells and to
     * start activities.
     */
    public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {
        private ArrayList<BlogType> datas;

        public SortAdapter(ArrayList<BlogType> datas) {
            this.datas = datas;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_agricultural_sort, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            BlogType data = datas.get(position);
            holder.setData(data);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.iv_sort)
            ImageView ivSort;
            @Bind(R.id.tv_sort)
            TextView tvSort;
            /**
             * The click listener is set once in the constructor and reads this field at click
             * time, so a tap opens whichever entry was bound last. Until setData runs it is null
             * and taps do nothing.
             */
            BlogType data;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data != null) {
                            Intent it = new Intent(mContext, CmnProductionListActivity.class);
                            it.putExtra("title", data.getName());
                            it.putExtra("keytype", "17");
                            // The "全部" entry sends the fixed keyid "无" in place of its name; every
                            // other entry sends its own name as keyid.
                            if (data.getName().equals("全部")) {
                                it.putExtra("keyid", "无");
                            } else {
                                it.putExtra("keyid", data.getName());
                            }
                            // The other filter extras are all sent as empty strings.
                            it.putExtra("keyword", "");
                            it.putExtra("saleflag", "");
                            it.putExtra("topflag", "");
                            it.putExtra("cheapflag", "");
                            it.putExtra("score_percent", "");
                            it.putExtra("seller_id", "");
                            it.putExtra("district_name", "");
                            mContext.startActivity(it);
                        }
                    }
                });
            }

            public void setData(BlogType data) {
                this.data = data;
                tvSort.setText(data.getName());
                ImageUtils.loadAssort(mContext, data.getImgurl(), ivSort);
            }
        }
    }
}
