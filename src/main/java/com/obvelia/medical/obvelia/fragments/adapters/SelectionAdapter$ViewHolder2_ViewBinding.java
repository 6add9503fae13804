/*
 * Binds the three views of a SelectionAdapter.ViewHolder2 row by looking up R.id.text1 and
 * R.id.text2 as TextViews and R.id.linear as a LinearLayout in the row view and storing them in
 * the holder, and unbind sets them back to null.
 */
package com.obvelia.medical.obvelia.fragments.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelia.medical.obvelia.R;

public class SelectionAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private SelectionAdapter.ViewHolder2 target;

  public SelectionAdapter$ViewHolder2_ViewBinding(SelectionAdapter.ViewHolder2 target, View source) {
    this.target = target;

    target.mainText = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mainText'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text2, "field 'textView'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectionAdapter.ViewHolder2 target = this.target;
    // Nulling target on the first call makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainText = null;
    target.textView = null;
    target.linearLayout = null;
  }
}
