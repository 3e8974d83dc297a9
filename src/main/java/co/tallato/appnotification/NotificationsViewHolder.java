/*
 * Holds the views of one notification row in a RecyclerView list: the row's container layout and
 * its title and teaser text views.
 */
package co.tallato.appnotification;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.tallato.R;

public class NotificationsViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.ll_notification_item)
    public LinearLayout linearLayoutNotificationItem;
    @BindView(R.id.notification_title)
    public TextView notificationTitle;
    @BindView(R.id.notification_teaser)
    public TextView notificationTeaser;



    public NotificationsViewHolder(View view) {
        super(view);
        // ButterKnife looks up each annotated id in the row view and assigns it to the matching
        // field. A missing id makes binding fail here.
        ButterKnife.bind(this, view);


    }
}
