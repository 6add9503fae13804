/*
 * Connects the four view fields of Daily_Update_Web_View_Activity to the views with matching ids,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view.
 * Each lookup throws, naming the field, if its view is missing or of another type.
 */
package com.obvelia.medical.obvelia;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Daily_Update_Web_View_Activity_ViewBinding implements Unbinder {
    private Daily_Update_Web_View_Activity target;

    public Daily_Update_Web_View_Activity_ViewBinding(Daily_Update_Web_View_Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public Daily_Update_Web_View_Activity_ViewBinding(Daily_Update_Web_View_Activity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'back'", ImageView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.headertextid2, "field 'header'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.headerLinear = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerLinear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        Daily_Update_Web_View_Activity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.header = null;
        target.progressBar = null;
        target.headerLinear = null;
    }
}
