/*
 * Shows a poster-only movie card with free and premium badges and, on tap, opens the page matching
 * the item's theme through Helper. bind sets the badges and image from a CatalogListItem, while
 * the click handler set once in the constructor reads the item from itemView's tag, records the
 * tray name and adapter position in static Constants fields, and then navigates.
 */
package com.talrovex.tv.viewholders;

import android.text.TextUtils;
import android.util.Log;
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
import com.talrovex.tv.model.CatalogListItem;
import com.talrovex.tv.model.Thumbnails;
import com.squareup.picasso.Picasso;

public class MovieStaticViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.parentPanel)
    CardView parentPanel;
    @BindView(R.id.premium)
    ImageView premium;
    @BindView(R.id.free_tag)
    ImageView free_tag;

    public MovieStaticViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is cast without a type check, so it must hold a CatalogListItem with a
                // non-null header; a missing tag throws at getHeader.
                CatalogListItem item = (CatalogListItem) itemView.getTag();
                Constants.TRAY_NAME_VALUE = item.getHeader().toLowerCase();
                Constants.POSITION_WITHIN_TRAY = getAdapterPosition();
                Helper.moveToPageBasedOnTheme((AppCompatActivity) itemView.getContext(), item);
            }
        });
    }

    public void bind(CatalogListItem item, String thumbanailKey) {
        if (item != null) {
            Thumbnails thumbnails = item.getThumbnails();
            // Each badge is hidden when its flag is null or false or access control is absent, so
            // a reused holder drops badges from its earlier item.
            if (item.getAccessControl() != null) {
                if (item.getAccessControl().isFree_label_tag() != null && item.getAccessControl().isFree_label_tag()) {
                    Log.d("TAG", "updateUI: free");
                    free_tag.setVisibility(View.VISIBLE);
                } else
                    free_tag.setVisibility(View.GONE);

                if (item.getAccessControl().isPremium_label_tag() != null && item.getAccessControl().isPremium_label_tag()) {
                    Log.d("TAG", "updateUI: premium");
                    premium.setVisibility(View.VISIBLE);
                }else
                    premium.setVisibility(View.GONE);
            }else {
                premium.setVisibility(View.GONE);
                free_tag.setVisibility(View.GONE);
            }

            String url = ThumnailFetcher.fetchAppropriateThumbnail(thumbnails, thumbanailKey);

            // With no URL, the colorAccent resource is loaded instead and no placeholder is set.
            if (!TextUtils.isEmpty(url)) {
                Picasso.get().load(url)
                        .placeholder(R.drawable.placeholder_2x3)
                        .into(image);
            } else {
                Picasso.get().load(R.color.colorAccent)
                        .into(image);
            }


        }
    }

}
