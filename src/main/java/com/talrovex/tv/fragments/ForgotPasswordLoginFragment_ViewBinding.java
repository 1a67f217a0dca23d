/*
 * Connects ForgotPasswordLoginFragment's fields to views in its inflated layout and sends taps on
 * its back and next views to the fragment's onViewClicked. The constructor finds each view by id
 * under source, casts it to the field's type and assigns it. It also keeps the two clickable views
 * in its own fields. unbind must come after the constructor and only once: it drops the fragment
 * reference, nulls every bound field and detaches both click listeners.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgotPasswordLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null here is how a second unbind is
   * detected.
   */
  private ForgotPasswordLoginFragment target;

  /**
   * Kept so that unbind can still remove the listener from the back view after the fragment's
   * field has been nulled.
   */
  private View viewBack;

  private View viewNextBtn;

  @UiThread
  public ForgotPasswordLoginFragment_ViewBinding(final ForgotPasswordLoginFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails if R.id.back is not found under source; the description text names the field and the
    // method for that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", AppCompatImageView.class);
    viewBack = view;
    // The debouncing listener suppresses a rapid second tap, so one quick double press does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'nameText'", MyTextView.class);
    target.user_id = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'user_id'", EditText.class);
    target.user_id_text_input = Utils.findRequiredViewAsType(source, R.id.user_id_text_input, "field 'user_id_text_input'", TextInputLayout.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.email_label, "field 'emailText'", MyTextView.class);
    target.email_id_text_input = Utils.findRequiredViewAsType(source, R.id.email_id_text_input, "field 'email_id_text_input'", TextInputLayout.class);
    target.email_id = Utils.findRequiredViewAsType(source, R.id.email_id, "field 'email_id'", MyEditText.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    target.close_button = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'close_button'", ImageView.class);
    // The view with id next_btn is stored in the field action_btn. Both clickable views share the
    // one onViewClicked handler, which receives the tapped view to tell them apart.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'action_btn' and method 'onViewClicked'");
    target.action_btn = Utils.castView(view, R.id.next_btn, "field 'action_btn'", Button.class);
    viewNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordLoginFragment target = this.target;
    // target is cleared before anything else, so a repeated unbind throws here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.app_bar_layout = null;
    target.nameText = null;
    target.user_id = null;
    target.user_id_text_input = null;
    target.emailText = null;
    target.email_id_text_input = null;
    target.email_id = null;
    target.parentPanel = null;
    target.close_button = null;
    target.action_btn = null;

    // The listeners are removed so that the views no longer hold a reference into the fragment
    // once the binding is released.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
  }
}
