package com.talrovex.tv.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import binding.ViewFinder;

/**
 * Unbinder paired with ActorViewHolder. The constructor never returns normally, so no usable
 * instance exists.
 */
public class ActorViewHolder_ViewBinding implements Unbinder {

  @UiThread
  public ActorViewHolder_ViewBinding(ActorViewHolder target, View view) {
    ImageView image = ViewFinder.findViewAsType(view, R.id.actor_image, "field 'image'", ImageView.class);
    // The holder has no field to receive the view, so binding always fails.
    throw null;
  }

  /**
   * Always throws, because there are no bindings to clear.
   */
  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
