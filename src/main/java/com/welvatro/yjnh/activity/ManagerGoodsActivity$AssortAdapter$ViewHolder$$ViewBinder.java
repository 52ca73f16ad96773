/*
 * Finds the tv_assort view in a row's source view and stores it in an AssortAdapter ViewHolder.
 * unbind clears that field again.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class ManagerGoodsActivity$AssortAdapter$ViewHolder$$ViewBinder<T extends com.welvatro.yjnh.activity.ManagerGoodsActivity.AssortAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_assort, "field 'tvAssort'");
    target.tvAssort = finder.castView(view, R.id.tv_assort, "field 'tvAssort'");
  }

  @Override
  public void unbind(T target) {
    target.tvAssort = null;
  }
}
