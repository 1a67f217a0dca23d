/*
 * Assigns SubscriptionViewHolder's image, title and card fields by id, and nulls them on unbind.
 * Its ids differ from the other holders: the image comes from R.id.bag_image and the title from
 * R.id.title. unbind runs once; the cleared target makes a repeated call throw
 * IllegalStateException.
 */
package com.talrovex.tv.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

public class SubscriptionViewHolder_ViewBinding implements Unbinder {
    private SubscriptionViewHolder target;

    @UiThread
    public SubscriptionViewHolder_ViewBinding(SubscriptionViewHolder target, View source) {
        this.target = target;

        // The layout must define a bag_image view of type ImageView, because the image field is
        // filled from that id.
        target.image = Utils.findRequiredViewAsType(source, R.id.bag_image, "field 'image'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", MyTextView.class);
        target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscriptionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.titleText = null;
        target.parentPanel = null;
    }
}
