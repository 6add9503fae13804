package com.obvelia.medical.obvelia.notification;

import android.os.Bundle;
import android.widget.TextView;

import com.obvelia.medical.obvelia.CommonActivity;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseOperationsMain;
import com.obvelia.medical.obvelia.FooterHelper;
import com.obvelia.medical.obvelia.Helper.HelperUtil;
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
        setContentView(getLayoutResourceId());
        NotificationFragment notificationFragment = new NotificationFragment();
        notificationFragment.stringArrayListHashMap = new DatabaseOperationsMain().getNotifications();
        notificationFragment.isBackground = true;
        getSupportFragmentManager().beginTransaction().replace(R.id.notification_layout, notificationFragment).commit();

        for (int icon : new int[]{R.id.footer_layout_home_image_view, R.id.footer_layout_home_prepare_view_image_view,
                R.id.footer_layout_live_classes_image_view, R.id.footer_layout_profile_image_view}) {
            new HelperUtil().setTypeFace(this, (TextView) findViewById(icon));
        }
        new FooterHelper().listenFooterControls(findViewById(R.id.footer_layout_home_image_view_linear),
                findViewById(R.id.footer_layout_home_prepare_view_linear),
                findViewById(R.id.footer_layout_live_classes_view_linear),
                findViewById(R.id.footer_layout_profile_image_view_linear), getApplicationContext());
    }
}
