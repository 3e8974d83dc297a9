package co.tallato.widgets.stackview;

import android.view.View;

import javax.inject.Inject;

import co.tallato.helpers.ConfHelper;

/**
 * Holds the view of one stack item. The app component sets confHelper, which holders use to take
 * the organisation's colours.
 */
public class ViewHolder {

    @Inject
    public ConfHelper confHelper;

    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
