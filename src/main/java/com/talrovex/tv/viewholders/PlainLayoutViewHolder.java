/*
 * Shows a catalog item as a card with a thumbnail chosen by the caller's image key and an optional
 * title, and opens the item's page when tapped. bindCatalogItem fills the views. The constructor's
 * click handler later reads the item back from the item view's tag, so the adapter must store a
 * CatalogListItem there. Before navigating, the handler records the item's lowercase header in
 * Constants.TRAY_NAME_VALUE, which is shared static state.
 */
package com.talrovex.tv.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.CatalogListItem;
import com.squareup.picasso.Picasso;

public class PlainLayoutViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.parentPanel)
    CardView parentPanel;
    @BindView(R.id.titleText)
    MyTextView mTitle;

    public void bindCatalogItem(CatalogListItem item, String imageKey) {
        if (item != null) {
            // imageKey selects the thumbnail variant. When it yields no URL, the accent colour
            // resource id is passed to Picasso instead of a picture.
            String _16_9ImageUrl = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), imageKey);
            if (!TextUtils.isEmpty(_16_9ImageUrl)) {
                Picasso.get().load(_16_9ImageUrl)
                        .placeholder(R.drawable.placeholder_1x1)
                        .into(image);
            } else {
                Picasso.get().load(R.color.colorAccent)
                        .into(image);
            }

            // A null title leaves the previous text in place, so a recycled card can still show
            // the prior item's title.
            if (item.getTitle() != null) {
                mTitle.setText(item.getTitle());
            }
        }
    }

    public PlainLayoutViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Precondition: the tag is a CatalogListItem with a non-null header, and the item
                // view's context is an AppCompatActivity.
                CatalogListItem channel = (CatalogListItem) itemView.getTag();
                Constants.TRAY_NAME_VALUE = channel.getHeader().toLowerCase();
                Helper.moveToPageBasedOnTheme((AppCompatActivity)
                        itemView.getContext(), channel);
            }
        });
    }
}
