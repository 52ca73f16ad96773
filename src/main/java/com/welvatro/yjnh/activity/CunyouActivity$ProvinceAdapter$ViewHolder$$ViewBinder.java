/*
 * Wires a province row's three views into its ViewHolder through ButterKnife: bind looks each id
 * up in the row as a required view and stores it in the matching field, and unbind nulls those
 * fields so the holder drops its views.
 */
package com.welvatro.yjnh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class CunyouActivity$ProvinceAdapter$ViewHolder$$ViewBinder<T extends CunyouActivity.ProvinceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_bar, "field 'tabBar'");
    target.tabBar = view;
    view = finder.findRequiredView(source, R.id.iv_assort, "field 'ivAssort'");
    // tabBar is kept as a plain View, so only the image and text views are cast.
    target.ivAssort = finder.castView(view, R.id.iv_assort, "field 'ivAssort'");
    view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince'");
    target.tvProvince = finder.castView(view, R.id.tv_province, "field 'tvProvince'");
  }

  @Override
  public void unbind(T target) {
    target.tabBar = null;
    target.ivAssort = null;
    target.tvProvince = null;
  }
}
