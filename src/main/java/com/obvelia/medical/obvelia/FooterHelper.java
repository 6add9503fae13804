/*
 * Wires a screen's footer so that each of its four tabs starts its own screen. showFooter first
 * gives the four icon views the icon font through HelperUtil. It then looks up the four tab
 * layouts and passes them, with the application context, to listenFooterControls.
 * listenFooterControls calls listen once per tab, and listen attaches a click listener that starts
 * the tab's activity class in a new task.
 */
package com.obvelia.medical.obvelia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelia.medical.obvelia.Helper.HelperUtil;

import com.obvelia.medical.obvelia.notification.NotificationActivity;
import com.obvelia.medical.obvelia.prepare.Prepare_Activity;

/** The footer's four tabs: home, prepare, notifications and More (profile). */
public class FooterHelper {

    /** context may be the application's, so each screen starts in a new task. */
    public void listenFooterControls(LinearLayout home, LinearLayout prepare, LinearLayout notification, LinearLayout profile, final Context context) {
        // The argument order sets the mapping of tabs to screens: home opens MainActivity, prepare
        // opens Prepare_Activity, notification opens NotificationActivity and profile opens
        // Activity_more.
        listen(home, MainActivity.class, context);
        listen(prepare, Prepare_Activity.class, context);
        listen(notification, NotificationActivity.class, context);
        listen(profile, Activity_more.class, context);
    }

    /** The included footer of a screen: its icons in Font Awesome and its four tabs. */
    public void showFooter(Activity activity) {
        for (int icon : new int[]{R.id.footer_layout_home_image_view, R.id.footer_layout_home_prepare_view_image_view,
                R.id.footer_layout_live_classes_image_view, R.id.footer_layout_profile_image_view}) {
            // Each icon id must name a TextView in the current layout, or the cast fails; a
            // missing id gives null, and setTypeFace then fails on it.
            new HelperUtil().setTypeFace(activity, (TextView) activity.findViewById(icon));
        }
        // The notifications tab is the layout with the live_classes id. These four ids must be in
        // the activity's layout, because listen calls setOnClickListener on each one and a null
        // tab throws.
        listenFooterControls(activity.findViewById(R.id.footer_layout_home_image_view_linear),
                activity.findViewById(R.id.footer_layout_home_prepare_view_linear),
                activity.findViewById(R.id.footer_layout_live_classes_view_linear),
                activity.findViewById(R.id.footer_layout_profile_image_view_linear), activity.getApplicationContext());
    }

    /**
     * Each tap builds a fresh Intent, so repeated taps can start further copies of the screen.
     */
    private void listen(LinearLayout tab, final Class<?> screen, final Context context) {
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, screen);
                // Starting an activity from a non-Activity context, such as the application
                // context passed by showFooter, requires FLAG_ACTIVITY_NEW_TASK; without it
                // startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
