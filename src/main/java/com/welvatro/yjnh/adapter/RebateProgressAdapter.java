/*
 * Lists rebate payout stages, one row per RebateProgress, showing the stage number, the date range
 * and a button-like text view whose text, look and enabled state follow the stage's flags. getView
 * reuses rows through a ViewHolder kept in the row tag and calls setData on every bind. setData
 * stores the stage under R.id.TAG on the button, and the adapter's single onClick reads it back
 * and passes it to the listener set through setListener. A returned stage's node icon depends on
 * the next stage's return flag, so a row is not styled from its own data alone.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.RebateProgress;

import java.util.ArrayList;

public class RebateProgressAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private ArrayList<RebateProgress> rebateProgresses;
    /**
     * Stays null until setListener is called, and onClick then ignores taps.
     */
    private OnItemClickListener listener;

    public RebateProgressAdapter(Context mContext, ArrayList<RebateProgress> rebateProgresses) {
        super(mContext);
        this.mContext = mContext;
        this.rebateProgresses = rebateProgresses;
    }

    @Override
    public int getCount() {
        return rebateProgresses.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rebate_progress, null);
            holder = new ViewHolder(convertView);
            // The adapter is attached once per inflated row; the stage to report is read from the
            // view tag at click time, so recycled rows need no new listener.
            holder.rebate_liangpiao_tv.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RebateProgress rebateProgress = rebateProgresses.get(position);
        setData(position, holder, rebateProgress);
        return convertView;
    }

    public void setData(int position, ViewHolder holder, RebateProgress rebateProgress) {
        holder.rebate_liangpiao_tv.setText(rebateProgress.getReturn_score());
        holder.rebate_progress_date_tv.setText(rebateProgress.getStartdate()+"至"+rebateProgress.getReturndate());
        // The label counts from one: position 0 reads as stage 1, position 2 as stage 3.
        holder.rebate_time_tv.setText("第"+String.valueOf(position+1)+"次分红");
        // returnflag "1" marks a stage already paid out; otherwise gainflag "1" selects the
        // claimable style and any other value the not-yet-claimable one.
        if ("1".equals(rebateProgress.getReturnflag())) {
            // 说明已经领取过了
            if(position+1 < rebateProgresses.size()){
                // A returned stage gets tag_dqxhdpi when the next stage has returnflag "0", and
                // tag_greexhdpi otherwise; the bounds check above skips the last row, which has no
                // next stage.
                if("0".equals(rebateProgresses.get(position+1).getReturnflag())){
                    holder.rebate_node_iv.setImageResource(R.mipmap.tag_dqxhdpi);
                }else{
                    holder.rebate_node_iv.setImageResource(R.mipmap.tag_greexhdpi);
                }

            }

            holder.rebate_liangpiao_tv.setText(rebateProgress.getReturn_score());
            Drawable dw = mContext.getResources().getDrawable(R.mipmap.icon_lpxhdpi);
            // setCompoundDrawables draws nothing without bounds, so the icon is first sized to its
            // minimum width and height.
            dw.setBounds(0,0,dw.getMinimumWidth(),dw.getMinimumHeight());
            holder.rebate_liangpiao_tv.setCompoundDrawables(dw,null,null,null);
            holder.rebate_liangpiao_tv.setBackgroundResource(R.color.white);
            holder.rebate_liangpiao_tv.setTextColor(mContext.getResources().getColor(R.color.black));
            // Both flags are switched back on in the claimable branch, which matters because a
            // recycled row may have been a returned stage before.
            holder.rebate_liangpiao_tv.setClickable(false);
            holder.rebate_liangpiao_tv.setEnabled(false);
            holder.rebate_time_tv.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            // 未领取
            if ("1".equals(rebateProgresses.get(position).getGainflag())) {
                // 可以领取
                holder.rebate_node_iv.setImageResource(R.mipmap.tag_grayxhdpi);
                // Clears the icon a recycled returned-stage row may still carry.
                holder.rebate_liangpiao_tv.setCompoundDrawables(null, null, null, null);
                holder.rebate_liangpiao_tv.setText("立即获取");
                holder.rebate_liangpiao_tv.setClickable (true);
                holder.rebate_liangpiao_tv.setEnabled(true);
                holder.rebate_liangpiao_tv.setBackgroundResource(R.drawable.shape_btn_robate_enable);
                holder.rebate_time_tv.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                // 不能领取
                holder.rebate_node_iv.setImageResource(R.mipmap.tag_grayxhdpi);
                holder.rebate_liangpiao_tv.setCompoundDrawables(null, null, null, null);
                holder.rebate_liangpiao_tv.setText("消费后获取");
                // Disabling the view is enough to stop taps from reaching onClick.
                holder.rebate_liangpiao_tv.setEnabled(false);
                holder.rebate_liangpiao_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.rebate_liangpiao_tv.setBackgroundResource(R.drawable.shape_btn_robate_enable);

                holder.rebate_time_tv.setTextColor(mContext.getResources().getColor(R.color.text_grey));
            }

        }
        // The tag is reset on every bind so a recycled button reports the stage it now shows.
        holder.rebate_liangpiao_tv.setTag(R.id.TAG,rebateProgress);


    }


    @Override
    public void onClick(View v) {
        // Gets the stage stored by setData, and calls back only when both the stage and a listener
        // are present.
        RebateProgress rebateProgress = (RebateProgress) v.getTag(R.id.TAG);
        if(rebateProgress!=null&&listener!=null){
            listener.onClick(rebateProgress);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
         void onClick(RebateProgress rebateProgress);
    }


    /**
     * Holds the four row views, looked up once per inflated row and kept on the row via setTag.
     */
    static class ViewHolder {
        TextView rebate_time_tv;
        TextView rebate_progress_date_tv;
        TextView rebate_liangpiao_tv;
        ImageView rebate_node_iv;

        public ViewHolder(View convertView) {
            rebate_time_tv = (TextView) convertView.findViewById(R.id.rebate_time_tv);
            rebate_progress_date_tv = (TextView) convertView.findViewById(R.id.rebate_progress_date_tv);
            rebate_liangpiao_tv = (TextView) convertView.findViewById(R.id.rebate_liangpiao_tv);
            rebate_node_iv = (ImageView) convertView.findViewById(R.id.rebate_node_iv);
        }
    }
}
