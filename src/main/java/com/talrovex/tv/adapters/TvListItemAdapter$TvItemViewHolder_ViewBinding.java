/*
 * Binds and unbinds the single image view of TvListItemAdapter.TvItemViewHolder for ButterKnife.
 * The constructor looks up the image id in the source view. unbind nulls it once and throws on any
 * later call.
 */
package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class TvListItemAdapter$TvItemViewHolder_ViewBinding
  implements Unbinder
{
  private TvListItemAdapter.TvItemViewHolder target;

  @UiThread
  public TvListItemAdapter$TvItemViewHolder_ViewBinding(TvListItemAdapter.TvItemViewHolder target, View source)
  {
    this.target = target;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    TvListItemAdapter.TvItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeat call throw.
    this.target = null;

    target.image = null;
  }
}
