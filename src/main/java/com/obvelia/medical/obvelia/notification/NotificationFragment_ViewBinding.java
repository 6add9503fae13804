/*
 * Sets NotificationFragment's recyclerViewMain from the given view in the constructor and clears
 * it in unbind. The constructor needs a view that already contains recycler_view.
 */
package com.obvelia.medical.obvelia.notification;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/** Assigns NotificationFragment's list by id. */
public class NotificationFragment_ViewBinding implements Unbinder {
    private NotificationFragment target;

    public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView,
        // and names the field in its message.
        target.recyclerViewMain = Utils.findRequiredViewAsType(source, com.obvelia.surgery.R.id.recycler_view, "field 'recyclerViewMain'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NotificationFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the field to null drops the fragment's reference to the old view.
        target.recyclerViewMain = null;
    }
}
