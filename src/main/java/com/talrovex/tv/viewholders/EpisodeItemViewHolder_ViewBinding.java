/*
 * Connects an EpisodeItemViewHolder to its layout: the constructor looks up the image, card,
 * metadata text and title views inside source by id and stores them in the holder's fields, and
 * unbind later drops those references. unbind can succeed only once per binding, because it
 * empties the stored target before clearing the fields.
 */
package com.talrovex.tv.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class EpisodeItemViewHolder_ViewBinding implements Unbinder {
  private EpisodeItemViewHolder target;

  @UiThread
  public EpisodeItemViewHolder_ViewBinding(EpisodeItemViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
    target.episodeMetaData = Utils.findRequiredViewAsType(source, R.id.episode_meta_data, "field 'episodeMetaData'", MyTextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpisodeItemViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of touching a holder that
    // was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.parentPanel = null;
    target.episodeMetaData = null;
    target.titleText = null;
  }
}
