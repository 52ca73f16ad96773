/*
 * Adds spacing around items in a two-column RecyclerView layout, where column is decided by the
 * parity of layout position.
 */
package com.welvatro.yjnh.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceRoundItemDecoration extends RecyclerView.ItemDecoration{

    private int verticalSpacing; //每个item上下的间距
    private int horizontalSpacing;  //每个item左右的间距

    public SpaceRoundItemDecoration(int horizontalSpacing,int verticalSpacing){
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the vertical spacing both above and below, so adjacent rows are
        // separated by twice that value.
        outRect.top = verticalSpacing;
        outRect.bottom = verticalSpacing;
        // Even positions count as the left column and get the full spacing on the left and none on
        // the right.
        if(parent.getChildLayoutPosition(view) % 2 == 0){        //左边的item
            outRect.left = horizontalSpacing;
            outRect.right = 0;
        }
        if(parent.getChildLayoutPosition(view) % 2 != 0) { //右边的item
            // Odd positions get half spacing on the left. With spacing 20, the left item gives
            // 20/0 and the right item 10/20, leaving a 10 px gap between the columns.
            outRect.left = (int)(0.5*horizontalSpacing);
            outRect.right = horizontalSpacing;
        }
    }
}
