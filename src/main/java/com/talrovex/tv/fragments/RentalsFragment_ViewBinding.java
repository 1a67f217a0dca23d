/*
 * Holds ButterKnife's bindings for RentalsFragment. The constructor looks up five views by id in
 * the inflated root and stores them in the fragment's fields, and unbind clears those fields
 * again. findRequiredViewAsType throws if a view is absent or of another type, so the layout must
 * contain every id.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;

public class RentalsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields this binding fills; the first unbind sets it to null.
     */
    private RentalsFragment target;

    @UiThread
    public RentalsFragment_ViewBinding(RentalsFragment rentalsFragment, View view) {
        this.target = rentalsFragment;
        rentalsFragment.purchaseList = Utils.findRequiredViewAsType(view, R.id.purchase_list, "field 'purchaseList'", RecyclerView.class);
        rentalsFragment.noWatchlistContainer = Utils.findRequiredViewAsType(view, R.id.no_watchlist_container, "field 'noWatchlistContainer'", RelativeLayout.class);
        rentalsFragment.mBrowse = Utils.findRequiredViewAsType(view, R.id.browse_shemaroo, "field 'mBrowse'", GradientTextView.class);
        rentalsFragment.err_txt = Utils.findRequiredViewAsType(view, R.id.err_txt, "field 'err_txt'", MyTextView.class);
        rentalsFragment.movies_tv_shows_txt = Utils.findRequiredViewAsType(view, R.id.movies_tv_shows_txt, "field 'movies_tv_shows_txt'", MyTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RentalsFragment target = this.target;
        if (target != null) {
            // Clearing target before the fields means a second unbind finds null and throws.
            this.target = null;
            target.purchaseList = null;
            target.noWatchlistContainer = null;
            target.mBrowse = null;
            target.err_txt = null;
            target.movies_tv_shows_txt = null;
            return;
        }
        // Reached only on a repeated unbind, after the first one has released the bindings.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
