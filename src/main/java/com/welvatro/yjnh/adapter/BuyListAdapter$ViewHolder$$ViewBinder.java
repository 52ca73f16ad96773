/*
 * Fills the view fields of BuyListAdapter's row holder from the inflated row and clears them
 * again. bind looks up each id with the finder's findRequiredView, which fails with the given
 * field description when the layout lacks that id. It then casts the view to the field's type.
 * unbind sets all eleven fields back to null so the holder stops referring to the row's views.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.view.TextProgressBar;

public class BuyListAdapter$ViewHolder$$ViewBinder<T extends BuyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Called with the row view as source, in the holder's constructor through ButterKnife.bind. The
   * order of lookups has no effect on the result because each field is set on its own.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'iv_goods'");
    target.iv_goods = (ImageView) finder.castView(view, R.id.iv_goods, "field 'iv_goods'");
    view = finder.findRequiredView(source, R.id.tv_flag, "field 'tv_flag'");
    target.tv_flag = (TextView) finder.castView(view, R.id.tv_flag, "field 'tv_flag'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    // divLine is declared as a plain View, so it is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.div_line, "field 'divLine'");
    target.divLine = view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = (TextView) finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tv_old_price'");
    target.tv_old_price = (TextView) finder.castView(view, R.id.tv_old_price, "field 'tv_old_price'");
    view = finder.findRequiredView(source, R.id.tv_liangpiao, "field 'tv_liangpiao'");
    target.tv_liangpiao = (TextView) finder.castView(view, R.id.tv_liangpiao, "field 'tv_liangpiao'");
    // bar is the app's TextProgressBar, so the row layout must use that class for this id or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.bar, "field 'bar'");
    target.bar = (TextProgressBar) finder.castView(view, R.id.bar, "field 'bar'");
    view = finder.findRequiredView(source, R.id.tv_limit, "field 'tv_limit'");
    target.tv_limit = (TextView) finder.castView(view, R.id.tv_limit, "field 'tv_limit'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = (TextView) finder.castView(view, R.id.tv_num, "field 'tv_num'");
    // The field name mFatLine differs from the id fat_line, and the description string names the
    // field.
    view = finder.findRequiredView(source, R.id.fat_line, "field 'mFatLine'");
    target.mFatLine = view;
  }

  /**
   * Nulls every field that bind set, mFatLine included; the holder's other fields, such as
   * position, are left as they are.
   */
  @Override public void unbind(T target) {
    target.iv_goods = null;
    target.tv_flag = null;
    target.tv_name = null;
    target.divLine = null;
    target.tv_price = null;
    target.tv_old_price = null;
    target.tv_liangpiao = null;
    target.bar = null;
    target.tv_limit = null;
    target.tv_num = null;
    target.mFatLine = null;
  }
}
