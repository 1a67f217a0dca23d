package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

/**
 * Fills the holder's view fields and clears them again on unbind. Every lookup is required, so a
 * layout missing any of the six ids fails as soon as the holder is built.
 */
public class LinearTvAdapter$LinearTvItemViewHolder_ViewBinding implements Unbinder
{
  private LinearTvAdapter.LinearTvItemViewHolder target;
  
  @UiThread
  public LinearTvAdapter$LinearTvItemViewHolder_ViewBinding(LinearTvAdapter.LinearTvItemViewHolder paramLinearTvItemViewHolder, View paramView)
  {
    this.target = paramLinearTvItemViewHolder;
    paramLinearTvItemViewHolder.image = Utils.findRequiredViewAsType(paramView, R.id.image, "field 'image'", ImageView.class);
    paramLinearTvItemViewHolder.play_icon = Utils.findRequiredViewAsType(paramView, R.id.play_icon, "field 'play_icon'", ImageView.class);
    paramLinearTvItemViewHolder.lyt = Utils.findRequiredViewAsType(paramView, R.id.lyt, "field 'lyt'", RelativeLayout.class);
    paramLinearTvItemViewHolder.titleText = Utils.findRequiredViewAsType(paramView, R.id.titleText, "field 'titleText'", MyTextView.class);
    paramLinearTvItemViewHolder.parentPanel = Utils.findRequiredViewAsType(paramView, R.id.parentPanel, "field 'parentPanel'", CardView.class);
    paramLinearTvItemViewHolder.liveTag = Utils.findRequiredViewAsType(paramView, R.id.live_tag, "field 'liveTag'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    LinearTvAdapter.LinearTvItemViewHolder localLinearTvItemViewHolder = this.target;
    if (localLinearTvItemViewHolder == null) {
      // A second unbind throws rather than passing silently, because the first call already
      // cleared target.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target marks this binding as spent. Nulling the fields drops the holder's
    // references to its views.
    this.target = null;
    localLinearTvItemViewHolder.image = null;
    localLinearTvItemViewHolder.play_icon = null;
    localLinearTvItemViewHolder.lyt = null;
    localLinearTvItemViewHolder.titleText = null;
    localLinearTvItemViewHolder.parentPanel = null;
    localLinearTvItemViewHolder.liveTag = null;
  }
}
