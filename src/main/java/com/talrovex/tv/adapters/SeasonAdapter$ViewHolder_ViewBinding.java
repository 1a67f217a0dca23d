/*
 * Binds the views of one episode card to the fields of SeasonAdapter.ViewHolder, and clears them
 * again. The constructor looks up each id under the source view and stores the view on the holder.
 * unbind() nulls the same fields and forgets the holder, so it can succeed only once per binding.
 */
package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public final class SeasonAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is null after unbind(), which is how a second unbind() is
   * detected.
   */
  private SeasonAdapter.ViewHolder target;

  @UiThread
  public SeasonAdapter$ViewHolder_ViewBinding(SeasonAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the given type. The quoted field name
    // is used only in the error raised when it does not.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MyTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", MyTextView.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.pause = Utils.findRequiredViewAsType(source, R.id.pause, "field 'pause'", ImageView.class);
    target.queue = Utils.findRequiredViewAsType(source, R.id.queue, "field 'queue'", ImageView.class);
    target.failed = Utils.findRequiredViewAsType(source, R.id.failed, "field 'failed'", ImageView.class);
    target.free_tag = Utils.findRequiredViewAsType(source, R.id.free_tag, "field 'free_tag'", ImageView.class);
    target.premium_tag_for_beforetv = Utils.findRequiredViewAsType(source, R.id.premium_tag_for_beforetv, "field 'premium_tag_for_beforetv'", ImageView.class);
    // The progress ring is found under download_prog but stored in circleProgressView, so the id
    // and the field name differ here.
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.download_prog, "field 'circleProgressView'", CircleProgressView.class);
  }

  @Override
  public void unbind() {
    SeasonAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same twelve fields that the constructor set.
    target.image = null;
    target.title = null;
    target.description = null;
    target.parentPanel = null;
    target.download = null;
    target.delete = null;
    target.pause = null;
    target.queue = null;
    target.failed = null;
    target.free_tag = null;
    target.premium_tag_for_beforetv = null;
    target.circleProgressView = null;
  }
}
