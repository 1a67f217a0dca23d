/*
 * Fills and clears the eight view fields of TvAdapter$TvItemViewHolder for ButterKnife. The
 * constructor looks each view up by id in the source view and stores it in the holder, failing if
 * one is absent or of another type. unbind nulls every field so the holder stops referring to the
 * views. A binding can be unbound only once: it drops its target first, so a second call finds
 * null and throws.
 */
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

public class TvAdapter$TvItemViewHolder_ViewBinding
  implements Unbinder
{
  private TvAdapter$TvItemViewHolder target;
  
  @UiThread
  public TvAdapter$TvItemViewHolder_ViewBinding(TvAdapter$TvItemViewHolder target, View source)
  {
    this.target = target;
    // The quoted string names the field in the failure message when a view cannot be found or
    // cast.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.play_icon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'play_icon'", ImageView.class);
    target.lyt = Utils.findRequiredViewAsType(source, R.id.lyt, "field 'lyt'", RelativeLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", MyTextView.class);
    target.free_tag = Utils.findRequiredViewAsType(source, R.id.free_tag, "field 'free_tag'", ImageView.class);
    target.premium = Utils.findRequiredViewAsType(source, R.id.premium, "field 'premium'", ImageView.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
    // The id live_tag is stored in the field liveTag, not in a field named after the id.
    target.liveTag = Utils.findRequiredViewAsType(source, R.id.live_tag, "field 'liveTag'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    TvAdapter$TvItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields is what makes a repeated unbind throw.
    this.target = null;
    target.image = null;
    target.play_icon = null;
    target.lyt = null;
    target.titleText = null;
    target.free_tag = null;
    target.premium = null;
    target.parentPanel = null;
    target.liveTag = null;
  }
}
