/*
 * Binds merchant cards in a recycler list. Each card loads the merchant's avatar, shows the
 * nickname, and states what share of the price can be paid with food stamps, based on the
 * merchant's max score percent value.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.MerchantModel;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SuperMerchantAdapter  extends BaseRecycleAdapter<MerchantModel> {

    private List<MerchantModel> types = new ArrayList<>();

    private Context mContext;
    public SuperMerchantAdapter(Context mContext,List<MerchantModel> data) {
        super(data);
        types = data;
        this.mContext= mContext;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final int position) {

            ImageUtils.loadBigImage(BaseApplication.getInstance(),datas.get(position).getAvatar(), (ImageView) holder.getView(R.id.iv_merchant));
            ((TextView)holder.getView(R.id.tv_name)).setText(datas.get(position).getNickname());
            // A failed parse, such as from null or "5.5", leaves the value at 0 so binding never
            // throws. The value is multiplied by 10 for display, so "5" shows as "可用50%粮票抵现".
            int score = 0;
        try{
            score =Integer.parseInt(datas.get(position).getMax_score_percent());
        }catch (Exception e){
            // 解析失败时按0处理
        }
            ((TextView)holder.getView(R.id.tv_money)).setText("可用"+(score*10) +"%粮票抵现");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return datas==null? 0:datas.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_super_merchant;
    }
}
