/*
 * Binds SavedVideos' recyclerViewMain to the lesson_list view of the fragment's layout and clears
 * it on unbind; a second unbind throws.
 */
package com.obvelia.medical.obvelia.prepare.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelia.medical.obvelia.R;

public class SavedVideos_ViewBinding implements Unbinder {
  private SavedVideos target;

  @UiThread
  public SavedVideos_ViewBinding(SavedVideos target, View source) {
    this.target = target;

    // Fails with an exception when lesson_list is absent or is not a RecyclerView.
    target.recyclerViewMain = Utils.findRequiredViewAsType(source, R.id.lesson_list, "field 'recyclerViewMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedVideos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewMain = null;
  }
}
