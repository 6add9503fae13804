/*
 * Binds a SolutionFragment's fields to views inside a root view, wires one click handler, and
 * later releases both. The constructor finds each required view by id and throws if one is missing
 * or of the wrong type. The filters layout also forwards taps to filter1 through a debouncing
 * listener, and it is kept in a field so that unbind can remove that listener. unbind works once;
 * a second call throws IllegalStateException.
 */
package com.obvelia.medical.obvelia.testSeries.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelia.medical.obvelia.R;

public class SolutionFragment_ViewBinding implements Unbinder {
  private SolutionFragment target;

  /**
   * The only view with a listener, kept so unbind can detach it.
   */
  private View view7f09022e;

  public SolutionFragment_ViewBinding(final SolutionFragment target, View source) {
    this.target = target;

    View view;
    // The field progressBar takes the view with id progressBar2.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar'", ProgressBar.class);
    // This id is resolved through com.obvelia.surgery.R, as is relShimmer below.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.obvelia.surgery.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // relativeLayout and relativeLayoutTwo map to the ids one and two.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.one, "field 'relativeLayout'", RelativeLayout.class);
    target.relativeLayoutTwo = Utils.findRequiredViewAsType(source, R.id.two, "field 'relativeLayoutTwo'", RelativeLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayout'", FrameLayout.class);
    target.recycler_view_filter = Utils.findRequiredViewAsType(source, R.id.recycler_view_filter, "field 'recycler_view_filter'", RecyclerView.class);
    // Looked up untyped and then cast, because the view fills the filters field and also receives
    // the click handler.
    view = Utils.findRequiredView(source, R.id.filters, "field 'filters' and method 'filter1'");
    target.filters = Utils.castView(view, R.id.filters, "field 'filters'", LinearLayout.class);
    view7f09022e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the captured constructor parameter, so it still reaches the fragment after
        // unbind; only removing the listener stops it.
        target.filter1();
      }
    });
    target.filter_cone = Utils.findRequiredViewAsType(source, R.id.filter_cone, "field 'filter_cone'", TextView.class);
    target.relShimmer = Utils.findRequiredViewAsType(source, com.obvelia.surgery.R.id.relShimmer, "field 'relShimmer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SolutionFragment target = this.target;
    // A null target means unbind already ran, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.recyclerView = null;
    target.relativeLayout = null;
    target.relativeLayoutTwo = null;
    target.frameLayout = null;
    target.recycler_view_filter = null;
    target.filters = null;
    target.filter_cone = null;
    target.relShimmer = null;

    // The listener is removed before the reference is dropped, since this field is the only handle
    // left on the view.
    view7f09022e.setOnClickListener(null);
    view7f09022e = null;
  }
}
