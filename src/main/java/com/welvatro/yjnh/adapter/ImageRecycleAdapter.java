/*
 * Shows reply images in a RecyclerView built on `BaseRecycleAdapter`, using the `item_reply_img`
 * layout, and reports a tapped image's index to an optional listener. Each bind loads the image's
 * large URL into the row's `CusImageView`, sets that view's ratio to 1.3, and attaches a click
 * handler.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.view.View;

import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.CusImageView;

import java.util.List;

public class ImageRecycleAdapter extends BaseRecycleAdapter<ImgItemsBean> {

    private Context mContext;

    public ImageRecycleAdapter(Context mContext , List<ImgItemsBean> datas) {
        super(datas);
        this.mContext = mContext;
    }

    public interface OnImageClickListener {

        void onImageClickListener(int position);

    }

    private OnImageClickListener onImageClickListener;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener){
         this.onImageClickListener = onImageClickListener;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        // The image loader is given the application context, not the stored `mContext`.
        ImageUtils.loadBigImage(BaseApplication.getInstance(),datas.get(position).getImgurl(), (CusImageView) holder.getView(R.id.iv_img));
        ((CusImageView) holder.getView(R.id.iv_img)).setRatio(1.3f);
        ((CusImageView) holder.getView(R.id.iv_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `position` is the index captured when the row was bound. With no listener set,
                // the tap does nothing.
                if(onImageClickListener!=null)onImageClickListener.onImageClickListener(position);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_reply_img;
    }
}
