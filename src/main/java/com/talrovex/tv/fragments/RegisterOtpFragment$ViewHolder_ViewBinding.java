package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import g.c_2;

public class RegisterOtpFragment$ViewHolder_ViewBinding implements Unbinder {

	@UiThread
	public RegisterOtpFragment$ViewHolder_ViewBinding(final RegisterOtpFragment.ViewHolder target, View source) {

		ImageView back = c_2.d(source, R.id.back, "field 'back'", ImageView.class);
		throw null;
	}
    
	@Override
	@CallSuper public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
