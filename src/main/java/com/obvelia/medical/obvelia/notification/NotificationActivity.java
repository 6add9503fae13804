/*
 * Builds the notifications screen. It sets the layout, places a NotificationFragment loaded with
 * the stored notifications into notification_layout, and then shows the footer.
 */
package com.obvelia.medical.obvelia.notification;

import android.os.Bundle;

import com.obvelia.medical.obvelia.CommonActivity;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseOperationsMain;
import com.obvelia.medical.obvelia.FooterHelper;
import com.obvelia.medical.obvelia.R;

/** The notifications screen: NotificationFragment with the stored list, refreshed from the server, and the footer. */
public class NotificationActivity extends CommonActivity {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the transaction, because replace needs the
        // notification_layout container to exist.
        setContentView(getLayoutResourceId());
        NotificationFragment notificationFragment = new NotificationFragment();
        // These fields are set before commit, so they are already in place when the fragment's
        // lifecycle reads them.
        notificationFragment.notifications = new DatabaseOperationsMain().getNotifications();
        notificationFragment.isBackground = true;
        // replace removes any fragment already in the container rather than adding a second one on
        // top.
        getSupportFragmentManager().beginTransaction().replace(R.id.notification_layout, notificationFragment).commit();

        new FooterHelper().showFooter(this);
    }
}
