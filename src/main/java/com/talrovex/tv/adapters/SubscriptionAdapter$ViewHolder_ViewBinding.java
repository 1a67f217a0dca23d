/*
 * Binds the five views of one purchase row (an image, three text views and a card) to the holder's
 * fields by id, and clears them on unbind. Construction performs every lookup at once. unbind
 * nulls the stored target first, so a second unbind throws IllegalStateException instead of
 * clearing again.
 */
package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class SubscriptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscriptionAdapter.ViewHolder target;

  @UiThread
  public SubscriptionAdapter$ViewHolder_ViewBinding(SubscriptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", MyTextView.class);
    // metaData is filled from the meta_data id. Each lookup throws when its view is absent or of
    // another type.
    target.metaData = Utils.findRequiredViewAsType(source, R.id.meta_data, "field 'metaData'", MyTextView.class);
    target.valid_till = Utils.findRequiredViewAsType(source, R.id.valid_till, "field 'valid_till'", MyTextView.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.titleText = null;
    target.metaData = null;
    target.valid_till = null;
    target.parentPanel = null;
  }
}
