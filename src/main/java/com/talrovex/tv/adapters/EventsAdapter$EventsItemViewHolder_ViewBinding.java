/*
 * Binds the events card holder's view fields to views in its item layout, and releases them again.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's class name plus
 * "_ViewBinding" and runs this constructor. The constructor fills all seven fields, and unbind
 * later nulls the same seven. Unbind may run only once per binding.
 */
package com.talrovex.tv.adapters;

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

public class EventsAdapter$EventsItemViewHolder_ViewBinding implements Unbinder {
    private EventsAdapter.EventsItemViewHolder target;

    @UiThread
    public EventsAdapter$EventsItemViewHolder_ViewBinding(EventsAdapter.EventsItemViewHolder target, View source) {
        this.target = target;

        // Each lookup searches source for the id and casts the view to the given class. The quoted
        // text names the field in the exception raised when the view is missing or is of another
        // type.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.play_icon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'play_icon'", ImageView.class);
        target.lyt = Utils.findRequiredViewAsType(source, R.id.lyt, "field 'lyt'", RelativeLayout.class);
        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionText'", MyTextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", MyTextView.class);
        target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
        target.liveTag = Utils.findRequiredViewAsType(source, R.id.live_tag, "field 'liveTag'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventsAdapter.EventsItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind call fail at the check
        // above.
        this.target = null;

        target.image = null;
        target.play_icon = null;
        target.lyt = null;
        target.descriptionText = null;
        target.titleText = null;
        target.parentPanel = null;
        target.liveTag = null;
    }
}
