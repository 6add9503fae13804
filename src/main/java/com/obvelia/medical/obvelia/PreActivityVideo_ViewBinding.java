/*
 * Connects a PreActivityVideo to its views. The one-argument constructor searches the window's
 * decor view, and the other searches any given root. Both assign the image, name, subject,
 * content, progress bar and start layout to the target's fields. The start view's click listener
 * calls onStartVideo and is kept in startView so unbind can remove it. unbind clears the fields
 * and the listener, and a second call throws.
 */
package com.obvelia.medical.obvelia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/** Binds PreActivityVideo's views, and the start view's click to onStartVideo. */
public class PreActivityVideo_ViewBinding implements Unbinder {
    private PreActivityVideo target;

    private View startView;

    public PreActivityVideo_ViewBinding(PreActivityVideo target) {
        this(target, target.getWindow().getDecorView());
    }

    public PreActivityVideo_ViewBinding(final PreActivityVideo target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", CircleImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subject'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // The start view is looked up once and serves both the field and the click listener, which
        // is why its description names both.
        view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onStartVideo'");
        target.start = Utils.castView(view, R.id.start, "field 'start'", LinearLayout.class);
        startView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
        // onStartVideo once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartVideo();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so its view fields can still
        // be cleared afterwards.
        PreActivityVideo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.name = null;
        target.subject = null;
        target.content = null;
        target.progressBar = null;
        target.start = null;

        // Removing the listener drops the anonymous class's hold on the target along with the view
        // reference.
        startView.setOnClickListener(null);
        startView = null;
    }
}
