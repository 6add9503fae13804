/*
 * Binds a list of Notification objects to rows inflated from notification_row, one row per item.
 * Each bind sets the title and message and attaches a click listener. The listener passes that
 * row's screen and values to NotificationHelper.nextIntent, with the context cast to Activity. The
 * list is held by reference, so changes to it appear only after the adapter is notified.
 */
package com.obvelia.medical.obvelia.notification;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.model.Notification;

import java.util.ArrayList;

/** The notification rows: title and message; a tap opens the notification's screen. */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    Context context;
    ArrayList<Notification> notifications;
    String aes;

    /** notifications may be null: no rows. */
    public MainAdapter(Context context, ArrayList<Notification> notifications, String aes) {
        this.context = context;
        this.notifications = notifications;
        this.aes = aes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.notification_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads by position, so the list must still hold this index. Changing the list without
        // notifying the adapter can break that.
        final Notification notification = notifications.get(position);
        holder.title.setText(notification.getTitle());
        holder.message.setText(notification.getMessage());
        // Each bind sets a new listener that replaces the old one, so a recycled row opens its
        // current notification rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The cast requires context to be an Activity. If it is not, the
                    // ClassCastException is caught and only logged, as is any error from
                    // nextIntent, so the tap does nothing visible.
                    new NotificationHelper().nextIntent(notification.getScreen(), notification.getValues(), (Activity) context, 0, context);
                } catch (Exception e) {
                    Log.d("notification", "" + e);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called on it.
        return notifications == null ? 0 : notifications.size();
    }

    /**
     * Looks up both text views once per holder, so each bind only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, message;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.notification_title);
            message = view.findViewById(R.id.notification_message);
        }
    }
}
