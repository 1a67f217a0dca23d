/*
 * Fills and clears the six view fields of UpNextAdapter.UpNextViewHolder for ButterKnife. The
 * constructor finds each view by id in the source view and fails if one is absent or of another
 * type. unbind nulls every field and may run only once, since it drops its target first and a
 * second call throws.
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

public class UpNextAdapter$UpNextViewHolder_ViewBinding
  implements Unbinder
{
  private UpNextAdapter.UpNextViewHolder target;
  
  @UiThread
  public UpNextAdapter$UpNextViewHolder_ViewBinding(UpNextAdapter.UpNextViewHolder target, View source)
  {
    this.target = target;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.reminder_live = Utils.findRequiredViewAsType(source, R.id.reminder_live, "field 'reminder_live'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", MyTextView.class);
    // The id meta_data is stored in the field metaData.
    target.metaData = Utils.findRequiredViewAsType(source, R.id.meta_data, "field 'metaData'", MyTextView.class);
    target.valid_till = Utils.findRequiredViewAsType(source, R.id.valid_till, "field 'valid_till'", MyTextView.class);
    // The parentPanel id must resolve to a CardView in the inflated layout or binding fails.
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    UpNextAdapter.UpNextViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields is what makes a second unbind throw.
    this.target = null;
    target.image = null;
    target.reminder_live = null;
    target.titleText = null;
    target.metaData = null;
    target.valid_till = null;
    target.parentPanel = null;
  }
}
