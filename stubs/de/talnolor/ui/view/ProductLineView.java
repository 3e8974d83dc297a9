package de.talnolor.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.data.LineEntry;

/**
 * Stand-in for the trip-planner library's product line view (outside code, not served): the lines
 * of a leg as coloured signs.
 */
public class ProductLineView extends LinearLayout {
    public final List<LineEntry> lines;

    public ProductLineView(Context context, List<LineEntry> lines) {
        super(context);
        this.lines = lines;
        setOrientation(HORIZONTAL);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (LineEntry line : lines) {
            TextView sign = new TextView(context);
            sign.setText(line.getName() + " " + line.getProduct().getName());
            sign.setTextColor(0xFFFFFFFF);
            sign.setBackgroundColor(line.getProduct().getColor());
            sign.setPadding(pad, 0, pad, 0);
            addView(sign);
        }
    }
}
