/*
 * Binds and clears the back image of RegisterOtpFragment.ViewHolder: the constructor keeps the
 * holder and fills its back field with the view found under R.id.back in source, and unbind
 * releases both.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class RegisterOtpFragment$ViewHolder_ViewBinding implements Unbinder {
	private RegisterOtpFragment.ViewHolder target;

	@UiThread
	public RegisterOtpFragment$ViewHolder_ViewBinding(final RegisterOtpFragment.ViewHolder target, View source) {

		this.target = target;
		target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
	}
    
	@Override
	@CallSuper public void unbind() {
        RegisterOtpFragment.ViewHolder target = this.target;
        // The first unbind nulls target, so any later unbind call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
    }
}
