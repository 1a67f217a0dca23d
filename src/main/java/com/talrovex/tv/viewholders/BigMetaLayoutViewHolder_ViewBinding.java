/*
 * Binds BigMetaLayoutViewHolder's seven view fields, including the two MyTextView fields for title
 * and caption, to views found by id in the row, and clears them again on unbind. Each lookup
 * throws if its id is absent or its view is of another type, so the layout must contain all seven.
 */
package com.talrovex.tv.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class BigMetaLayoutViewHolder_ViewBinding implements Unbinder {
  private BigMetaLayoutViewHolder target;

  @UiThread
  public BigMetaLayoutViewHolder_ViewBinding(BigMetaLayoutViewHolder target, View view) {
    this.target = target;
    target.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
    target.parentPanel = Utils.findRequiredViewAsType(view, R.id.parentPanel, "field 'parentPanel'", CardView.class);
    target.free_tag = Utils.findRequiredViewAsType(view, R.id.free_tag, "field 'free_tag'", ImageView.class);
    target.premium = Utils.findRequiredViewAsType(view, R.id.premium, "field 'premium'", ImageView.class);
    target.liveTag = Utils.findRequiredViewAsType(view, R.id.live_tag, "field 'liveTag'", ImageView.class);
    target.title_text = Utils.findRequiredViewAsType(view, R.id.titleText, "field 'title_text'", MyTextView.class);
    target.description = Utils.findRequiredViewAsType(view, R.id.description, "field 'description'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigMetaLayoutViewHolder target = this.target;
    // Guards against a second unbind: target is nulled right after this check, so repeated calls
    // throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Nulling the fields lets the holder drop its references to the row's views.
    target.image = null;
    target.parentPanel = null;
    target.free_tag = null;
    target.premium = null;
    target.liveTag = null;
    target.title_text = null;
    target.description = null;
  }
}
