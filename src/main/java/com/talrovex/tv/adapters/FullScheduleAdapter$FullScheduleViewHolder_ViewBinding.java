/*
 * Binds the schedule row holder's six view fields to views in its item layout, and clears them
 * again. ButterKnife.bind in the holder's constructor reaches this class through the holder's
 * class name plus "_ViewBinding". Unbind may run only once, and it nulls the same six fields.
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

public class FullScheduleAdapter$FullScheduleViewHolder_ViewBinding implements Unbinder {
    private FullScheduleAdapter.FullScheduleViewHolder target;

    @UiThread
    public FullScheduleAdapter$FullScheduleViewHolder_ViewBinding(FullScheduleAdapter.FullScheduleViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        // The reminder field is bound to the view with id imageView3, so the layout must keep that
        // id for the reminder tap to attach.
        target.reminder = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'reminder'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", MyTextView.class);
        target.metaData = Utils.findRequiredViewAsType(source, R.id.meta_data, "field 'metaData'", MyTextView.class);
        target.valid_till = Utils.findRequiredViewAsType(source, R.id.valid_till, "field 'valid_till'", MyTextView.class);
        target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FullScheduleAdapter.FullScheduleViewHolder target = this.target;
        // A second unbind finds target already nulled and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.reminder = null;
        target.titleText = null;
        target.metaData = null;
        target.valid_till = null;
        target.parentPanel = null;
    }
}
