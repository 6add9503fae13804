package com.obvelia.medical.obvelia;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.obvelia.medical.obvelia.notification.NotificationActivity;
import com.obvelia.medical.obvelia.prepare.Prepare_Activity;

/** The footer's four tabs: home, prepare, notifications and More (profile). */
public class FooterHelper {

    /** context may be the application's, so each screen starts in a new task. */
    public void listenFooterControls(LinearLayout home, LinearLayout prepare, LinearLayout notification, LinearLayout profile, final Context context) {
        listen(home, MainActivity.class, context);
        listen(prepare, Prepare_Activity.class, context);
        listen(notification, NotificationActivity.class, context);
        listen(profile, Activity_more.class, context);
    }

    private void listen(LinearLayout tab, final Class<?> screen, final Context context) {
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, screen);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
