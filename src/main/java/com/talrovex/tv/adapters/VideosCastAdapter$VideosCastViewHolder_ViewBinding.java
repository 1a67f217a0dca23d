/*
 * Fills and clears the four view fields of VideosCastAdapter.VideosCastViewHolder for ButterKnife.
 * The constructor looks each view up by id and fails if one is absent or of another type. unbind
 * nulls them and throws if called a second time.
 */
package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class VideosCastAdapter$VideosCastViewHolder_ViewBinding
  implements Unbinder
{
  private VideosCastAdapter.VideosCastViewHolder target;
  
  @UiThread
  public VideosCastAdapter$VideosCastViewHolder_ViewBinding(VideosCastAdapter.VideosCastViewHolder target, View source)
  {
    this.target = target;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The card comes from the id parent_view but is stored in the field parentPanel.
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentPanel'", CardView.class);
    target.free_tag = Utils.findRequiredViewAsType(source, R.id.free_tag, "field 'free_tag'", ImageView.class);
    target.premium = Utils.findRequiredViewAsType(source, R.id.premium, "field 'premium'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    VideosCastAdapter.VideosCastViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target first is what makes a repeat unbind throw.
    this.target = null;
    target.image = null;
    target.parentPanel = null;
    target.free_tag = null;
    target.premium = null;
  }
}
