package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;
import com.google.android.material.tabs.TabLayout;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * Binds MyPurchaseFragment's views and routes taps on the back button to its onClick().
 */
public class MyPurchaseFragment_ViewBinding implements Unbinder {
  private MyPurchaseFragment target;

  private View backClickView;

  @UiThread
  public MyPurchaseFragment_ViewBinding(final MyPurchaseFragment target, View source) {
    this.target = target;

    target.close = ViewFinder.findRequiredViewAsType(source, R.id.close, "field 'close'", AppCompatImageView.class);
    target.header = ViewFinder.findRequiredViewAsType(source, R.id.header, "field 'header'", MyTextView.class);
    View view;
    // A single lookup serves both the back field and the click listener.
    view = ViewFinder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = ViewFinder.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tab = ViewFinder.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.mPager = ViewFinder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPurchaseFragment target = this.target;
    // A second unbind() throws here because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.header = null;
    target.back = null;
    target.tab = null;
    target.mPager = null;

    // Detaching drops the listener's reference to the fragment, which it holds through the final
    // target.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
