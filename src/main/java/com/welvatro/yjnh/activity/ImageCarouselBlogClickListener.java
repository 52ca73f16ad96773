/*
 * Opens the full-screen image viewer for a tapped carousel item. It passes a list of Img built, in
 * order, from every item's large image URL, so the viewer can page through all of them.
 */
package com.welvatro.yjnh.activity;

import android.content.Context;
import android.content.Intent;

import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.view.ImageCarouselBanner;

import java.util.ArrayList;

public class ImageCarouselBlogClickListener implements ImageCarouselBanner.ImageCarouselListener {
    private ArrayList<ImgItemsBean> mDatas;
    private Context mContext;

    public ImageCarouselBlogClickListener(Context context, ArrayList<ImgItemsBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public void onItemClickListener(int index) {
        ArrayList<Img> imgs = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            Img img = new Img(mDatas.get(i).getImgurlbig());
            imgs.add(img);
        }
        Intent intent = new Intent();
        intent.setClass(mContext, ShowLargeImageActivity.class);
        intent.putExtra("imgs", imgs);
        // The viewer receives a one-based position: tapping the first item (index 0) sends 1.
        intent.putExtra("position", index + 1);
        mContext.startActivity(intent);
    }
}
