/*
 * Binds the two views of a CoursesAdapter.ViewHolder2 row: the constructor finds R.id.text as a
 * TextView and R.id.image as an ImageView inside the row view and stores them in the holder's
 * fields, and unbind clears those fields again.
 */
package com.obvelia.medical.obvelia.fragments.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelia.medical.obvelia.R;

public class CoursesAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private CoursesAdapter.ViewHolder2 target;

  public CoursesAdapter$ViewHolder2_ViewBinding(CoursesAdapter.ViewHolder2 target, View source) {
    this.target = target;

    target.mainText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mainText'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoursesAdapter.ViewHolder2 target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainText = null;
    target.imageView = null;
  }
}
