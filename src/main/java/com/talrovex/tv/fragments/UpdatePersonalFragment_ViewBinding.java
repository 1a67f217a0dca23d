/*
 * Assigns each bound field of UpdatePersonalFragment from the inflated layout and routes clicks on
 * back, name, age, email and confirm to its onViewClicked. The constructor looks up every id in
 * the source view, checks its type and attaches click listeners, so the layout must contain all of
 * these ids. unbind nulls the fields and removes the listeners; the binding can be unbound only
 * once.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdatePersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings were already cleared.
   */
  private UpdatePersonalFragment target;

  /**
   * The clickable views are kept, separately from the target's fields, so unbind can remove their
   * listeners.
   */
  private View backView;

  private View nameView;

  private View ageView;

  private View emailView;

  private View confirmView;

  /**
   * Each required lookup throws if its id is missing or has a different view type, naming the
   * field in the message.
   */
  @UiThread
  public UpdatePersonalFragment_ViewBinding(final UpdatePersonalFragment target, View source) {
    this.target = target;

    target.mCategoryBackImg = Utils.findRequiredViewAsType(source, R.id.category_back_img, "field 'mCategoryBackImg'", ImageView.class);
    target.mCategoryGradBack = Utils.findRequiredViewAsType(source, R.id.category_grad_back, "field 'mCategoryGradBack'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks the type.
    backView = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(backView, R.id.back, "field 'mBack'", ImageView.class);
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // calls onViewClicked only once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", MyTextView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", AppCompatImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    // The name, age and email fields also forward clicks, though onViewClicked has no case for
    // them.
    nameView = Utils.findRequiredView(source, R.id.name, "field 'mName' and method 'onViewClicked'");
    target.mName = Utils.castView(nameView, R.id.name, "field 'mName'", MyEditText.class);
    nameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    ageView = Utils.findRequiredView(source, R.id.ageEditText, "field 'mAge' and method 'onViewClicked'");
    target.mAge = Utils.castView(ageView, R.id.ageEditText, "field 'mAge'", MyEditText.class);
    ageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    emailView = Utils.findRequiredView(source, R.id.email_id, "field 'mEmailId' and method 'onViewClicked'");
    target.mEmailId = Utils.castView(emailView, R.id.email_id, "field 'mEmailId'", MyEditText.class);
    emailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.email_label = Utils.findRequiredViewAsType(source, R.id.email_label, "field 'email_label'", MyTextView.class);
    target.mobile_no = Utils.findRequiredViewAsType(source, R.id.mobile_no, "field 'mobile_no'", MyEditText.class);
    target.mobile_label = Utils.findRequiredViewAsType(source, R.id.mobile_label, "field 'mobile_label'", MyTextView.class);
    // The confirm button is the click that starts submitAccountUpdate.
    confirmView = Utils.findRequiredView(source, R.id.confirm, "field 'mDone' and method 'onViewClicked'");
    target.mDone = Utils.castView(confirmView, R.id.confirm, "field 'mDone'", GradientTextView.class);
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    UpdatePersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryBackImg = null;
    target.mCategoryGradBack = null;
    target.mBack = null;
    target.mHeader = null;
    target.mClose = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mName = null;
    target.mAge = null;
    target.mEmailId = null;
    target.email_label = null;
    target.mobile_no = null;
    target.mobile_label = null;
    target.mDone = null;

    // Removing the listeners lets the views stop referring back to the fragment through the click
    // callbacks.
    backView.setOnClickListener(null);
    backView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    ageView.setOnClickListener(null);
    ageView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
