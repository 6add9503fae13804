/*
 * Assigns BookMarkQuestions its two FrameLayouts by id from the window's decor view, and clears
 * them again in unbind(). Both views are required; a missing id throws while the binding is being
 * built.
 */
package com.obvelia.medical.obvelia;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Assigns the activity's two containers by id: the first holds the bookmark lists, the second the
 * opened section.
 */
public class BookMarkQuestions_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), so that any later call throws.
     */
    private BookMarkQuestions target;

    public BookMarkQuestions_ViewBinding(BookMarkQuestions target) {
        // Works only after the activity has set its content view, because the search starts at the
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BookMarkQuestions_ViewBinding(BookMarkQuestions target, View source) {
        this.target = target;

        target.frameLayout1 = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout1'", FrameLayout.class);
        target.frameLayout2 = Utils.findRequiredViewAsType(source, R.id.frameLayoutTwo, "field 'frameLayout2'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BookMarkQuestions target = this.target;
        // Guards against a second unbind().
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout1 = null;
        target.frameLayout2 = null;
    }
}
