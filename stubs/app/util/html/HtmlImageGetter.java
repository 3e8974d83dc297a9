package app.util.html;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Stand-in for the trip-planner library's HTML image getter (outside code, not served): images of
 * note texts name drawables of the app ("haf_..."); others are left out.
 */
public class HtmlImageGetter implements Html.ImageGetter {
    private final Context context;

    public HtmlImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id = context.getResources().getIdentifier(source, "drawable", context.getPackageName());
        if (id == 0) return null;
        Drawable d = context.getResources().getDrawable(id, context.getTheme());
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }
}
