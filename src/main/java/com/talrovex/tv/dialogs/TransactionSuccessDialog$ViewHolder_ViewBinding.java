package com.talrovex.tv.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import g.c_2;

/**
 * Binder for TransactionSuccessDialog$ViewHolder, keyed on R.id.failed_message, the same id the
 * failed-transaction binder uses.
 */
public class TransactionSuccessDialog$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public TransactionSuccessDialog$ViewHolder_ViewBinding(TransactionSuccessDialog$ViewHolder viewHolder, View view) {
        MyTextView failedMessage = c_2.d(view, R.id.failed_message, "field 'failed_message'", MyTextView.class);
        throw null;
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
