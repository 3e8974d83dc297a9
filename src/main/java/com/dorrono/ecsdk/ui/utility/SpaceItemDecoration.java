package com.dorrono.ecsdk.ui.utility;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps between the items of a horizontal list; with includeEdges also before the first
 * item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean includeEdges;

    public SpaceItemDecoration(int space, boolean includeEdges) {
        this.space = space;
        this.includeEdges = includeEdges;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.right = space;
        if (includeEdges && position == 0) {
            outRect.left = space;
        }
    }
}
