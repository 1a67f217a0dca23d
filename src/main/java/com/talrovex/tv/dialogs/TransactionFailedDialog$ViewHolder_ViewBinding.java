/*
 * Looks up the failed_message text view in a given view and stores it on a
 * TransactionFailedDialog$ViewHolder, then nulls that field on unbind. A binding serves one holder
 * and can be unbound once.
 */
package com.talrovex.tv.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class TransactionFailedDialog$ViewHolder_ViewBinding implements Unbinder {
    private TransactionFailedDialog$ViewHolder target;

    @UiThread
    public TransactionFailedDialog$ViewHolder_ViewBinding(TransactionFailedDialog$ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.failed_message = Utils.findRequiredViewAsType(view, R.id.failed_message, "field 'failed_message'", MyTextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        TransactionFailedDialog$ViewHolder target = this.target;
        // target is cleared on the line after this check, so a repeated unbind lands here and
        // throws instead of nulling the field a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.failed_message = null;
    }
}
