/*
 * Assigns PlayLayoutViewHolder's image and card fields from the item layout by id, and nulls them
 * on unbind. The stored target marks the binding as live. unbind clears it first, so calling
 * unbind twice throws IllegalStateException.
 */
package com.talrovex.tv.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.tv.R;

public class PlayLayoutViewHolder_ViewBinding implements Unbinder {
    private PlayLayoutViewHolder target;

    @UiThread
    public PlayLayoutViewHolder_ViewBinding(PlayLayoutViewHolder target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and class; the quoted field name labels the
        // failure.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayLayoutViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.parentPanel = null;
    }
}
