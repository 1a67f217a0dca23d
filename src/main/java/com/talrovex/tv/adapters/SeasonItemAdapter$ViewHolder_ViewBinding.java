/*
 * Binds the season-name text view of a SeasonItemAdapter row into its holder and clears it on
 * unbind(). A second unbind() throws, because target is already null by then.
 */
package com.talrovex.tv.adapters;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public final class SeasonItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SeasonItemAdapter.ViewHolder target;

  @UiThread
  public SeasonItemAdapter$ViewHolder_ViewBinding(SeasonItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // This fails with an error naming seasonName when season_name is absent from the row.
    target.seasonName = Utils.findRequiredViewAsType(source, R.id.season_name, "field 'seasonName'", MyTextView.class);
  }

  @Override
  public void unbind() {
    SeasonItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seasonName = null;
  }
}
