/*
 * Fills the three view fields of MoviesTabFragment.RecyclerItemViewHolder from one inflated row
 * and clears them again on unbind. The constructor keeps the holder in target, and unbind uses
 * that reference once, throwing IllegalStateException if called a second time.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;

import butterknife.internal.Utils;

public class MoviesTabFragment$RecyclerItemViewHolder_ViewBinding implements Unbinder {
    private MoviesTabFragment.RecyclerItemViewHolder target;

    @UiThread
    public MoviesTabFragment$RecyclerItemViewHolder_ViewBinding(MoviesTabFragment.RecyclerItemViewHolder target,
            View source) {
        this.target = target;

        // The constructor throws IllegalStateException naming the field if the row layout lacks
        // display_title, recyclerViewItem or moreitems, or holds a different view class at one of
        // them.
        target.displayTitle = Utils.findRequiredViewAsType(source, R.id.display_title, "field 'displayTitle'", GradientTextView.class);
        target.recyclerViewItem = Utils.findRequiredViewAsType(source, R.id.recyclerViewItem, "field 'recyclerViewItem'", RecyclerView.class);
        target.more_items = Utils.findRequiredViewAsType(source, R.id.moreitems, "field 'more_items'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoviesTabFragment.RecyclerItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.displayTitle = null;
        target.recyclerViewItem = null;
        target.more_items = null;
    }
}
