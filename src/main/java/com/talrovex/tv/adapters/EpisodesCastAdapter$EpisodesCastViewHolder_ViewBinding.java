/*
 * Binds the four views of an episode card holder by id and clears them on unbind. The constructor
 * stores the holder and fills image, parentPanel, free_tag and premium from the source view, with
 * parentPanel taken from R.id.parent_view. unbind nulls the stored holder before the fields, so a
 * repeat call throws IllegalStateException.
 */
package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import butterknife.internal.Utils;

public class EpisodesCastAdapter$EpisodesCastViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is the check for an already-cleared binding.
     */
    private EpisodesCastAdapter.EpisodesCastViewHolder target;

    @UiThread
    public EpisodesCastAdapter$EpisodesCastViewHolder_ViewBinding(EpisodesCastAdapter.EpisodesCastViewHolder target, View source) {
        this.target = target;
        target.image=Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.parentPanel=Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentPanel'", CardView.class);
        target.free_tag=Utils.findRequiredViewAsType(source, R.id.free_tag, "field 'free_tag'", ImageView.class);
        target.premium=Utils.findRequiredViewAsType(source, R.id.premium, "field 'premium'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EpisodesCastAdapter.EpisodesCastViewHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.image = null;
            target.parentPanel = null;
            target.free_tag = null;
            target.premium = null;
        }
    }
}
