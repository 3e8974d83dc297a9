/*
 * Reserves a strip below every item through getItemOffsets, then draws the dots into that strip in
 * onDrawOver, after the items themselves are drawn. The dots are spaced by gap and centred
 * horizontally across the parent.
 */
package com.dorrono.ecsdk.ui.utility;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of dots under a horizontal list, one per item, the first visible item's dot filled.
 */
public class CirclePageIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * Sizes are given in dp and turned into pixels with the system display density.
     */
    private final float density = Resources.getSystem().getDisplayMetrics().density;
    private final float radius = 3 * density;
    private final float gap = 8 * density;
    private final int height = (int) (16 * density);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicatorDecoration() {
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null || adapter.getItemCount() < 2) {
            return;
        }
        int count = adapter.getItemCount();
        // With 3 items and density 2, gap is 16 and width is 32; a 320 px wide parent gives x =
        // 144, so the dots sit at 144, 160 and 176.
        float width = (count - 1) * gap;
        float x = (parent.getWidth() - width) / 2f;
        // Centres the dots vertically in the reserved strip.
        float y = parent.getHeight() - height / 2f;
        int active = 0;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // findFirstVisibleItemPosition returns -1 when nothing is visible, so the value is
            // clamped to the first dot.
            active = Math.max(0, ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition());
        }
        for (int i = 0; i < count; i++) {
            paint.setColor(i == active ? Color.WHITE : Color.argb(110, 255, 255, 255));
            canvas.drawCircle(x + i * gap, y, radius, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Applies even when no dots are drawn, so the strip is always reserved.
        outRect.bottom = height;
    }
}
