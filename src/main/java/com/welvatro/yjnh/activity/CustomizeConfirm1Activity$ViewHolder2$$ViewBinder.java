/*
 * Binds the five views of one extra's row to a ViewHolder2, looking each up by id in the inflated
 * row and casting it to the type the holder declares for that field. unbind clears those fields
 * again, and no click listeners are attached.
 */
package com.welvatro.yjnh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.view.ImageGridView;

public class CustomizeConfirm1Activity$ViewHolder2$$ViewBinder<T extends CustomizeConfirm1Activity.ViewHolder2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bkg, "field 'iv_bkg'");
    target.iv_bkg = finder.castView(view, R.id.iv_bkg, "field 'iv_bkg'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tv_select'");
    target.tv_select = finder.castView(view, R.id.tv_select, "field 'tv_select'");
    // castView fails with this description if image_grid in the row layout cannot be cast to the
    // holder's ImageGridView field.
    view = finder.findRequiredView(source, R.id.image_grid, "field 'imageGridView'");
    target.imageGridView = finder.castView(view, R.id.image_grid, "field 'imageGridView'");
  }

  @Override public void unbind(T target) {
    target.iv_bkg = null;
    target.tvPrice = null;
    target.tvContent = null;
    target.tv_select = null;
    target.imageGridView = null;
  }
}
