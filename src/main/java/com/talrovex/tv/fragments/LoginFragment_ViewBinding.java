/*
 * Connects a LoginFragment to the views of its inflated layout. The constructor looks up each
 * required id, casts the view into the matching fragment field, and wires back, forgot_id,
 * register and action_btn so that their clicks reach the fragment's single onViewClicked handler.
 * unbind reverses this once: it clears the fragment's view fields and then detaches the four
 * listeners. The constructor must therefore run before unbind, and unbind may run only one time
 * per instance.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets this to null, and a later unbind call
   * uses that null to detect that the bindings were already cleared.
   */
  private LoginFragment target;

  /**
   * Each clickable view is also held here, not only in the fragment, so unbind can still remove
   * its listener after the fragment's fields have been nulled.
   */
  private View backClickView;

  private View forgotIdView;

  private View registerView;

  private View actionBtnView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException carrying this description string when the
    // layout has no such id, so a layout missing back fails at bind time instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", AppCompatImageView.class);
    backClickView = view;
    // All four listeners forward to the same onViewClicked, so the fragment must tell the clicks
    // apart by the clicked view's id. The debouncing base class drops a click that arrives before
    // its posted re-enable has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This captures the constructor's target parameter, not this.target, so the listener keeps
        // a reference to the fragment even after unbind nulls the field.
        target.onViewClicked(clickedView);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'nameText'", MyTextView.class);
    target.user_id = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'user_id'", EditText.class);
    target.user_id_text_input = Utils.findRequiredViewAsType(source, R.id.user_id_text_input, "field 'user_id_text_input'", TextInputLayout.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.email_label, "field 'emailText'", MyTextView.class);
    target.email_id_text_input = Utils.findRequiredViewAsType(source, R.id.email_id_text_input, "field 'email_id_text_input'", TextInputLayout.class);
    target.email_id = Utils.findRequiredViewAsType(source, R.id.email_id, "field 'email_id'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.forgot_id, "field 'forgot_id' and method 'onViewClicked'");
    target.forgot_id = Utils.castView(view, R.id.forgot_id, "field 'forgot_id'", GradientTextView.class);
    forgotIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", GradientTextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MyTextView.class);
    target.click_on_verify = Utils.findRequiredViewAsType(source, R.id.click_on_verify, "field 'click_on_verify'", MyTextView.class);
    target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.action_btn, "field 'action_btn' and method 'onViewClicked'");
    target.action_btn = Utils.castView(view, R.id.action_btn, "field 'action_btn'", GradientTextView.class);
    actionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A null target means unbind already ran. Throwing here, rather than returning quietly, makes
    // a second unbind visible.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.back = null;
    target.toolbar = null;
    target.app_bar_layout = null;
    target.nameText = null;
    target.user_id = null;
    target.user_id_text_input = null;
    target.emailText = null;
    target.email_id_text_input = null;
    target.email_id = null;
    target.forgot_id = null;
    target.register = null;
    target.parentPanel = null;
    target.title = null;
    target.click_on_verify = null;
    target.sub_title = null;
    target.action_btn = null;

    // Listeners are cleared last. These four fields are non-null here because the constructor
    // either assigned each of them or threw before returning.
    backClickView.setOnClickListener(null);
    backClickView = null;
    forgotIdView.setOnClickListener(null);
    forgotIdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    actionBtnView.setOnClickListener(null);
    actionBtnView = null;
  }
}
