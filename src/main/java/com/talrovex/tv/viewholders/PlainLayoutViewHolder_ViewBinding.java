/*
 * Assigns PlainLayoutViewHolder's image, card and title fields from the item layout by id, and
 * nulls them again on unbind. The stored target marks the binding as live. unbind clears it first,
 * so it can run only once, and a second call throws IllegalStateException.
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
import com.talrovex.tv.customeUI.MyTextView;

public class PlainLayoutViewHolder_ViewBinding implements Unbinder {
    private PlainLayoutViewHolder target;

    @UiThread
    public PlainLayoutViewHolder_ViewBinding(PlainLayoutViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
        // The mTitle field is filled from the R.id.titleText view, so the field name and the
        // layout id differ.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'mTitle'", MyTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlainLayoutViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.parentPanel = null;
        target.mTitle = null;
    }
}
