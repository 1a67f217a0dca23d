package com.talrovex.tv.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;

import binding.ViewFinder;

/**
 * Checks that the required image view exists, then always throws. unbind always throws
 * IllegalStateException.
 */
public class EpisodesDownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public EpisodesDownloadAdapter$ViewHolder_ViewBinding(EpisodesDownloadAdapter$ViewHolder target, View source) {
        ViewFinder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
