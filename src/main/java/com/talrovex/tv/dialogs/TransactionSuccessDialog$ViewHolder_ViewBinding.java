/*
 * Looks up the failed_message text view in a given view and stores it on a
 * TransactionSuccessDialog$ViewHolder, then nulls that field on unbind. A binding serves one
 * holder and can be unbound once.
 */
package com.talrovex.tv.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class TransactionSuccessDialog$ViewHolder_ViewBinding implements Unbinder {
    private TransactionSuccessDialog$ViewHolder target;

    @UiThread
    public TransactionSuccessDialog$ViewHolder_ViewBinding(TransactionSuccessDialog$ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // The view is required: if the layout has no view with this id, or it is not a MyTextView,
        // the lookup fails here instead of leaving the field null.
        viewHolder.failed_message = Utils.findRequiredViewAsType(view, R.id.failed_message, "field 'failed_message'", MyTextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        TransactionSuccessDialog$ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.failed_message = null;
    }
}
