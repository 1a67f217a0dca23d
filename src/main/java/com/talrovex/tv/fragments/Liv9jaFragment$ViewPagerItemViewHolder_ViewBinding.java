/*
 * Finds the looping pager of a banner holder under myviewpager and assigns it to the holder's
 * single field. unbind nulls that field, and a second call throws.
 */
package com.talrovex.tv.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class Liv9jaFragment$ViewPagerItemViewHolder_ViewBinding implements Unbinder {
  private Liv9jaFragment.ViewPagerItemViewHolder target;

  @UiThread
  public Liv9jaFragment$ViewPagerItemViewHolder_ViewBinding(Liv9jaFragment.ViewPagerItemViewHolder target,
      View source) {
    this.target = target;

    // bindBannerItem sets the adapter and padding on this field as soon as the holder is built, so
    // the lookup must succeed first.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.myviewpager, "field 'viewPager'", LoopingViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Liv9jaFragment.ViewPagerItemViewHolder target = this.target;
    if (target == null) {
		throw new IllegalStateException("Bindings already cleared.");
	}
	// Clearing the target first makes any repeat unbind fail at the null check.
	this.target = null;

    target.viewPager = null;
  }
}
