/*
 * Lists notices as rows with an avatar, an unread dot, a nickname, a date and parsed message
 * content. An empty list still produces a single row of view type -1 that shows the "暂无消息记录"
 * placeholder. Click and long-click listeners are attached once when a row holder is created. They
 * read the position stored by the most recent setData, and they forward that position to an
 * optional OnNoticeClickListener.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Notice;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

/**消息广播Adapter
 */
public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<Notice> datas;
    private OnNoticeClickListener itemClickListener;

    public NoticeAdapter(Context context, ArrayList<Notice> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    /**
     * Both callbacks receive the index into datas that was stored when the row was last bound.
     */
    public interface OnNoticeClickListener{
        void onClickListener(int position);
        void onLongClickListener(int position);
    }

    public void setItemClickListener(OnNoticeClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View type -1 comes from getItemViewType only when datas is empty, so the empty layout is
        // inflated for that one placeholder row.
        if (viewType == -1) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty_base,parent,false);
            holder = new EmptyViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_notice,parent,false);
            holder = new ViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof checks make each branch touch only the matching holder type. An empty
        // list fills the placeholder text, and a non-empty list binds a notice row.
        if (datas.size() == 0) {
            if (holder instanceof EmptyViewHolder) {
                ((EmptyViewHolder) holder).tvEmtpy.setText("暂无消息记录");
            }
        } else {
            if(holder instanceof ViewHolder){
                ((ViewHolder) holder).setData(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still counts as one item, so the placeholder row is displayed. For
        // example, 0 notices give a count of 1, and 5 notices give 5.
        return datas.size() == 0 ? 1 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return datas.size() == 0 ? -1 : 0;
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through the generated
     * ViewBinder, so they must stay non-private and keep their ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.avatar)
        ImageView ivAvatar;
        @Bind(R.id.point)
        ImageView point;
        @Bind(R.id.nickname)
        TextView nickname;
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.content)
        TextView content;

        /**
         * The field is -1 until setData runs. Both listeners skip the callback while it is -1.
         * After binding, it holds the index from the most recent setData and changes only when the
         * row is bound again.
         */
        int position = -1;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && position != -1) {
                        itemClickListener.onClickListener(position);
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long click builds a two-button HemaButtonDialog. The right button
                    // cancels the dialog and reports the position to onLongClickListener, and the
                    // left button only cancels it.
                    Notice tag = (Notice) v.getTag();
                    HemaButtonDialog phoneDetailsDialog = new HemaButtonDialog(mContext);
                    phoneDetailsDialog.setText("确定要删除该信息？");
                    phoneDetailsDialog.setLeftButtonText("取消");
                    phoneDetailsDialog.setRightButtonText("确定");
                    phoneDetailsDialog
                            .setButtonListener(new HemaButtonDialog.OnButtonListener() {

                                @Override
                                public void onRightButtonClick(
                                        HemaButtonDialog dialog) {
                                    dialog.cancel();
                                    if (itemClickListener != null && position != -1) {
                                        itemClickListener.onLongClickListener(position);
                                    }
                                }

                                @Override
                                public void onLeftButtonClick(
                                        HemaButtonDialog dialog) {
                                    dialog.cancel();
                                }
                            });
                    // Returning true consumes the long press, so it is not also handled as a
                    // normal click.
                    return true;
                }
            });

        }

        public void setData(int position){
            this.position = position;
            Notice data = datas.get(position);
            //设置用户头像
            ImageUtils.loadAvatar(mContext,data.getAvatar(),ivAvatar);
            nickname.setText(data.getNickname());
            date.setText(data.getRegdate());
            //解析textview的内容
            HemaUtil.SetMessageTextView(mContext, content, data.getContent());

            // "2".equals handles a null looktype, which leaves the dot visible. Only a looktype of
            // exactly "2" hides the dot and marks the notice as read.
            if ("2".equals(data.getLooktype())) {
                point.setVisibility(View.GONE);// 已读
            } else {
                point.setVisibility(View.VISIBLE);
            }
        }

    }
}
