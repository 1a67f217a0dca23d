/*
 * Connects a registration screen's layout to the fields of a RegisterFragment and routes clicks
 * from five views to its onViewClicked method. The constructor looks up each view by resource id
 * in the given root, casts it to the declared widget type and stores it on the fragment. Views
 * that take clicks are also kept in this binder's own fields. unbind is meant to follow the
 * constructor exactly once: it nulls the fragment's fields and detaches each stored listener, and
 * a second call throws.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private RegisterFragment target;

  /**
   * Held only so unbind can detach the listener set on the back view; the other View fields below
   * do the same for their own views.
   */
  private View backView;

  private View forgotIdView;

  private View registerView;

  private View loginFromRegisterView;

  private View actionButtonView;

  /**
   * Needs the fragment and its inflated root. If any required id is missing from source or has the
   * wrong type, the Utils lookups throw, so the layout and these ids must stay in step.
   */
  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a fragment field and a click listener, because the raw
    // View is needed to attach the listener and to save it for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", AppCompatImageView.class);
    backView = view;
    // The debouncing listener ignores a second tap that lands before the first is handled. Each of
    // the five listeners passes the clicked view, so onViewClicked must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.user_id = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'user_id'", EditText.class);
    target.user_id_text_input = Utils.findRequiredViewAsType(source, R.id.user_id_text_input, "field 'user_id_text_input'", TextInputLayout.class);
    target.email_id_text_input = Utils.findRequiredViewAsType(source, R.id.email_id_text_input, "field 'email_id_text_input'", TextInputLayout.class);
    target.email_id = Utils.findRequiredViewAsType(source, R.id.email_id, "field 'email_id'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forgot_id, "field 'forgot_id' and method 'onViewClicked'");
    target.forgot_id = Utils.castView(view, R.id.forgot_id, "field 'forgot_id'", GradientTextView.class);
    forgotIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", GradientTextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    target.linear_lyt_for_email = Utils.findRequiredViewAsType(source, R.id.linear_lyt_for_email, "field 'linear_lyt_for_email'", LinearLayout.class);
    target.linear_lyt_for_mobile = Utils.findRequiredViewAsType(source, R.id.linear_lyt_for_mobile, "field 'linear_lyt_for_mobile'", LinearLayout.class);
    // The field click_on_verify is bound to the next_button id, not to an id of the same name.
    target.click_on_verify = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'click_on_verify'", GradientTextView.class);
    // The field login_from_register is bound to the text_signup_now id.
    view = Utils.findRequiredView(source, R.id.text_signup_now, "field 'login_from_register' and method 'onViewClicked'");
    target.login_from_register = Utils.castView(view, R.id.text_signup_now, "field 'login_from_register'", MyTextView.class);
    loginFromRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.check_box = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", AppCompatCheckBox.class);
    target.terms_of_use = Utils.findRequiredViewAsType(source, R.id.terms_of_use, "field 'terms_of_use'", MyTextView.class);
    target.email_label = Utils.findRequiredViewAsType(source, R.id.email_label, "field 'email_label'", MyTextView.class);
    target.mobile_label = Utils.findRequiredViewAsType(source, R.id.mobile_label, "field 'mobile_label'", MyTextView.class);
    target.privacy_policies = Utils.findRequiredViewAsType(source, R.id.privacy_policies, "field 'privacy_policies'", MyTextView.class);
    target.enter_password_layout = Utils.findRequiredViewAsType(source, R.id.enter_password_layout, "field 'enter_password_layout'", LinearLayout.class);
    // The field enter_password_text_input is bound to the enter_password_input id.
    target.enter_password_text_input = Utils.findRequiredViewAsType(source, R.id.enter_password_input, "field 'enter_password_text_input'", TextInputLayout.class);
    target.enter_password = Utils.findRequiredViewAsType(source, R.id.enter_password, "field 'enter_password'", EditText.class);
    target.enter_passord_icon = Utils.findRequiredViewAsType(source, R.id.enter_passord_icon, "field 'enter_passord_icon'", ImageView.class);
    target.re_enter_password_layout = Utils.findRequiredViewAsType(source, R.id.re_enter_password_layout, "field 're_enter_password_layout'", LinearLayout.class);
    target.re_enter_password_input = Utils.findRequiredViewAsType(source, R.id.re_enter_password_input, "field 're_enter_password_input'", TextInputLayout.class);
    target.re_enter_password = Utils.findRequiredViewAsType(source, R.id.re_enter_password, "field 're_enter_password'", EditText.class);
    target.re_enter_password_icon = Utils.findRequiredViewAsType(source, R.id.re_enter_password_icon, "field 're_enter_password_icon'", ImageView.class);
    // action_btn has no field on the fragment and only gets a listener, so this binder's own
    // reference is the one unbind uses to detach it.
    view = Utils.findRequiredView(source, R.id.action_btn, "method 'onViewClicked'");
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fragment's fields can still be
    // nulled below.
    RegisterFragment target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of touching the
    // nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the views be collected while the fragment object itself stays alive.
    target.back = null;
    target.toolbar = null;
    target.app_bar_layout = null;
    target.user_id = null;
    target.user_id_text_input = null;
    target.email_id_text_input = null;
    target.email_id = null;
    target.forgot_id = null;
    target.register = null;
    target.parentPanel = null;
    target.linear_lyt_for_email = null;
    target.linear_lyt_for_mobile = null;
    target.click_on_verify = null;
    target.login_from_register = null;
    target.check_box = null;
    target.terms_of_use = null;
    target.email_label = null;
    target.mobile_label = null;
    target.privacy_policies = null;
    target.enter_password_layout = null;
    target.enter_password_text_input = null;
    target.enter_password = null;
    target.enter_passord_icon = null;
    target.re_enter_password_layout = null;
    target.re_enter_password_input = null;
    target.re_enter_password = null;
    target.re_enter_password_icon = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from holding
    // on to it.
    backView.setOnClickListener(null);
    backView = null;
    forgotIdView.setOnClickListener(null);
    forgotIdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginFromRegisterView.setOnClickListener(null);
    loginFromRegisterView = null;
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
