/*
 * Wires ListAdapter.ListViewHolder's fields to views found in an item layout, and releases them
 * again. The constructor resolves each view by id, and unbind nulls the stored target first and
 * then every field, so a repeated unbind is rejected. Because the adapter inflates several
 * different item layouts into this one holder type, most lookups tolerate a missing view.
 */
package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

public class ListAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private ListAdapter.ListViewHolder target;

  @UiThread
  public ListAdapter$ListViewHolder_ViewBinding(ListAdapter.ListViewHolder target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the layout has no view with that id, which is why
    // ListAdapter null-checks fields such as titleText, playIcon, episodeMetaData and liveTag
    // before using them.
    target.parentPanel = Utils.findOptionalViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
    target.image = Utils.findOptionalViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.premium = Utils.findOptionalViewAsType(source, R.id.premium, "field 'premium'", ImageView.class);
    target.free_tag = Utils.findOptionalViewAsType(source, R.id.free_tag, "field 'free_tag'", ImageView.class);
    target.liveTag = Utils.findOptionalViewAsType(source, R.id.live_tag, "field 'liveTag'", ImageView.class);
    target.playIcon = Utils.findOptionalViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
    target.titleText = Utils.findOptionalViewAsType(source, R.id.titleText, "field 'titleText'", MyTextView.class);
    target.episodeMetaData = Utils.findOptionalViewAsType(source, R.id.episode_meta_data, "field 'episodeMetaData'", TextView.class);
    // description is the only required view: findRequiredViewAsType throws if the inflated layout
    // has no description id, so every layout bound through this holder must contain one.
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", MyTextView.class);
    target.rela_list = Utils.findOptionalViewAsType(source, R.id.rela_list, "field 'rela_list'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentPanel = null;
    target.image = null;
    target.premium = null;
    target.free_tag = null;
    target.liveTag = null;
    target.playIcon = null;
    target.titleText = null;
    target.episodeMetaData = null;
    target.description = null;
    target.rela_list = null;
  }
}
