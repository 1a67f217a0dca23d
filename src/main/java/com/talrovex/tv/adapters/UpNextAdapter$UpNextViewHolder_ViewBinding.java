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

/**
 * Fills each holder field from its view id. metaData is read from the meta_data id, so the field
 * name and the id differ.
 */
public class UpNextAdapter$UpNextViewHolder_ViewBinding
  implements Unbinder
{
  private UpNextAdapter.UpNextViewHolder target;
  
  @UiThread
  public UpNextAdapter$UpNextViewHolder_ViewBinding(UpNextAdapter.UpNextViewHolder paramUpNextViewHolder, View paramView)
  {
    this.target = paramUpNextViewHolder;
    paramUpNextViewHolder.image = Utils.findRequiredViewAsType(paramView, R.id.image, "field 'image'", ImageView.class);
    paramUpNextViewHolder.reminder_live = Utils.findRequiredViewAsType(paramView, R.id.reminder_live, "field 'reminder_live'", ImageView.class);
    paramUpNextViewHolder.titleText = Utils.findRequiredViewAsType(paramView, R.id.titleText, "field 'titleText'", MyTextView.class);
    paramUpNextViewHolder.metaData = Utils.findRequiredViewAsType(paramView, R.id.meta_data, "field 'metaData'", MyTextView.class);
    paramUpNextViewHolder.valid_till = Utils.findRequiredViewAsType(paramView, R.id.valid_till, "field 'valid_till'", MyTextView.class);
    paramUpNextViewHolder.parentPanel = Utils.findRequiredViewAsType(paramView, R.id.parentPanel, "field 'parentPanel'", CardView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // A repeated unbind sees target null and throws, so each binding can be cleared only once.
    UpNextAdapter.UpNextViewHolder localUpNextViewHolder = this.target;
    if (localUpNextViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared before the fields, so afterwards the binding holds no reference to the
    // holder or its views.
    this.target = null;
    localUpNextViewHolder.image = null;
    localUpNextViewHolder.reminder_live = null;
    localUpNextViewHolder.titleText = null;
    localUpNextViewHolder.metaData = null;
    localUpNextViewHolder.valid_till = null;
    localUpNextViewHolder.parentPanel = null;
  }
}
