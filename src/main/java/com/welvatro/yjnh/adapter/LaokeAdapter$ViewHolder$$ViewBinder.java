/*
 * ButterKnife binder for `LaokeAdapter.ViewHolder`. `bind` finds ten child views of the row by
 * resource id and stores each one, cast to its field type, in the matching holder field. `unbind`
 * clears the same ten fields so the holder no longer refers to the row's views.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.view.ImageGridView;

public class LaokeAdapter$ViewHolder$$ViewBinder<T extends LaokeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup is required, so a missing view makes ButterKnife fail, with the quoted field
		// description in its message, before any later field is set.
		view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
		target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
		target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
		view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
		target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
		view = finder.findRequiredView(source, R.id.tv_del, "field 'tvDel'");
		target.tvDel = finder.castView(view, R.id.tv_del, "field 'tvDel'");
		view = finder.findRequiredView(source, R.id.iv_zhiding, "field 'ivZhiding'");
		target.ivZhiding = finder.castView(view, R.id.iv_zhiding, "field 'ivZhiding'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
		target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
		view = finder.findRequiredView(source, R.id.image_grid, "field 'imageGrid'");
		target.imageGrid = finder.castView(view, R.id.image_grid, "field 'imageGrid'");
		view = finder.findRequiredView(source, R.id.tv_zan, "field 'tvZan'");
		target.tvZan = finder.castView(view, R.id.tv_zan, "field 'tvZan'");
		view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
		target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
	}

	@Override
	public void unbind(T target) {
		// Nulling every field mirrors `bind` one for one, so adding a field means changing both
		// methods.
		target.ivAvatar = null;
		target.tvName = null;
		target.tvDate = null;
		target.tvDel = null;
		target.ivZhiding = null;
		target.tvTitle = null;
		target.tvContent = null;
		target.imageGrid = null;
		target.tvZan = null;
		target.tvComment = null;
	}
}
