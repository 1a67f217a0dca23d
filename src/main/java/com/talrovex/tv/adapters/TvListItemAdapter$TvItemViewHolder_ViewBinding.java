package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import binding.ViewFinder;

/**
 * The holder it targets has no view fields. Construction ends in NullPointerException after the
 * image lookup, and unbind always throws.
 */
public class TvListItemAdapter$TvItemViewHolder_ViewBinding
  implements Unbinder
{
  @UiThread
  public TvListItemAdapter$TvItemViewHolder_ViewBinding(TvListItemAdapter.TvItemViewHolder paramTvItemViewHolder, View paramView)
  {
    ImageView localImageView = ViewFinder.findViewAsType(paramView, R.id.image, "field 'image'", ImageView.class);
    throw new NullPointerException();
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
