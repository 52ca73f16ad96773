/*
 * Shows blog-type categories in a RecyclerView, each as an icon and a name, and launches a screen
 * for the tapped category. Icons for the "农需" entry and the service station or center entries come
 * from local resources; the rest are loaded from each item's image URL. Unless is_All is set, at
 * most four items are shown; with it set, every item is shown and a tap also finishes the hosting
 * activity. keytype and keyid should be set through their setters before any tap, because the
 * intents read them at click time.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ActivityCitySortShow;
import com.welvatro.yjnh.activity.AgriculturalDemandActivity;
import com.welvatro.yjnh.activity.ServiceBaseActivity;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class CityTypeAdapter extends BaseRecycleAdapter <BlogType>{
    private List<BlogType> types = new ArrayList<>();
    private boolean is_All = false;
    private Context mContext;
    private String keytype;
    private String keyid;
    /**
     * Kept by its setter, while the intent below sends the tapped item's own name as typename.
     */
    private String typename;
    public CityTypeAdapter(Context mContext ,List<BlogType> data) {
        super(data);
        types = data;

        this.mContext = mContext;
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setIs_All(boolean is_All) {
        this.is_All = is_All;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        if("农需".equals(datas.get(position).getName())){
            ((ImageView)holder.getView(R.id.item_horizontal_list_image)).setImageResource(R.mipmap.icon_nongxu);
        }else if(mContext.getResources().getString(R.string.service_station).equals(datas.get(position).getName())||
                mContext.getResources().getString(R.string.service_center).equals(datas.get(position).getName())){
            ((ImageView)holder.getView(R.id.item_horizontal_list_image)).setImageResource(R.mipmap.icon_fuwuzhan_station);
        } else {
            ImageUtils.loadBigImage(BaseApplication.getInstance(), datas.get(position).getImgurl(), ((ImageView)holder.getView(R.id.item_horizontal_list_image)));
        }
        ((TextView)holder.getView(R.id.item_horizontal_list_text)).setText(datas.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An entry counts as a built-in shortcut only when it has no id and its name
                // matches. A matching name that does have an id falls through to the generic
                // category screen.
                if(TextUtils.isEmpty(datas.get(position).getId())&&"农需".equals(datas.get(position).getName())) {
                    Intent intent = new Intent(mContext, AgriculturalDemandActivity.class);
                    mContext.startActivity(intent);
                }else if (TextUtils.isEmpty(datas.get(position).getId())&&(mContext.getResources().getString(R.string.service_station).equals(datas.get(position).getName())||
                        mContext.getResources().getString(R.string.service_center).equals(datas.get(position).getName()))){
                    Intent intent = new Intent(mContext, ServiceBaseActivity.class);
                    // keytype "10" maps to "16"; any other value, including null, maps to "17".
                    intent.putExtra("keytype",  "10".equals(keytype) ? "16" : "17");
                    mContext.startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, ActivityCitySortShow.class);
                    intent.putExtra("keytype", keytype);
                    intent.putExtra("keyid", keyid);
                    intent.putExtra("typeid", datas.get(position).getId());
                    intent.putExtra("typename", datas.get(position).getName());
                    mContext.startActivity(intent);
                }
                // The context must be a BaseActivity when is_All is set, or this cast throws.
                if (is_All){
                    ((BaseActivity)mContext).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, seven types show four, or all seven with is_All. The count comes from
        // types, the list passed to the constructor.
        return is_All ? types.size(): ( types.size() <= 4 ? types.size() : 4);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_city_type;
    }
}
