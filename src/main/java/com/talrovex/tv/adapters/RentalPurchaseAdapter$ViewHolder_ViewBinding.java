/*
 * Binds the five views of a purchase row to the fields of RentalPurchaseAdapter.ViewHolder and
 * releases them. The constructor finds each view by id under source and throws if any is absent or
 * of another class. unbind clears the same fields once and throws if called again.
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

public class RentalPurchaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RentalPurchaseAdapter.ViewHolder target;

  @UiThread
  public RentalPurchaseAdapter$ViewHolder_ViewBinding(RentalPurchaseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", MyTextView.class);
    target.metaData = Utils.findRequiredViewAsType(source, R.id.meta_data, "field 'metaData'", MyTextView.class);
    target.valid_till = Utils.findRequiredViewAsType(source, R.id.valid_till, "field 'valid_till'", MyTextView.class);
    // The card is the row's click target in the adapter, so the row layout has to contain it for
    // the lookup to succeed.
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentalPurchaseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind throws at the check above.
    this.target = null;

    target.image = null;
    target.titleText = null;
    target.metaData = null;
    target.valid_till = null;
    target.parentPanel = null;
  }
}
