/*
 * Feeds rows of image thumbnails, optionally followed by an add tile, from a list of ImgItemsBean.
 * getCount sizes the list from images, showAdd and maxCount. getView inflates a row, binds it
 * through a ViewHolder and lets setDatas decide whether the position is an image or the add tile.
 * Taps on the picture or the delete icon go to the OnImageClickListener with the row position,
 * because the adapter never changes images itself.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 可添加图片的适配器
 */
public class AddImageAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ImgItemsBean> images;
    private OnImageClickListener clickListener;
    /**
     * Default true; when false, every image row hides its delete icon.
     */
    private boolean showDelete = true;
    private boolean showAdd = true;
    /**
     * Cap on the number of rows, with the add tile counted.
     */
    private int maxCount = 4;


    public AddImageAdapter(Context mContext, ArrayList<ImgItemsBean> images) {
        this.mContext = mContext;
        this.images = images;
    }

    public void setImages(ArrayList<ImgItemsBean> images) {
        this.images = images;
    }

    public void setImageClickListener(OnImageClickListener listener) {
        this.clickListener = listener;
    }

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    @Override
    public int getCount() {
       // Count is the images plus one add tile, clipped to maxCount: with 2 images, showAdd and
       // maxCount 4 it is 3; with 4 images it is 5, clipped to 4, which leaves no room for the
       // tile.
       int count = images.size();
        if (showAdd){
            count++;
        }
        if (count > maxCount){
            count = maxCount;
        }
        return count;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The recycled view is ignored; a new row is inflated and bound on each call.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_add_image, null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        setDatas(holder, position);
        return view;
    }

    private void setDatas(ViewHolder holder, final int position) {

        // The add tile sits at position images.size() and only appears while there are fewer
        // images than maxCount, which matches the clipping in getCount.
        if (showAdd && position == images.size() && images.size() < maxCount ) {
            holder.ivContent.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.ivContent.setImageResource(R.mipmap.tag_add_artical);
            // 添加按钮隐藏删除图标
            holder.ivDelete.setVisibility(View.GONE);
        } else {
            holder.ivContent.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = images.get(position).getImgurl();
            // Paths starting with http load as remote thumbnails; anything else loads as a local
            // file path.
            if (path.startsWith("http")) {
                ImageUtils.loadSmalImage(mContext, path, holder.ivContent);
            } else {
                ImageUtils.loadLocalImage(mContext, path, holder.ivContent);
            }
            if (showDelete){
                holder.ivDelete.setVisibility(View.VISIBLE);
            }else{
                holder.ivDelete.setVisibility(View.GONE);
            }
        }

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onDeleteClickListener(position, images.get(position));
                }
            }
        });

        holder.ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // For the add tile this fires with position equal to images.size(), which lets
                    // the listener tell an add tap from an image tap.
                    clickListener.onImageClickListener(position);
                }
            }
        });
    }


    public interface OnImageClickListener {
        void onDeleteClickListener(int position, ImgItemsBean itemsBean);

        void onImageClickListener(int position);
    }

    static class ViewHolder {
        @Bind(R.id.iv_content)
        ImageView ivContent;
        @Bind(R.id.iv_delete)
        ImageView ivDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
