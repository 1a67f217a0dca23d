/*
 * Looks up the message text view in a given view and stores it on a ComboOfferDialog$ViewHolder,
 * then clears that field again on unbind. After the first unbind the target reference is null, so
 * any later unbind throws.
 */
package com.talrovex.tv.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class ComboOfferDialog$ViewHolder_ViewBinding implements Unbinder {
    private ComboOfferDialog$ViewHolder target;

    @UiThread
    public ComboOfferDialog$ViewHolder_ViewBinding(ComboOfferDialog$ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // The quoted description only names the field in the error ButterKnife raises when no view
        // with this id of this type is found.
        viewHolder.message = Utils.findRequiredViewAsType(view, R.id.message, "field 'message'", MyTextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ComboOfferDialog$ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.message = null;
    }
}
