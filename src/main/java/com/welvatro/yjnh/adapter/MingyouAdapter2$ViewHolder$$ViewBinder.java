/*
 * Finds the six views of a MingyouAdapter2 holder by id, stores them in its fields, and clears
 * them all on unbind. Three ids differ from the field names: iv_goods fills ivBkg, tv_yishou fills
 * tvSales and tv_liangpiao fills tvCash.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class MingyouAdapter2$ViewHolder$$ViewBinder<T extends MingyouAdapter2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the row lacks the id, and
    // castView fails the same way when the view's type doesn't match the field.
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'ivBkg'");
    target.ivBkg = finder.castView(view, R.id.iv_goods, "field 'ivBkg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_yishou, "field 'tvSales'");
    target.tvSales = finder.castView(view, R.id.tv_yishou, "field 'tvSales'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tvPriceOld'");
    target.tvPriceOld = finder.castView(view, R.id.tv_old_price, "field 'tvPriceOld'");
    view = finder.findRequiredView(source, R.id.tv_liangpiao, "field 'tvCash'");
    target.tvCash = finder.castView(view, R.id.tv_liangpiao, "field 'tvCash'");
  }

  @Override public void unbind(final T target) {
    target.ivBkg = null;
    target.tvName = null;
    target.tvSales = null;
    target.tvPrice = null;
    target.tvPriceOld = null;
    target.tvCash = null;
  }
}
