/*
 * Fills a MovieLayoutViewHolder's view fields from its row: each of eight ids is looked up in
 * source, checked against the expected widget class and assigned, and unbind sets the same eight
 * fields back to null. Calls are marked for the UI thread, and unbind can run once, because the
 * first call empties target and any later call throws.
 */
package com.talrovex.tv.viewholders;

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

public class MovieLayoutViewHolder_ViewBinding implements Unbinder {
  private MovieLayoutViewHolder target;

  @UiThread
  public MovieLayoutViewHolder_ViewBinding(MovieLayoutViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
    target.free_tag = Utils.findRequiredViewAsType(source, R.id.free_tag, "field 'free_tag'", ImageView.class);
    target.premium = Utils.findRequiredViewAsType(source, R.id.premium, "field 'premium'", ImageView.class);
    target.liveTag = Utils.findRequiredViewAsType(source, R.id.live_tag, "field 'liveTag'", ImageView.class);
    // rela_list must be a RelativeLayout; any other view type under that id makes construction
    // fail.
    target.rela_list = Utils.findRequiredViewAsType(source, R.id.rela_list, "field 'rela_list'", RelativeLayout.class);
    // The title field is bound to the view with id titleText, so the field and id names differ.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'title'", MyTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieLayoutViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.parentPanel = null;
    target.free_tag = null;
    target.premium = null;
    target.liveTag = null;
    target.rela_list = null;
    target.title = null;
    target.description = null;
  }
}
