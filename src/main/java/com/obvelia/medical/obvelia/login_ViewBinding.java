/*
 * Connects the login screen's layout views to fields on a login object and sends taps on six of
 * those views to that object's handler methods. The constructor looks up each view by resource id,
 * stores it on the target, and for clickable views attaches a debouncing listener that calls the
 * matching target method. It also keeps those six views in its own fields so unbind can later
 * detach their listeners. unbind must be called at most once, after construction. It clears every
 * bound field on the target and removes the click listeners.
 */
package com.obvelia.medical.obvelia;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class login_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private login target;

  /**
   * Each of these six views carries a listener installed in the constructor; they are kept so
   * unbind can remove the listeners again.
   */
  private View loginView;
  private View forgotPasswordView;
  private View facebookLoginView;
  private View registerView;
  private View loginBtnView;
  private View facebookLogin1View;

  public login_ViewBinding(login target) {
    // Searches the target's whole window, from its decor view down, so any id in the screen's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public login_ViewBinding(final login target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so a layout missing any of these views fails here rather than later with a null field.
    target.email = Utils.findRequiredViewAsType(source, R.id.login_editText, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.login_editText2, "field 'password'", EditText.class);
    // The view is fetched once and used for both the field and the listener. castView then checks
    // its type, so a mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.login_signIn, "field 'login' and method 'loginClick'");
    target.login = Utils.castView(view, R.id.login_signIn, "field 'login'", TextView.class);
    loginView = view;
    // The debouncing listener filters out rapid repeated taps, so one quick double tap does not
    // start two sign-in attempts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
    target.showPassword_on_off = Utils.findRequiredViewAsType(source, R.id.showPassword_on_off, "field 'showPassword_on_off'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_forgot_password, "field 'forgotPassword' and method 'forgotPassword1'");
    target.forgotPassword = Utils.castView(view, R.id.login_forgot_password, "field 'forgotPassword'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword1();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_login, "field 'facebookLogin' and method 'facebookLogin'");
    target.facebookLogin = Utils.castView(view, R.id.facebook_login, "field 'facebookLogin'", LinearLayout.class);
    facebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'register' and method 'register'");
    target.register = Utils.castView(view, R.id.register_btn, "field 'register'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    // Distinct from login_signIn above: this id calls login() while the other calls loginClick().
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginbtn' and method 'login'");
    target.loginbtn = Utils.castView(view, R.id.login_btn, "field 'loginbtn'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_login1, "field 'facebookLogin1' and method 'facebookLogin1'");
    target.facebookLogin1 = Utils.castView(view, R.id.facebook_login1, "field 'facebookLogin1'", LinearLayout.class);
    facebookLogin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookLogin1();
      }
    });
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
    target.facebookTitle1 = Utils.findRequiredViewAsType(source, R.id.facebook_title1, "field 'facebookTitle1'", TextView.class);
    target.facebookTitle2 = Utils.findRequiredViewAsType(source, R.id.facebook_title2, "field 'facebookTitle2'", TextView.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.textView16 = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'textView16'", TextView.class);
    target.textView18 = Utils.findRequiredViewAsType(source, R.id.textView18, "field 'textView18'", TextView.class);
    target.textView19 = Utils.findRequiredViewAsType(source, R.id.textView19, "field 'textView19'", TextView.class);
    target.scrollViewMain = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'scrollViewMain'", ScrollView.class);
    target.secondLayoutMain = Utils.findRequiredViewAsType(source, R.id.second_layout, "field 'secondLayoutMain'", ScrollView.class);
    target.email_error_txt = Utils.findRequiredViewAsType(source, R.id.email_error_txt, "field 'email_error_txt'", TextView.class);
    target.email_error_sign = Utils.findRequiredViewAsType(source, R.id.email_error_sign, "field 'email_error_sign'", TextView.class);
  }

  @Override
  public void unbind() {
    login target = this.target;
    // A second call fails loudly instead of dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so if anything below throws, a later call still sees the bindings as
    // released.
    this.target = null;

    // Nulling these fields stops the target from holding views after its layout is gone.
    target.email = null;
    target.password = null;
    target.login = null;
    target.showPassword_on_off = null;
    target.forgotPassword = null;
    target.facebookLogin = null;
    target.register = null;
    target.loginbtn = null;
    target.facebookLogin1 = null;
    target.title1 = null;
    target.title2 = null;
    target.title3 = null;
    target.facebookTitle1 = null;
    target.facebookTitle2 = null;
    target.textView5 = null;
    target.textView16 = null;
    target.textView18 = null;
    target.textView19 = null;
    target.scrollViewMain = null;
    target.secondLayoutMain = null;
    target.email_error_txt = null;
    target.email_error_sign = null;

    // Each anonymous listener refers to target, so clearing them stops these views from keeping
    // the target reachable. Nulling our own references afterwards lets the views be collected too.
    loginView.setOnClickListener(null);
    loginView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    facebookLogin1View.setOnClickListener(null);
    facebookLogin1View = null;
  }
}
