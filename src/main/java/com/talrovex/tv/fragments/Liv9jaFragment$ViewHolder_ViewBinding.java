/*
 * Fills the fragment-level ViewHolder of Liv9jaFragment with its back, close, image and message
 * views, found by id in the fragment's root view, and drops those references on unbind. A repeated
 * unbind throws.
 */
package com.talrovex.tv.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class Liv9jaFragment$ViewHolder_ViewBinding implements Unbinder {
  private Liv9jaFragment.ViewHolder target;

  @UiThread
  public Liv9jaFragment$ViewHolder_ViewBinding(Liv9jaFragment.ViewHolder target, View source) {
    this.target = target;

    // The holder's constructor hides close and msg and wires back right after binding, so these
    // lookups must succeed before that code runs.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", AppCompatImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", AppCompatImageView.class);
    // The field imag is found under the id imag4.
    target.imag = Utils.findRequiredViewAsType(source, R.id.imag4, "field 'imag'", AppCompatImageView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.message, "field 'msg'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Liv9jaFragment.ViewHolder target = this.target;
    if (target == null) {
		throw new IllegalStateException("Bindings already cleared.");
	}
	this.target = null;

    target.back = null;
    target.close = null;
    target.imag = null;
    target.msg = null;
  }
}
