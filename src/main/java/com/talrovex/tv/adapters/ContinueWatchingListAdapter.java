/*
 * Lists continue-watching items and, for non-subscribers on the listing page, mixes banner ad rows
 * in at stored positions. The list starts empty and grows through addItems, which inserts ad
 * placeholders, or through appendItems, which does not; removeItem drops an entry, and each of
 * these redraws the whole list. Ad rows are Items titled "Add", which getItemViewType maps to type
 * 101 and onCreateViewHolder turns into an AddViewHolder that builds and loads a banner. Content
 * rows hide their delete control except on the listing page, and delete taps reach the
 * ItemDeleteListener through dispatchDelete.
 */
package com.talrovex.tv.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.MyApplication;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.model.Item;
import com.talrovex.tv.viewholders.ContinueWatchingViewHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics3.Analytics2;
import analytics3.AnalyticsKeys;

public class ContinueWatchingListAdapter extends RecyclerView.Adapter {

    private ItemDeleteListener deleteListener;
    private Context context;
    private List<Item> items;
    private ContinueWatchingCallback callback;
    private final String pageType;
    /**
     * Stays null for subscribers and for pages other than the listing page, so addItems then
     * inserts no ad rows.
     */
    private List<Integer> adPositions;
    private boolean positionsDisabled;
    public interface ContinueWatchingCallback{

    }

    public ContinueWatchingListAdapter(Context context, String pageType) {
        this.context = context;
        this.items = new ArrayList<>();
        this.pageType = pageType;
        // Positions are read only here, so a change in subscription status after construction does
        // not add or remove ad slots.
        if (!PreferenceHandler.getIsSubscribed(context) && adPositions==null)
            loadPositions();

    }

    /**
     * The "Add" title is what getItemViewType keys on to pick the ad view type.
     */
    private Item createAddItem(){
        Item item = new Item();
        item.setTitle("Add");
        item.setAdUnitId(Constants.AndroidAdsDetailsInfo.showPageAdUnitId);
        return item;
    }

    private void dispatchDelete(Item item){
        // Delete taps are dropped silently when no listener has been set.
        if (deleteListener!=null)
            deleteListener.onItemDelete(item);
    }

    /**
     * Only the listing page uses the stored 16:9 positions; any other page sets positionsDisabled,
     * which turns ad insertion off for this adapter.
     */
    private void loadPositions() {
        if (pageType.equalsIgnoreCase("listing_page")) {
            adPositions = PreferenceHandler.getPositions_16_9(MyApplication.getInstance());
        }else{
            positionsDisabled = true;
        }
    }

    public void setCallback(ContinueWatchingCallback callback){
        this.callback = callback;
    }

