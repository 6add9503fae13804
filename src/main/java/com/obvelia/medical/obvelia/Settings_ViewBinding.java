/*
 * Wires a Settings screen to its layout without assigning any fields. It finds two switches, whose
 * checked changes call rel_n and checkChangedEnableTimer, and fifteen clickable views, each
 * calling the method of the same name. Every found view is kept in its own field, so unbind can
 * later detach exactly the listener it was given. Construction must come after the content view is
 * set, because a missing id makes findRequiredView throw.
 */
package com.obvelia.medical.obvelia;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires the settings screen's clicks and switch changes to its methods (Settings binds no fields).
 * Each instance can be unbound only once.
 */
public class Settings_ViewBinding implements Unbinder {
  private Settings target;
  /**
   * These fields are held only for unbind, each pointing at a view that received a listener.
   */
  private View switchNotificationView;
  private View enableTimerView;
  private View relNotificationsView;
  private View clickLinear1View;
  private View clickLinear2View;
  private View clickLinear3View;
  private View changeLanView;
  private View changeLanToHindiView;
  private View plusView;
  private View minusView;
  private View resetLayoutView;
  private View toolbarBackView;
  private View resetButtonView;
  private View relLogoutView;
  private View relLogoutFromSecondDevicesView;
  private View viewAllLoggedInDevicesView;
  private View changePassView;

  /**
   * Searches the whole window through its decor view, so any id anywhere in the activity's layout
   * is found.
   */
  public Settings_ViewBinding(Settings target) {
    this(target, target.getWindow().getDecorView());
  }

  public Settings_ViewBinding(final Settings target, View source) {
    this.target = target;

    View view;
    // The cast on the next line throws ClassCastException if the view with this id is not a
    // CompoundButton.
    view = Utils.findRequiredView(source, R.id.switchNotification, "method 'rel_n'");
    switchNotificationView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.rel_n();
      }
    });
    // The timer switch follows the same rule: any change, from a tap or from code, calls
    // checkChangedEnableTimer without the new state.
    view = Utils.findRequiredView(source, R.id.enable_timer, "method 'checkChangedEnableTimer'");
    enableTimerView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChangedEnableTimer();
      }
    });
    // Plain clicks go through DebouncingOnClickListener, so a burst of taps on one row calls its
    // method once.
    view = Utils.findRequiredView(source, R.id.rel_Notifications, "method 'rel_Notifications'");
    relNotificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rel_Notifications();
      }
    });
    // The three linear rows each call their own same-named method; none of them is told which view
    // was clicked.
    view = Utils.findRequiredView(source, R.id.clickLinear1, "method 'clickLinear1'");
    clickLinear1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLinear1();
      }
    });
    view = Utils.findRequiredView(source, R.id.clickLinear2, "method 'clickLinear2'");
    clickLinear2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLinear2();
      }
    });
    view = Utils.findRequiredView(source, R.id.clickLinear3, "method 'clickLinear3'");
    clickLinear3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLinear3();
      }
    });
    // Two separate language rows, each bound to its own method.
    view = Utils.findRequiredView(source, R.id.changeLan, "method 'changeLan'");
    changeLanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLan();
      }
    });
    view = Utils.findRequiredView(source, R.id.changeLanToHindi, "method 'changeLanToHindi'");
    changeLanToHindiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanToHindi();
      }
    });
    // plus and minus are separate views, so each tap calls exactly one of the two methods.
    view = Utils.findRequiredView(source, R.id.plus, "method 'plus'");
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plus();
      }
    });
    view = Utils.findRequiredView(source, R.id.minus, "method 'minus'");
    minusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minus();
      }
    });
    view = Utils.findRequiredView(source, R.id.resetLayout, "method 'resetLayout'");
    resetLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetLayout();
      }
    });
    // The toolbar back view is bound like any other row; back handling beyond this click is left
    // to Settings.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'toolbar_back'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbar_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.resetButton, "method 'resetButton'");
    resetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetButton();
      }
    });
    // The three account rows each call their own method.
    view = Utils.findRequiredView(source, R.id.relLogout, "method 'relLogout'");
    relLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.relLogoutFromSecondDevices, "method 'relLogoutFromSecondDevices'");
    relLogoutFromSecondDevicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relLogoutFromSecondDevices();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewAllLoggedInDevices, "method 'viewAllLoggedInDevices'");
    viewAllLoggedInDevicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAllLoggedInDevices();
      }
    });
    view = Utils.findRequiredView(source, R.id.changePass, "method 'changePass'");
    changePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePass();
      }
    });
  }

  @Override
  public void unbind() {
    // The target check makes a second unbind throw IllegalStateException instead of dereferencing
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((CompoundButton) switchNotificationView).setOnCheckedChangeListener(null);
    switchNotificationView = null;
    ((CompoundButton) enableTimerView).setOnCheckedChangeListener(null);
    enableTimerView = null;
    relNotificationsView.setOnClickListener(null);
    relNotificationsView = null;
    clickLinear1View.setOnClickListener(null);
    clickLinear1View = null;
    clickLinear2View.setOnClickListener(null);
    clickLinear2View = null;
    clickLinear3View.setOnClickListener(null);
    clickLinear3View = null;
    changeLanView.setOnClickListener(null);
    changeLanView = null;
    changeLanToHindiView.setOnClickListener(null);
    changeLanToHindiView = null;
    plusView.setOnClickListener(null);
    plusView = null;
    minusView.setOnClickListener(null);
    minusView = null;
    resetLayoutView.setOnClickListener(null);
    resetLayoutView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    resetButtonView.setOnClickListener(null);
    resetButtonView = null;
    relLogoutView.setOnClickListener(null);
    relLogoutView = null;
    relLogoutFromSecondDevicesView.setOnClickListener(null);
    relLogoutFromSecondDevicesView = null;
    viewAllLoggedInDevicesView.setOnClickListener(null);
    viewAllLoggedInDevicesView = null;
    changePassView.setOnClickListener(null);
    changePassView = null;
  }
}
