/*
 * Wires a GamesLayoutViewHolder to its row: the constructor finds six views in source by id,
 * checks each against the expected class and assigns it to the matching holder field, and unbind
 * reverses this by clearing the same six fields. The holder has usable view fields only between
 * construction and unbind.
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

public class GamesLayoutViewHolder_ViewBinding implements Unbinder {
  private GamesLayoutViewHolder target;

  @UiThread
  public GamesLayoutViewHolder_ViewBinding(GamesLayoutViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field from the quoted string, if the id is absent
    // from source or the view has another class.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.premium = Utils.findRequiredViewAsType(source, R.id.premium, "field 'premium'", ImageView.class);
    target.freeTag = Utils.findRequiredViewAsType(source, R.id.free_tag, "field 'freeTag'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", MyTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", MyTextView.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GamesLayoutViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.premium = null;
    target.freeTag = null;
    target.titleText = null;
    target.description = null;
    target.parentPanel = null;
  }
}