    /**
     * Positions index into the list as it grows, so ascending positions land where stated.
     * Example: five items with positions [2, 4] give an ad at 2 (size 6), then an ad at 4. A
     * position at or past the current size is skipped, and each later call inserts another ad at
     * every position.
     */
    public void addItems(List<Item> vmItems){
        this.items.addAll(vmItems);
        if (!positionsDisabled && adPositions!=null && !adPositions.isEmpty()){
            for (int idx: adPositions){
                Item item = createAddItem();
                if (idx<items.size())
                    items.add(idx,item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the items with no ad rows, for pages loaded after the first.
     */
    public void appendItems(List<Item> vmItems){
        this.items.addAll(vmItems);
        notifyDataSetChanged();
    }

    public void removeItem(Item item){
        // Removes the first entry equal to the given item; if none matches, the list is left
        // unchanged but still redrawn.
        items.remove(item);
        notifyDataSetChanged();
    }

    public void setDeleteListener(ItemDeleteListener listener){
        this.deleteListener = listener;
    }

    @Override
    public int getItemCount() {
        if (items!=null)
            return items.size();

        return 0;
    }

    /**
     * Any item titled "Add", ignoring case, becomes type 101; other rows use their position, moved
     * up by one from 101 on, as view type, so content holders are never shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        final Item item = items.get(position);
        if (item!=null && !TextUtils.isEmpty(item.getTitle()) && item.getTitle().equalsIgnoreCase("Add"))
            return 101;
        return position < 101 ? position : position + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For ad rows the item is read but not used, because the banner is set up when the holder
        // is created.
        Item item = items.get(position);
        if (holder instanceof AddViewHolder){
            Log.d("TAG", "!ads are displaying.. :)  ");
        }else
        {
            ContinueWatchingViewHolder viewHolder = (ContinueWatchingViewHolder) holder;
            viewHolder.bindItem(item, "t_16_9_small");
            // Only the listing page shows the delete control.
            if (!pageType.equalsIgnoreCase("listing_page")){
                viewHolder.delete.setVisibility(View.GONE);
            }
            viewHolder.itemView.setTag(item);

            // Routing through dispatchDelete means a listener set after binding is still reached.
            viewHolder.setRemoveListener(this::dispatchDelete);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutRes) {
        RecyclerView.ViewHolder viewHolder ;
        if (layoutRes == 101){
            View view = LayoutInflater.from(context).inflate(R.layout.banner_ads_layout, parent, false);
            viewHolder = new AddViewHolder(view,"");
        }else {
            if (pageType.equalsIgnoreCase("listing_page")) {
                View view = LayoutInflater.from(context).inflate(R.layout.t_continue_watching_list_item, parent, false);
                // Listing-page rows are sized to fill two columns.
                viewHolder = createSizedViewHolder(view, 2 /*spanCount*/);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.t_continue_watching_item, parent, false);
                viewHolder = new ContinueWatchingViewHolder(view);
            }
        }
        return viewHolder;
    }

    private ContinueWatchingViewHolder createSizedViewHolder(View itemTView, int spanCount) {
        // Takes the width Constants.getDeviceWidth returns, subtracts the px_48 dimension, and
        // splits what remains evenly; for example, 1080 minus 48, divided by 2, gives 516 per
        // card.
        int spanWidth = ((Constants.getDeviceWidth(context) - (int) context.getResources().getDimension(R.dimen.px_48)) / spanCount);

        ContinueWatchingViewHolder titleViewHolder = new ContinueWatchingViewHolder(itemTView);

        ViewGroup.LayoutParams lp = titleViewHolder.parentPanel.getLayoutParams();

        lp.width = spanWidth;
        titleViewHolder.parentPanel.setLayoutParams(lp);
        // requestLayout makes the panel measure again with the new width.
        titleViewHolder.parentPanel.requestLayout();

        return titleViewHolder;
    }

    static class AddViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.adView)
        LinearLayout adView;

        public AddViewHolder(@NonNull View itemView, String title) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            // The banner is built only when the banner flag is on and a show-page ad is available;
            // for subscribers the container is hidden.
            if (PreferenceHandler.getBannerAdsFlag(itemView.getContext())) {
                if (PreferenceHandler.getIsSubscribed(itemView.getContext()))
                    adView.setVisibility(View.GONE);

                if (Constants.AndroidAdsDetailsInfo.showPageAdAvailable) {
                    AdManagerAdView adManagerView = new AdManagerAdView(itemView.getContext());
                    adManagerView.setAdSizes(AdSize.BANNER);
                    adManagerView.setAdUnitId(Constants.AndroidAdsDetailsInfo.showPageAdUnitId);

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AdSize.BANNER.getWidthInPixels(itemView.getContext()), AdSize.BANNER.getHeightInPixels(itemView.getContext()));
                    // setMargins takes pixels, so the top and bottom gaps do not scale with screen
                    // density.
                    lp.setMargins(0, 8, 0, 18);
                    adView.addView(adManagerView, lp);
                    adManagerView.loadAd(new AdManagerAdRequest.Builder().build());
                    adManagerView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.e("add", "onloaded");
                            // The row position and source constants go into the map, and
                            // Helper.getCommonEventData adds shared fields to that same map before
                            // it is sent.
                            Map<String, Object> eventAttributes = new HashMap<>();
                            eventAttributes.put( AnalyticsKeys.INSTANCE.getRowPositionKey(), Constants.ROW_POSITION );
                            eventAttributes.put( AnalyticsKeys.INSTANCE.getSourceKey(), Constants.SOURCE );
                            Helper.getCommonEventData(eventAttributes);
                            Analytics2.sendAppEvent(adManagerView.getContext(), eventAttributes);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            Log.e("add", "onloadfailed" + adError);
                            // Hiding the container and setting its height to zero makes the failed
                            // slot take no space in the list.
                            adView.setVisibility(View.GONE);
                            adView.getLayoutParams().height = 0;
                        }

                        @Override
                        public void onAdOpened() {
                            Log.e("add", "onAddopened");
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdClosed() {
                            Log.e("add", "onAddClosed");
                        }
                    });
                }
            }

        }
    }

    /**
     * Implemented by the screen that owns the list; it receives the item whose delete control was
     * tapped.
     */
    public interface ItemDeleteListener{
        void onItemDelete(Item item);
    }
}
