/*
 * Binds repayment-way options into rows of a generic recycler adapter. bindData reads the
 * inherited datas list by position, builds a label from the date type and fee type, and for daily
 * ways also shows a return ratio. item_repayment_type supplies the row views.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.widget.TextView;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.RepaymentWay;

import java.util.ArrayList;

public class RepayMentWayAdapter extends BaseRecycleAdapter<RepaymentWay> {

    private Context mContext;

    public RepayMentWayAdapter(Context mContext,ArrayList<RepaymentWay> datas) {
        super(datas);
        this.mContext = mContext;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        RepaymentWay way = datas.get(position);
        String content;
        // date_type "1" means an automatic daily way; any other value is shown as monthly manual,
        // and its ratio text is cleared for recycled rows.
        if ("1".equals(way.getDate_type())){
            if ("1".equals(way.getFee_type())){
                content = "现金-按天自动";
            }else{
                content = "粮票-按天自动";
            }
            // Stays 1 when return_percent is missing or not a number, so the ratio then reads 1/1.
            float percent = 1f;
            try{
                percent = Float.parseFloat(way.getReturn_percent());
            }catch (Exception e){

            }
            // Shows the reciprocal cut down to an int: 0.25 gives 1/4, and 0.3 gives 1/3 because
            // 3.33 truncates to 3.
            int percentSame = (int) (1f / percent);
            ((TextView) holder.getView(R.id.tv_ratio)).setText("归还比例:1/" + String.valueOf(percentSame));
        }else{
            if ("1".equals(way.getFee_type())){
                content = "现金-按月手动";
            }else{
                content = "粮票-按月手动";
            }
            ((TextView) holder.getView(R.id.tv_ratio)).setText("");
        }

        ((TextView) holder.getView(R.id.tv_recycle)).setText(content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_repayment_type;
    }
}
