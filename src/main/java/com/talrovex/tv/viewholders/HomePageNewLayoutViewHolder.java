package com.talrovex.tv.viewholders;

import androidx.recyclerview.widget.RecyclerView;

public class HomePageNewLayoutViewHolder extends RecyclerView.ViewHolder{

    /**
     * Protected: only subclasses or classes in this package can create it.
     */
    protected HomePageNewLayoutViewHolder() {
        super(null);
    }
}
