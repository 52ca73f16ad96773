/*
 * Binds the seven views of CustomizeDetailAdapter.ViewHolder4 from a row through ButterKnife and
 * clears them again in unbind. Each lookup in bind pairs findRequiredView with castView. A missing
 * id or a view of the wrong type therefore ends binding with an exception that carries the quoted
 * field description.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.view.ImageGridView;

public class CustomizeDetailAdapter$ViewHolder4$$ViewBinder<T extends CustomizeDetailAdapter.ViewHolder4> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each pair touches only its own field, so the order of lookups is free. A new view needs
        // one more findRequiredView and castView pair here and a matching null in unbind.
        view = finder.findRequiredView(source, R.id.tv_release_date, "field 'tvReleaseDate'");
        target.tvReleaseDate = finder.castView(view, R.id.tv_release_date, "field 'tvReleaseDate'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.image_grid, "field 'imageGrid'");
        target.imageGrid = finder.castView(view, R.id.image_grid, "field 'imageGrid'");
        view = finder.findRequiredView(source, R.id.tv_zan_count, "field 'tvZanCount'");
        target.tvZanCount = finder.castView(view, R.id.tv_zan_count, "field 'tvZanCount'");
        view = finder.findRequiredView(source, R.id.layout_zan, "field 'layoutZan'");
        target.layoutZan = finder.castView(view, R.id.layout_zan, "field 'layoutZan'");
        view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
        target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
        view = finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
        target.layoutComment = finder.castView(view, R.id.layout_comment, "field 'layoutComment'");
    }

    @Override
    public void unbind(T target) {
        // Resets exactly the fields set in bind, so after unbind the holder keeps no views and
        // must be bound again before use.
        target.tvReleaseDate = null;
        target.tvContent = null;
        target.imageGrid = null;
        target.tvZanCount = null;
        target.layoutZan = null;
        target.tvCommentCount = null;
        target.layoutComment = null;
    }
}
