/*
 * Displays a live-TV banner card and opens its details screen on tap. bind sets the free, premium
 * and live badges, loads a 16:9 thumbnail chosen by the caller's key, sets the title, and then
 * installs a click handler that captures the bound item. A tap builds a LiveTvDetailsFragment
 * whose arguments carry the item's catalog, content, theme and layout values, and hands it to
 * Helper for display in the hosting AppCompatActivity.
 */
package com.talrovex.tv.viewholders;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.fragments.LiveTvDetailsFragment;
import com.talrovex.tv.model.CatalogListItem;
import com.squareup.picasso.Picasso;

public class LiveBannerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.parentPanel)
    CardView parentPanel;
    @BindView(R.id.free_tag)
    ImageView free_tag;
    @BindView(R.id.premium)
    ImageView premium;
    @BindView(R.id.live_tag)
    ImageView liveTag;
    /**
     * Kept so the click handler can reach the hosting activity through the view's context.
     */
    View rootView;

    public LiveBannerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        rootView = itemView;

    }

    public void bind(CatalogListItem item, String thumbanailKey) {
        if (item != null) {

            // Each badge is set to GONE when its flag is null or false or the access control is
            // missing, so a recycled holder does not keep badges from its earlier item.
            if (item.getAccessControl() != null) {
                if (item.getAccessControl().isFree_label_tag() != null && item.getAccessControl().isFree_label_tag()) {
                    free_tag.setVisibility(View.VISIBLE);
                } else
                    free_tag.setVisibility(View.GONE);

                if (item.getAccessControl().isPremium_label_tag() != null && item.getAccessControl().isPremium_label_tag()) {
                    premium.setVisibility(View.VISIBLE);
                } else
                    premium.setVisibility(View.GONE);
            } else {
                premium.setVisibility(View.GONE);
                free_tag.setVisibility(View.GONE);
            }

            // getTheme must be non-null; the comparison ignores case, so "LIVE" and "Live" also
            // show the tag.
            if (item.getTheme().equalsIgnoreCase("live")) {
                liveTag.setVisibility(View.VISIBLE);
            } else
                liveTag.setVisibility(View.GONE);

            String url = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), thumbanailKey);

            // A null or empty URL loads the 16x9 placeholder itself rather than leaving the old
            // image.
            if (!TextUtils.isEmpty(url)) {
                Picasso.get().load(url)
                        .placeholder(R.drawable.placeholder_16x9)
                        .into(image);
            } else {
                Picasso.get().load(R.drawable.placeholder_16x9)
                        .placeholder(R.drawable.placeholder_16x9)
                        .into(image);
            }

            titleText.setText(item.getTitle());
        }
        // The listener is replaced on every bind, so a tap uses the item from the latest bind; it
        // is installed even when item is null, and then a tap does nothing.
        parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemView != null && item != null) {
                    Fragment fragment = new LiveTvDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("catalog_id", item.getCatalogID());
                    bundle.putString("item_id", item.getContentID());
                    bundle.putString("theme", item.getTheme());
                    // getCatalogObject must be non-null here or the tap throws.
                    bundle.putString("layoutTypeSelected", item.getCatalogObject().getLayoutType());
                    bundle.putString("layout_scheme", item.getCatalogObject().getLayoutScheme());
                    fragment.setArguments(bundle);
                    Helper.addFragmentForDetailsScreen((AppCompatActivity) rootView.getContext(), fragment, LiveTvDetailsFragment.FRAGMENT_TAG);
                }
            }
        });
    }
}
