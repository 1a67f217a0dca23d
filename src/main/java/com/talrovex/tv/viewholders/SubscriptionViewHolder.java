/*
 * Shows a subscription card with the catalog item's title, can shift itself sideways through
 * setLeftMargin, and opens the item's page on tap. The click handler reads the CatalogListItem
 * from the item view's tag, so the adapter must set that tag when binding. Navigation goes through
 * Helper and needs the item view's context to be an AppCompatActivity.
 */
package com.talrovex.tv.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.SpacesItemDecoration;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.CatalogListItem;

public class SubscriptionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.bag_image)
    ImageView image;
    @BindView(R.id.title)
    MyTextView titleText;
    @BindView(R.id.parentPanel)
    CardView parentPanel;


    public SubscriptionViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);


        parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemView != null) {
                    // The direct cast requires a CatalogListItem tag; a null tag passes the cast
                    // and reaches Helper as null.
                    CatalogListItem catalogListItem = (CatalogListItem) itemView.getTag();
                    Helper.moveToPageBasedOnTheme((AppCompatActivity)
                            itemView.getContext(), catalogListItem);
                }

            }
        });

    }

    /**
     * Replaces the card's layout params with the object built by
     * SpacesItemDecoration.addLeftMargin, so any params set on the card earlier are discarded.
     */
    public void setLeftMargin(int leftMargin)
    {
        parentPanel.setLayoutParams(SpacesItemDecoration.addLeftMargin(leftMargin));
    }

    /**
     * A null item leaves the previous title in place.
     */
    public void bindTitle(CatalogListItem item, String imageKey) {
        if (item != null) {
            titleText.setText(item.getTitle());
        }
    }
}
