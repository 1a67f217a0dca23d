package com.talrovex.tv.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import g.c_2;

/**
 * Binder for ComboOfferDialog$ViewHolder that works against the single view id R.id.message, typed
 * as MyTextView.
 */
public class ComboOfferDialog$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public ComboOfferDialog$ViewHolder_ViewBinding(ComboOfferDialog$ViewHolder viewHolder, View view) {
        MyTextView message = c_2.d(view, R.id.message, "field 'message'", MyTextView.class);
        throw null;
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
