/*
 * Stores the LoopingViewPager found at myviewpager in MoviesTabFragment.ViewPagerItemViewHolder
 * and clears it on unbind. target holds the holder between the two calls, and its null value makes
 * a second unbind throw IllegalStateException.
 */
package com.talrovex.tv.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class MoviesTabFragment$ViewPagerItemViewHolder_ViewBinding implements Unbinder {
    private MoviesTabFragment.ViewPagerItemViewHolder target;

    @UiThread
    public MoviesTabFragment$ViewPagerItemViewHolder_ViewBinding(MoviesTabFragment.ViewPagerItemViewHolder target,
            View source) {
        this.target = target;

        // Throws IllegalStateException if the banner row has no myviewpager view, or if that view
        // is not a LoopingViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.myviewpager, "field 'viewPager'", LoopingViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoviesTabFragment.ViewPagerItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
