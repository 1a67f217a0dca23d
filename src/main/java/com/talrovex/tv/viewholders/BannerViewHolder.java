/*
 * Shows one catalog entry as a banner card and opens its details page when the card is tapped. The
 * adapter calls updateUI to fill in the thumbnail and the free, premium and live badges. It must
 * also set the row's tag to the same CatalogListItem, because the click handler reads the item
 * back from itemView.getTag(). A tap records the tray name and position in shared static fields of
 * Constants, then adds a show or movie details fragment to the hosting activity.
 */
package com.talrovex.tv.viewholders;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.fragments.MovieDetailsFragment;
import com.talrovex.tv.fragments.ShowDetailsPageFragment;
import com.talrovex.tv.model.CatalogListItem;
import com.talrovex.tv.model.Thumbnails;
import com.squareup.picasso.Picasso;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.free_tag)
    ImageView free_tag;
    @BindView(R.id.premium)
    ImageView premium;
    @BindView(R.id.live_tag)
    ImageView liveTag;
    @BindView(R.id.play_icon)
    ImageView play_icon;

    @BindView(R.id.parentPanel)
    CardView parentPanel;


    public BannerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CatalogListItem catalogListItem = (CatalogListItem) itemView.getTag();
                Constants.TRAY_NAME_VALUE = catalogListItem.getHeader().toLowerCase();
                // The position is stored 1-based, so the first card in a tray (adapter position 0)
                // is recorded as 1. If the holder is not bound, getAdapterPosition returns -1 and
                // 0 is stored.
                Constants.POSITION_WITHIN_TRAY = getAdapterPosition() + 1;
                // Themes are matched ignoring case. A theme other than show or movie falls through
                // both branches, so the tap changes only the two Constants fields.
                if (catalogListItem.getTheme().equalsIgnoreCase("show")) {
                    Fragment showDetailsPageFragment = new ShowDetailsPageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", catalogListItem.getContentID());
                    bundle.putString("catalog_id", catalogListItem.getCatalogID());
                    bundle.putString("friendly_id", catalogListItem.getFriendlyId());
                    bundle.putString("displayTitle", catalogListItem.getTitle());
                    bundle.putString("video_name", catalogListItem.getTitle());
                    bundle.putString("content_type", catalogListItem.getTheme());
                    bundle.putString("show_id", catalogListItem.getShowThemeId());
                    showDetailsPageFragment.setArguments(bundle);
                    // The row's context is cast to AppCompatActivity, so this holder works only
                    // inside an AppCompatActivity-based screen.
                    Helper.addFragment((AppCompatActivity) itemView.getContext(), showDetailsPageFragment, ShowDetailsPageFragment.TAG);
                } else if (catalogListItem.getTheme().equalsIgnoreCase("movie")) {
                    Fragment movieDetailsFragment = new MovieDetailsFragment();
                    Bundle bundle = new Bundle();

                    bundle.putString("item_id", catalogListItem.getContentID());
                    bundle.putString("catalog_id", catalogListItem.getCatalogID());
                    bundle.putString("video_name", catalogListItem.getTitle());
                    bundle.putString("content_type", catalogListItem.getTheme());
                    movieDetailsFragment.setArguments(bundle);
                    Helper.addFragment((AppCompatActivity) itemView.getContext(), movieDetailsFragment, MovieDetailsFragment.TAG);
                }

            }

        });

    }


    /**
     * Does nothing when the item is null, so the view keeps whatever it showed before. Each badge
     * is set to VISIBLE or GONE on every call, not only when shown, so a recycled row never keeps
     * a badge from its previous item.
     */
    public void updateUI(CatalogListItem catalogListItem, String gridType) {

        if (catalogListItem != null) {
            Thumbnails thumbnails = catalogListItem.getThumbnails();
            // isFree_label_tag returns a Boolean. A null access control and a null flag both count
            // as false and hide the badge.
            if (catalogListItem.getAccessControl() != null && catalogListItem.getAccessControl().isFree_label_tag() != null && catalogListItem.getAccessControl().isFree_label_tag()) {
                Log.d("TAG", "updateUI: free");
                free_tag.setVisibility(View.VISIBLE);
            } else {
                free_tag.setVisibility(View.GONE);
            }

            if (catalogListItem.getAccessControl() != null && catalogListItem.getAccessControl().isPremium_label_tag() != null && catalogListItem.getAccessControl().isPremium_label_tag()) {
                Log.d("TAG", "updateUI: premium");
                premium.setVisibility(View.VISIBLE);
            } else {
                premium.setVisibility(View.GONE);
            }

            if (catalogListItem.getTheme().equalsIgnoreCase("live")) {
                liveTag.setVisibility(View.VISIBLE);
            } else {
                liveTag.setVisibility(View.GONE);
            }

            String finalThumbnailUrl = ThumnailFetcher.fetchAppropriateThumbnail(thumbnails, gridType);

            if (!TextUtils.isEmpty(finalThumbnailUrl)) {
                Picasso.get().load(finalThumbnailUrl)
                        .placeholder(R.drawable.placeholder_16x9)
                        .into(image);
            } else {
                // With no usable URL the colorAccent resource is loaded instead, so the card shows
                // a flat colour rather than the previous row's image.
                Picasso.get().load(R.color.colorAccent)
                        .into(image);
            }
        }
    }

}
