/*
 * Wires the ten view fields of a downloads-list row holder to views found by id in the row layout,
 * and clears them again on unbind. The constructor looks up each view with
 * Utils.findRequiredViewAsType and assigns it straight into the holder's package-visible fields;
 * the field-name text passed with each lookup is there for the error raised when a view is absent.
 * unbind drops the stored holder first and then nulls every field, so a second unbind finds no
 * holder and throws.
 */
package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import butterknife.internal.Utils;

public class DownloadsAdapter$ViewHolder_ViewBinding implements Unbinder {
   /**
    * Holder being bound; set by the constructor and nulled by unbind, and that null is what marks
    * the bindings as already cleared.
    */
   private DownloadsAdapter.ViewHolder target;

   @UiThread
   public DownloadsAdapter$ViewHolder_ViewBinding(DownloadsAdapter.ViewHolder target, View source) {
      this.target = target;
      target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
      target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", MyTextView.class);
      target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", MyTextView.class);
      target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", ImageView.class);
      // The field name and the id differ here: circleProgressView is bound to R.id.download_prog,
      // so a layout change must keep that id.
      target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.download_prog, "field 'circleProgressView'", CircleProgressView.class);
      target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
      target.mItemProgress = Utils.findRequiredViewAsType(source, R.id.item_progress_bar, "field 'mItemProgress'", ProgressBar.class);
      target.deleteNew = Utils.findRequiredViewAsType(source, R.id.delete_new, "field 'deleteNew'", RelativeLayout.class);
      target.downloadclick = Utils.findRequiredViewAsType(source, R.id.download_click, "field 'downloadclick'", RelativeLayout.class);
      target.metaData = Utils.findRequiredViewAsType(source, R.id.meta_data, "field 'metaData'", MyTextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      DownloadsAdapter.ViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing the reference before the fields means any later unbind call takes the
         // exception branch above instead of repeating the work.
         this.target = null;
         target.image = null;
         target.titleText = null;
         target.status = null;
         target.download = null;
         target.circleProgressView = null;
         target.parent = null;
         target.mItemProgress = null;
         target.deleteNew = null;
         target.downloadclick = null;
         target.metaData = null;
      }
   }
}
