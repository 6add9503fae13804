/*
 * Gives Activity_more its footer tabs, their icon texts, four footer rows, a progress bar and two
 * colours, all looked up by id in one view tree. The constructor fills the activity's fields, and
 * unbind() empties them again once. The first constructor searches the window's decor view, so the
 * activity must have set its content view before the binding is built.
 * Utils.findRequiredViewAsType throws when an id is absent or has the wrong type, so every listed
 * view must exist in the layout.
 */
package com.obvelia.medical.obvelia;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/** Assigns Activity_more's footer views, progress bar and two colours by id. */
public class Activity_more_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set to null in unbind(), which makes a second unbind()
     * throw.
     */
    private Activity_more target;

    /**
     * Searches the whole window, so it works only after setContentView; before that the required
     * lookups fail.
     */
    public Activity_more_ViewBinding(Activity_more target) {
        this(target, target.getWindow().getDecorView());
    }

    public Activity_more_ViewBinding(Activity_more target, View source) {
        this.target = target;

        // Each field gets the view with the id on its line, whatever the field's name suggests, so
        // a renamed id must be changed here and in the layout.
        target.homeTab = Utils.findRequiredViewAsType(source, R.id.footer_layout_home, "field 'homeTab'", TextView.class);
        target.prepareTab = Utils.findRequiredViewAsType(source, R.id.footer_layout_prepare, "field 'prepareTab'", TextView.class);
        target.notificationTab = Utils.findRequiredViewAsType(source, R.id.footer_layout_liveClasses, "field 'notificationTab'", TextView.class);
        target.footerText = Utils.findRequiredViewAsType(source, R.id.footer_layout_profile, "field 'footerText'", TextView.class);
        target.home_footer = Utils.findRequiredViewAsType(source, R.id.footer_layout_home_image_view, "field 'home_footer'", TextView.class);
        target.prepare_footer = Utils.findRequiredViewAsType(source, R.id.footer_layout_home_prepare_view_image_view, "field 'prepare_footer'", TextView.class);
        target.notification_footer = Utils.findRequiredViewAsType(source, R.id.footer_layout_live_classes_image_view, "field 'notification_footer'", TextView.class);
        target.more_footer = Utils.findRequiredViewAsType(source, R.id.footer_layout_profile_image_view, "field 'more_footer'", TextView.class);
        target.footerLiveClasses = Utils.findRequiredViewAsType(source, R.id.footer_layout_live_classes_view_linear, "field 'footerLiveClasses'", LinearLayout.class);
        target.footerPrepare = Utils.findRequiredViewAsType(source, R.id.footer_layout_home_prepare_view_linear, "field 'footerPrepare'", LinearLayout.class);
        target.footerHomeLinear = Utils.findRequiredViewAsType(source, R.id.footer_layout_home_image_view_linear, "field 'footerHomeLinear'", LinearLayout.class);
        target.footerProfile = Utils.findRequiredViewAsType(source, R.id.footer_layout_profile_image_view_linear, "field 'footerProfile'", LinearLayout.class);
        // This id comes from com.facebook.R rather than the app's own R.
        target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);

        // The colours are ints resolved once from the source view's context; unbind() leaves them
        // as they are.
        Context context = source.getContext();
        target.colorPrimary = ContextCompat.getColor(context, R.color.darkBlue);
        target.defaultColor = ContextCompat.getColor(context, R.color.colorred);
    }

    @Override
    public void unbind() {
        Activity_more target = this.target;
        // A second unbind() fails here instead of silently clearing already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views so that this binding no longer refers to the activity, even if
        // clearing the fields were interrupted.
        this.target = null;

        target.homeTab = null;
        target.prepareTab = null;
        target.notificationTab = null;
        target.footerText = null;
        target.home_footer = null;
        target.prepare_footer = null;
        target.notification_footer = null;
        target.more_footer = null;
        target.footerLiveClasses = null;
        target.footerPrepare = null;
        target.footerHomeLinear = null;
        target.footerProfile = null;
        target.progressBar = null;
    }
}
