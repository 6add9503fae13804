/*
 * Connects a FullViewWebview to the views of an inflated layout. The constructor looks up each
 * view by id, stores it in the target's fields and attaches debounced click listeners that call
 * the matching target methods. unbind later nulls those fields and detaches the listeners. The
 * constructor runs once per view tree, and unbind may run only once after it. The lock view gets a
 * listener but no target field, so this object keeps the only reference to it.
 */
package com.obvelia.medical.obvelia.treasures.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelia.medical.obvelia.R;

public class FullViewWebview_ViewBinding implements Unbinder {
  private FullViewWebview target;

  /**
   * Each clickable view is kept here as well as in the target, so unbind can still remove its
   * listener after the target fields are nulled. viewLock is needed because lock has no target
   * field at all.
   */
  private View viewBookmarkLinear;

  private View viewLock;

  private View viewMoreLinear;

  private View viewLeft;

  private View viewRight;

  private View viewNumber;

  public FullViewWebview_ViewBinding(FullViewWebview target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has a different
    // type, so the layout must contain every id bound here.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bookmark_linear, "field 'bookmark_linear' and method 'bookmarkLinear'");
    target.bookmark_linear = Utils.castView(view, R.id.bookmark_linear, "field 'bookmark_linear'", LinearLayout.class);
    viewBookmarkLinear = view;
    // Debounced listeners drop clicks that arrive before the main thread re-enables them, so a
    // rapid double tap calls bookmarkLinear only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bookmarkLinear();
      }
    });
    target.bookmark_icon = Utils.findRequiredViewAsType(source, R.id.bookmark_icon, "field 'bookmark_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.more_linear, "field 'more_linear' and method 'more_linear'");
    target.more_linear = Utils.castView(view, R.id.more_linear, "field 'more_linear'", LinearLayout.class);
    viewMoreLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.more_linear();
      }
    });
    target.subText = Utils.findRequiredViewAsType(source, R.id.subText, "field 'subText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'left'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", TextView.class);
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.left();
      }
    });
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'right'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.right();
      }
    });
    view = Utils.findRequiredView(source, R.id.number, "field 'number' and method 'number'");
    target.number = Utils.castView(view, R.id.number, "field 'number'", TextView.class);
    viewNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.number();
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.free = Utils.findRequiredViewAsType(source, R.id.free, "field 'free'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lock, "method 'lockPopup'");
    viewLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.lockPopup();
      }
    });
  }

  @Override
  public void unbind() {
    FullViewWebview target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.text1 = null;
    target.text2 = null;
    target.bookmark_linear = null;
    target.bookmark_icon = null;
    target.more_linear = null;
    target.subText = null;
    target.left = null;
    target.right = null;
    target.number = null;
    target.line = null;
    target.logo = null;
    target.free = null;

    // The anonymous listeners capture the target parameter. Leaving them set would keep the target
    // reachable from these views, so each is detached here.
    viewBookmarkLinear.setOnClickListener(null);
    viewBookmarkLinear = null;
    viewMoreLinear.setOnClickListener(null);
    viewMoreLinear = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewNumber.setOnClickListener(null);
    viewNumber = null;
    viewLock.setOnClickListener(null);
    viewLock = null;
  }
}
