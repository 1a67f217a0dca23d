/*
 * Fills the four views of one profile tile into a WhoIsWatchingRegistrationDialog.ViewHolder and
 * clears them again. ButterKnife.bind in the holder's constructor runs it once for every inflated
 * row.
 */
package com.talrovex.tv.dialogs;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class WhoIsWatchingRegistrationDialog$ViewHolder_ViewBinding implements Unbinder {
  private WhoIsWatchingRegistrationDialog.ViewHolder target;

  /**
   * Every id must exist in the row layout; a missing one makes Butter Knife throw while the holder
   * is being created.
   */
  @UiThread
  public WhoIsWatchingRegistrationDialog$ViewHolder_ViewBinding(
      WhoIsWatchingRegistrationDialog.ViewHolder target, View source) {
    this.target = target;

    target.mNameImageText = Utils.findRequiredViewAsType(source, R.id.name_image_text, "field 'mNameImageText'", MyTextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", MyTextView.class);
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'mParentView'", RelativeLayout.class);
    target.mFullView = Utils.findRequiredViewAsType(source, R.id.full_view, "field 'mFullView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhoIsWatchingRegistrationDialog.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameImageText = null;
    target.mName = null;
    target.mParentView = null;
    target.mFullView = null;
  }
}
