/*
 * Generated ButterKnife binder for the popup grid's row holder. ButterKnife.bind in the holder's
 * constructor calls bind, which looks up the label and image views by id with findRequiredView, so
 * a missing view fails at bind time, and casts them into the holder's fields. unbind sets both
 * fields back to null.
 */
package com.welvatro.yjnh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class LkActivity$AssortAdapter$ViewHolder$$ViewBinder<T extends LkActivity.AssortAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_assort, "field 'tvAssort'");
    target.tvAssort = finder.castView(view, R.id.tv_assort, "field 'tvAssort'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
  }

  @Override
  public void unbind(T target) {
    target.tvAssort = null;
    target.iv_avatar = null;
  }
}
