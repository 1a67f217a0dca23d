/*
 * Assigns SmallLayoutViewHolder's five fields (image, card, and the free, premium and live badges)
 * from the item layout by id, and nulls them on unbind. The holder reference stands for the bound
 * state. unbind drops that reference before clearing the fields, so a second call finds it null
 * and throws IllegalStateException.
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

public class SmallLayoutViewHolder_ViewBinding implements Unbinder {
    private SmallLayoutViewHolder target;

    @UiThread
    public SmallLayoutViewHolder_ViewBinding(SmallLayoutViewHolder target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from the layout or the view has another class;
        // the quoted label names the field in that error.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
        target.free_tag = Utils.findRequiredViewAsType(source, R.id.free_tag, "field 'free_tag'", ImageView.class);
        target.premium = Utils.findRequiredViewAsType(source, R.id.premium, "field 'premium'", ImageView.class);
        target.liveTag = Utils.findRequiredViewAsType(source, R.id.live_tag, "field 'liveTag'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmallLayoutViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.parentPanel = null;
        target.free_tag = null;
        target.premium = null;
        target.liveTag = null;
    }
}
