/*
 * Feeds a RecyclerView with catalog event cards and opens event details when a card is tapped.
 * addItems appends to the list the adapter owns and refreshes the whole list. onCreateViewHolder
 * inflates each card and widens its image to the screen width minus a margin. onBindViewHolder
 * fills the image, title, caption and live badge from the item at that position. A tap either
 * hands the item to the registered EventClickListener, when the details screen is already current,
 * or opens a new EventDetailsFragment built from the item's ids and layout data.
 */
package com.talrovex.tv.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.fragments.EventDetailsFragment;
import com.talrovex.tv.model.CatalogListItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<CatalogListItem> items;
    private EventClickListener clickListener;
    /**
     * Key passed to ThumnailFetcher to pick which of an item's thumbnails to load. It matches the
     * name of the card layout inflated in onCreateViewHolder.
     */
    private String thumbnailKey = "t_16_9_big_meta";
    public EventsAdapter(Activity activity) {
        this.activity= activity;
        items = new ArrayList<CatalogListItem>();
    }

    /**
     * Items accumulate across calls and nothing is removed, so repeated pages grow the list;
     * notifyDataSetChanged then rebinds every visible card.
     */
    public void addItems(List<CatalogListItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    public void setClickListener(EventClickListener clickListener) { this.clickListener = clickListener; }
    @Override
    public int getItemCount() {
        return this.items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EventsItemViewHolder eventsItemViewHolder = (EventsItemViewHolder) holder;
        // A null entry leaves the recycled card showing whatever it was last bound to, including
        // its old click listener.
        final CatalogListItem item = items.get(position);
        if (item != null) {
            final String title = item.getTitle();
            String description = item.getItemCaption();
            String image_url = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), thumbnailKey);

            // Picasso shows the 16:9 placeholder both while loading and when the load fails.
            Picasso.get().load(image_url)
                    .placeholder(R.drawable.placeholder_16x9)
                    .error(R.drawable.placeholder_16x9)
                    .into(eventsItemViewHolder.image);

            if (!title.isEmpty()) {
                eventsItemViewHolder.titleText.setText(title);
                eventsItemViewHolder.titleText.setVisibility(View.VISIBLE);
            } else {
                eventsItemViewHolder.titleText.setVisibility(View.GONE);
            }

            // An empty but non-null caption still makes the description view visible, with empty
            // text.
            if (description != null) {
                eventsItemViewHolder.descriptionText.setText(description);
                eventsItemViewHolder.descriptionText.setVisibility(View.VISIBLE);
            } else {
                eventsItemViewHolder.descriptionText.setVisibility(View.GONE);
            }

            boolean mustShowPlusIndicator = item.getAccessControl() != null &&
                    item.getAccessControl().getIsFree() ? false : true;
            mustShowPlusIndicator = mustShowPlusIndicator && item.getAccessControl() != null &&
                    item.getAccessControl().isPremiumTag() ? true : mustShowPlusIndicator;
            if (eventsItemViewHolder.liveTag != null) {
                // The badge shows only for a theme of "live" in any letter case, for example
                // "LIVE". TextUtils.isEmpty hides it for both an empty and a null theme.
                if (!TextUtils.isEmpty(item.getTheme()) && item.getTheme().equalsIgnoreCase("live")) {
                    eventsItemViewHolder.liveTag.setVisibility(View.VISIBLE);
                } else {
                    eventsItemViewHolder.liveTag.setVisibility(View.GONE);
                }
            }

            eventsItemViewHolder.parentPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the details screen is already current, a tap is passed to the listener
                    // instead of stacking another details fragment. With no listener set, the tap
                    // does nothing.
                    Fragment currentFragment = Helper.getCurrentFragment(activity);
                    if (null != currentFragment && currentFragment instanceof EventDetailsFragment) {
                        if (clickListener != null)
                            clickListener.onItemClick(item);
                    } else {
                        EventDetailsFragment mEpisodeFragment = new EventDetailsFragment();
                        // The item's catalog and content ids, its theme, and its catalog's layout
                        // type and scheme travel as string arguments under these keys. These names
                        // must stay in step with what the details fragment reads.
                        Bundle bundle = new Bundle();
                        bundle.putString("catalog_id", item.getCatalogID());
                        bundle.putString("item_id", item.getContentID());
                        bundle.putString("theme", item.getTheme());
                        bundle.putString("layoutTypeSelected", item.getCatalogObject().getLayoutType());
                        bundle.putString("layout_scheme", item.getCatalogObject().getLayoutScheme());
                        mEpisodeFragment.setArguments(bundle);
                        Helper.addFragmentForDetailsScreen(activity, mEpisodeFragment, EventDetailsFragment.TAG);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.t_16_9_big_meta, parent, false);
        // One column is passed, so the image gets the whole usable width.
        return createItemViewHolder(view, 1);
    }

    // Gives the image an equal share of the usable screen width per column.
    private EventsItemViewHolder createItemViewHolder(View view, int columnSize) {
        int availablePlaceForItem;
        // Worked example: on a device 1920 pixels wide, with the dimension resolving to 40 pixels,
        // the image width is (1920 - 40) / 1 = 1880. The (int) cast drops any fraction of the
        // dimension.
        int deviceWidth = Constants.getDeviceWidth(activity) - (int) activity.getResources().getDimension(R.dimen.px_38);
        availablePlaceForItem = deviceWidth / columnSize;
        int itemImageViewParams = availablePlaceForItem;
        EventsItemViewHolder eventsItemViewHolder = new EventsItemViewHolder(view);
        ViewGroup.LayoutParams params = eventsItemViewHolder.image.getLayoutParams();
        params.width = itemImageViewParams;
        eventsItemViewHolder.image.setLayoutParams(params);
        eventsItemViewHolder.image.requestLayout();
        return eventsItemViewHolder;
    }
    static class EventsItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.play_icon)
        ImageView play_icon;
        @BindView(R.id.lyt)
        RelativeLayout lyt;
        @BindView(R.id.description)
        MyTextView descriptionText;
        @BindView(R.id.titleText)
        MyTextView titleText;
        @BindView(R.id.parentPanel)
        CardView parentPanel;
        @BindView(R.id.live_tag)
        ImageView liveTag;

        public EventsItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class.
            // onCreateViewHolder reads image right after construction, so binding has to happen
            // here.
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Called with the tapped item only while an EventDetailsFragment is the current fragment;
     * otherwise the adapter opens the details screen itself.
     */
    public interface EventClickListener {
        void onItemClick(CatalogListItem item);
    }
}
