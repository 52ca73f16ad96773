/*
 * Generated ButterKnife binder that copies the item views of one travel-note list row into the
 * fields of the adapter's row holder, and clears those fields again on unbind. Each view is looked
 * up by its resource id and then cast to the field's type.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

/**
 * The type bound lets a subclass of the holder reuse this binder, because it only writes the
 * fields declared in the holder itself.
 */
public class YoujiListAdapter$ViewHolder$$ViewBinder<T extends YoujiListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout. The quoted field
    // name is used only in that error message.
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'iv_goods'");
    target.iv_goods = finder.castView(view, R.id.iv_goods, "field 'iv_goods'");
    view = finder.findRequiredView(source, R.id.tv_flag, "field 'tv_flag'");
    target.tv_flag = finder.castView(view, R.id.tv_flag, "field 'tv_flag'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_yishou, "field 'tv_yishou'");
    target.tv_yishou = finder.castView(view, R.id.tv_yishou, "field 'tv_yishou'");
    // divLine is declared as a plain View, so no castView step is needed here.
    view = finder.findRequiredView(source, R.id.div_line, "field 'divLine'");
    target.divLine = view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tv_old_price'");
    target.tv_old_price = finder.castView(view, R.id.tv_old_price, "field 'tv_old_price'");
    view = finder.findRequiredView(source, R.id.tv_liangpiao, "field 'tv_liangpiao'");
    target.tv_liangpiao = finder.castView(view, R.id.tv_liangpiao, "field 'tv_liangpiao'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    view = finder.findRequiredView(source, R.id.tv_batch_price, "field 'tv_batch_price'");
    target.tv_batch_price = finder.castView(view, R.id.tv_batch_price, "field 'tv_batch_price'");
  }

  /**
   * Setting each field to null drops the holder's references to the row's views, so they are not
   * kept alive after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.iv_goods = null;
    target.tv_flag = null;
    target.tv_name = null;
    target.tv_yishou = null;
    target.divLine = null;
    target.tv_price = null;
    target.tv_old_price = null;
    target.tv_liangpiao = null;
    target.tv_distance = null;
    target.tv_batch_price = null;
  }
}
