/*
 * Connects BonusGradeAdapter.ViewHolder's amount text and its background container to views found
 * by id inside source, failing with an error naming the field when either is absent. unbind nulls
 * both fields again.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

public class BonusGradeAdapter$ViewHolder$$ViewBinder<T extends BonusGradeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.layout_bonus, "field 'layoutBonus'");
    target.layoutBonus = finder.castView(view, R.id.layout_bonus, "field 'layoutBonus'");
  }

  @Override
  public void unbind(T target) {
    // Drops both view references once the row is no longer bound.
    target.tvMoney = null;
    target.layoutBonus = null;
  }
}
