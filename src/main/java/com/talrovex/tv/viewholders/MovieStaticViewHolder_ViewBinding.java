/*
 * Binds a MovieStaticViewHolder's image, card and two badge views from source by id, and unbind
 * clears those four fields after emptying its own target, so only the first unbind succeeds.
 */
package com.talrovex.tv.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class MovieStaticViewHolder_ViewBinding implements Unbinder {
  private MovieStaticViewHolder target;

  @UiThread
  public MovieStaticViewHolder_ViewBinding(MovieStaticViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different class, naming the field
    // from the quoted string.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
    target.free_tag = Utils.findRequiredViewAsType(source, R.id.free_tag, "field 'free_tag'", ImageView.class);
    target.premium = Utils.findRequiredViewAsType(source, R.id.premium, "field 'premium'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieStaticViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.parentPanel = null;
    target.free_tag = null;
    target.premium = null;
  }
}
