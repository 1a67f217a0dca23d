package com.talrovex.tv.viewholders;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Declares no view fields. Only subclasses or classes in this package can construct it.
 */
public class ActorViewHolder extends RecyclerView.ViewHolder {

    protected ActorViewHolder() {
        super(null);
    }

}
