/*
 * Assigns Liv9jaFragment's homePageItem container from the root view when the fragment binds
 * itself in onCreateView. unbind nulls that reference and throws if called a second time.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class Liv9jaFragment_ViewBinding implements Unbinder {
	private Liv9jaFragment target;

	@UiThread
	public Liv9jaFragment_ViewBinding(Liv9jaFragment target, View source) {
		this.target = target;

		// populateHomePage adds every row to this container, so the id must be present in
		// fragment_liv9ja or binding throws here.
		target.homePageItem = Utils.findRequiredViewAsType(source, R.id.homePageItem, "field 'homePageItem'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		Liv9jaFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.homePageItem = null;
	}
}
