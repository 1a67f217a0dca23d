/*
 * Feeds a RecyclerView grid of catalog items, optionally interleaved with banner ad rows for users
 * who are not subscribed. The constructor chooses ad slots by list type; appendItems merges new
 * items, strips old ad placeholders, reinserts one at each stored slot and refreshes the whole
 * list. getItemViewType marks placeholders with AD_VIEW_TYPE. onCreateViewHolder inflates a layout
 * chosen by listType and also sets the shared placeholderRes that binding uses later, and
 * onBindViewHolder dispatches on the holder class to the ad, numeric or generic path. Subscription
 * state is read from PreferenceHandler at several of these steps rather than cached.
 */
package com.talrovex.tv.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.MyApplication;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.CatalogListItem;
import com.talrovex.tv.viewholders.NumericViewHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics3.Analytics2;
import analytics3.AnalyticsKeys;

public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Integer.MIN_VALUE never equals a position, so it cannot clash with the per-position view
     * types that getItemViewType returns for ordinary rows.
     */
    private static final int AD_VIEW_TYPE = Integer.MIN_VALUE;
    /**
     * Image placeholder shared by all holders. onCreateViewHolder overwrites it for each layout it
     * inflates, and bindListItem reads whatever value was set last.
     */
    int placeholderRes = R.drawable.placeholder_16x9;
    private List<CatalogListItem> items;
    private Activity activity;
    private String listType;
    /**
     * Indexes where ad placeholders go. It stays null if the user is subscribed when the adapter
     * is built, because loadAdPositions is skipped, and appendItems then inserts no ads.
     */
    private List<Integer> adPositions;
    /**
     * Set when listType has no configured ad slots; appendItems then inserts no ads even if
     * positions exist.
     */
    private boolean adsSuppressed;

    public ListAdapter(Activity context, String listType) {

        this.activity = context;
        this.listType = listType;
        items = new ArrayList<>();
        // Ad slots are looked up only here, so a later change in subscription does not change
        // where appendItems inserts ads.
        if (!PreferenceHandler.getIsSubscribed(activity))
            if (adPositions == null)
                loadAdPositions();

    }

    /**
     * Builds the marker row for an ad. The title "Add" is what appendItems and getItemViewType
     * recognise, ignoring case, and the ad unit id comes from the show-page ad settings.
     */
    private CatalogListItem createAdItem() {
        CatalogListItem item = new CatalogListItem();
        item.setTitle("Add");
        item.setAdUnitId(Constants.AndroidAdsDetailsInfo.showPageAdUnitId);
        return item;
    }

    /**
     * Returns WIDTH and HEIGHT for a 16:9 tile sized to half the usable screen width. For example,
     * a 1080 px wide device with 40 px of padding gives 1040 / 2 = 520 wide and 520 * 9 / 16 = 292
     * high, with integer division dropping the remainder.
     */
    private static Map<String, Integer> getImageDimensions(Activity context, int reducePadding) {
        Map<String, Integer> dimensionSet = new HashMap<>();

        if (context != null) {
            // calculate width and height dynamically as per device width.
            int parentWidth = Constants.getDeviceWidth(context) - reducePadding;

            int width = parentWidth / 2; // divide by two items per row.
            int height = (width * 9) / 16;
            dimensionSet.put("WIDTH", width);
            dimensionSet.put("HEIGHT", height);
        } else {
            // send default values as device width is not found.
            int height = (int) context.getResources().getDimension(R.dimen.px_200);
            dimensionSet.put("HEIGHT", height);
        }
        return dimensionSet;

    }

    /**
     * Maps the list type, ignoring case, to a stored set of ad positions. The two 2:3 types share
     * one list and the three 16:9 types share another; any other type turns ads off.
     */
    private void loadAdPositions() {

        if (listType.equalsIgnoreCase("t_2_3_movie")) {
            adPositions = PreferenceHandler.getPositions_2_3(MyApplication.getInstance());
        } else if (listType.equalsIgnoreCase("t_2_3_numeric")) {
            adPositions = PreferenceHandler.getPositions_2_3(MyApplication.getInstance());
        } else if (listType.equalsIgnoreCase("t_16_9_small_meta") || listType.equalsIgnoreCase("t_16_9_small")) {
            adPositions = PreferenceHandler.getPositions_16_9(MyApplication.getInstance());
        } else if (listType.equalsIgnoreCase("t_16_9_big_without_meta")) {
            adPositions = PreferenceHandler.getPositions_16_9(MyApplication.getInstance());
        } else
            adsSuppressed = true;
    }

    /**
     * Fills a generic list holder from one item. The branch chosen by listType picks the thumbnail
     * shape and either shows the caption (2:3 types) or resizes the tile (16:9 types). The shared
     * steps after it load the image and set title, badges and caption, skipping views the inflated
     * layout lacks.
     */
    private void bindListItem(CatalogListItem item, RecyclerView.ViewHolder holder) {

        Log.d("TAG", "setUpDataforList: ");
        ListViewHolder listViewHolder = (ListViewHolder) holder;
        String thumbnailUrl = null;
        // && binds tighter than ||, so this matches "movies" when listType is non-empty, or
        // "t_2_3_big_meta" on its own; both comparisons ignore case.
        if (!TextUtils.isEmpty(listType) && listType.equalsIgnoreCase("movies")
                || "t_2_3_big_meta".equalsIgnoreCase(listType)) {
            listViewHolder.titleText.setVisibility(View.VISIBLE);
            listViewHolder.description.setVisibility(View.VISIBLE);
            listViewHolder.description.setText(item.getItemCaption());
            thumbnailUrl = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), "t_2_3_movie_static");
            Picasso.get().load(thumbnailUrl).placeholder(placeholderRes).into(listViewHolder.image);

        } else if ("t_16_9_big".equalsIgnoreCase(listType)) {
            // The tile's width and its card's height both come from getImageDimensions, that is
            // half the padded screen width at a 16:9 ratio.
            ViewGroup.LayoutParams param = listViewHolder.rela_list.getLayoutParams();
            ViewGroup.LayoutParams viewHolderParam = listViewHolder.parentPanel.getLayoutParams();
            Map<String, Integer> data = getImageDimensions(activity, (int) activity.getResources().getDimension(R.dimen.px_38));
            param.width = data.get("WIDTH");
            listViewHolder.rela_list.setLayoutParams(param);
            viewHolderParam.height = data.get("HEIGHT");
            listViewHolder.parentPanel.setLayoutParams(viewHolderParam);
            thumbnailUrl = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), "t_16_9_small");
        } else if ("t_2_3_movies".contains(listType)) {
            listViewHolder.titleText.setVisibility(View.VISIBLE);
            listViewHolder.description.setVisibility(View.VISIBLE);
            listViewHolder.description.setText(item.getItemCaption());
            thumbnailUrl = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), "t_2_3_movie_static");
            Picasso.get().load(thumbnailUrl).placeholder(placeholderRes).into(listViewHolder.image);


        } else if ("t_2_3_numeric".equalsIgnoreCase(listType)) {
            listViewHolder.titleText.setVisibility(View.VISIBLE);
            listViewHolder.description.setVisibility(View.VISIBLE);
            listViewHolder.description.setText(item.getItemCaption());
            thumbnailUrl = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), "t_2_3_movie_static");
            Picasso.get().load(thumbnailUrl).placeholder(placeholderRes).into(listViewHolder.image);
        } else {

            // Any other type, including "shows" and "episodes", gets a 16:9 thumbnail and the same
            // resizing as the t_16_9_big branch.
            thumbnailUrl = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), "t_16_9_small");
            listViewHolder.titleText.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams param = listViewHolder.rela_list.getLayoutParams();
            ViewGroup.LayoutParams viewHolderParam = listViewHolder.parentPanel.getLayoutParams();
            Map<String, Integer> data = getImageDimensions(activity, (int) activity.getResources().getDimension(R.dimen.px_38));
            param.width = data.get("WIDTH");
            listViewHolder.rela_list.setLayoutParams(param);
            viewHolderParam.height = data.get("HEIGHT");
            listViewHolder.parentPanel.setLayoutParams(viewHolderParam);
        }


        // With no thumbnail URL, the image is filled from the dark grey colour resource instead of
        // being left with the placeholder.
        if (!TextUtils.isEmpty(thumbnailUrl))
            Picasso.get().load(thumbnailUrl).placeholder(placeholderRes).into(listViewHolder.image);
        else
            Picasso.get().load(R.color.dark_grey).into(listViewHolder.image);
        if (listViewHolder.titleText != null)
            listViewHolder.titleText.setText(item.getTitle());

        // The episode meta line is a fixed string and is not taken from the item.
        if (listViewHolder.episodeMetaData != null)
            listViewHolder.episodeMetaData.setText("EP 001 | 60m");

        // The play icon is hidden for every non-empty list type except "episodes"; for "episodes"
        // its visibility stays as the layout set it.
        if (!TextUtils.isEmpty(listType) && !listType.equalsIgnoreCase("episodes")) {
            if (listViewHolder.playIcon != null)
                listViewHolder.playIcon.setVisibility(View.GONE);
        }

        // Both badge flags are Boolean objects, so a null flag or missing access control counts as
        // false and hides the badge.
        if (item.getAccessControl() != null && item.getAccessControl().isFree_label_tag() != null && item.getAccessControl().isFree_label_tag())
            listViewHolder.free_tag.setVisibility(View.VISIBLE);
        else
            listViewHolder.free_tag.setVisibility(View.GONE);

        if (item.getAccessControl() != null && item.getAccessControl().isPremium_label_tag()!=null  && item.getAccessControl().isPremium_label_tag()) {
            listViewHolder.premium.setVisibility(View.VISIBLE);
        }
        else
            listViewHolder.premium.setVisibility(View.GONE);

        // The live tag is updated only when the item has a theme; with no theme its visibility is
        // left unchanged.
        if (listViewHolder.liveTag != null && item.getTheme() != null) {
            if (item.getTheme().equalsIgnoreCase("live"))
                listViewHolder.liveTag.setVisibility(View.VISIBLE);
            else
                listViewHolder.liveTag.setVisibility(View.GONE);
        }


        // The caption is set here for all types, including the 16:9 ones whose branch only resized
        // the tile.
        if (listViewHolder.description != null)
            listViewHolder.description.setText(item.getItemCaption());
    }

    /**
     * Wraps the view in a ListViewHolder and sets the image width to the screen width less px_48
     * padding, divided by spanCount. For instance, 1080 px with 48 px of padding and spanCount 3
     * gives 1032 / 3 = 344 px.
     */
    private ListViewHolder createScaledViewHolder(View view, int spanCount) {
        int parentPadding = (int) activity.getResources().getDimension(R.dimen.px_48);
        int parentWidth = Constants.getDeviceWidth(activity) - parentPadding;
        int modifiedWidth = parentWidth / spanCount;
        ListViewHolder listViewHolder = new ListViewHolder(view);
        ViewGroup.LayoutParams param = listViewHolder.image.getLayoutParams();
        param.width = modifiedWidth;
        listViewHolder.image.setLayoutParams(param);
        listViewHolder.image.requestLayout();
        return listViewHolder;
    }

    /**
     * Works like createScaledViewHolder but with px_38 padding. The width is written into the
     * image's existing LayoutParams object, and requestLayout asks for a new layout pass without
     * calling setLayoutParams.
     */
    private ListViewHolder createTightViewHolder(View view, int spanCount) {
        int parentPadding = (int) activity.getResources().getDimension(R.dimen.px_38);
        int parentWidth = Constants.getDeviceWidth(activity) - parentPadding;
        int modifiedWidth = parentWidth / spanCount;
        ListViewHolder listViewHolder = new ListViewHolder(view);

        ViewGroup.LayoutParams param = listViewHolder.image.getLayoutParams();
        param.width = modifiedWidth;
        listViewHolder.image.requestLayout();
        return listViewHolder;
    }

    /**
     * Appends the new batch, then rebuilds the ad slots from scratch so that repeated calls do not
     * stack extra ads.
     */
    public void appendItems(List<CatalogListItem> items) {
        this.items.addAll(items);
        CatalogListItem adsItem = createAdItem();
        // Iterating over a copy lets rows be removed from the live list without a
        // ConcurrentModificationException. Any row titled "Add", ignoring case, counts as an ad
        // placeholder.
        List<CatalogListItem> listWithOutAdd = new ArrayList<>(this.items);
        for (CatalogListItem children : listWithOutAdd) {
            if (children.getTitle() != null && children.getTitle().equalsIgnoreCase("Add"))
                this.items.remove(children);
        }
        if (!adsSuppressed) {
            if (adPositions != null && !adPositions.isEmpty())
                for (Integer index : adPositions) {
                    Log.d("TAG", "appendUpdateListItems: " + index);
                    if (index < this.items.size())
                        this.items.add(index, adsItem);

                }
        }
        // The whole list is redrawn because rows were removed and inserted at many positions.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0)
            return items.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each ordinary row gets its own position as its view type, so a holder is reused only for
        // the same position.
        int viewType = position;
        CatalogListItem item = items.get(position);

        // Placeholders get AD_VIEW_TYPE only while the user is not subscribed; otherwise a
        // placeholder gets a positional type like any other row.
        if (!PreferenceHandler.getIsSubscribed(activity) && item != null &&
                !TextUtils.isEmpty(item.getTitle()) && item.getTitle().equalsIgnoreCase("Add")) {
            viewType = AD_VIEW_TYPE;
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        final CatalogListItem item = items.get(position);
        if (viewType == AD_VIEW_TYPE && PreferenceHandler.getIsSubscribed(activity))
            return;
        // Ad rows need no binding here, because AddViewHolder's constructor has already requested
        // the banner.
        if (holder instanceof AddViewHolder) {
            Log.d("TAG", "!ads are displaying.. :)  ");
        }
        else if (holder instanceof NumericViewHolder) {
            NumericViewHolder numericViewHolder = (NumericViewHolder) holder;

            // The click handler captures this row's item and opens the page for its theme through
            // Helper.
            numericViewHolder.parentPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.moveToPageBasedOnTheme(activity, item);
                }
            });
               // Subscribers go through bindItemWithRank and other users through bindRankedItem.
               // Both receive the list type and this row's view type, which equals its position.
               if (PreferenceHandler.getIsSubscribed(activity))
                   numericViewHolder.bindItemWithRank(item, listType, viewType);
                    else
                   numericViewHolder.bindRankedItem(item, listType, viewType);

        } else {
            // Any other holder is treated as a ListViewHolder, because every remaining path in
            // onCreateViewHolder returns one.
            ListViewHolder viewHolder = (ListViewHolder) holder;
            viewHolder.parentPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.moveToPageBasedOnTheme(activity, item);
                }
            });
            bindListItem(item, holder);
        }
    }

    /**
     * Picks the layout and holder from listType, compared ignoring case, with the first matching
     * branch winning, and sets placeholderRes to match the shape. 2:3 layouts use three columns
     * and 16:9 layouts two. An empty listType yields null.
     */
    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == AD_VIEW_TYPE) {
            View v = LayoutInflater.from(activity).inflate(R.layout.banner_ads_layout, parent, false);
            return new AddViewHolder(v, "");
        }

        if (!TextUtils.isEmpty(listType)) {
            Log.d("TAG", "onCreateViewHolderkskkfkkf: "+listType);
            if (listType.equalsIgnoreCase("t_2_3_movie") || listType.equalsIgnoreCase("movies")) {
                View v = LayoutInflater.from(activity).inflate(R.layout.t_2_3_movie_static_item, parent, false);
                placeholderRes = R.drawable.placeholder_2x3;
                return createScaledViewHolder(v, 3);
            } else if (listType.equalsIgnoreCase("t_2_3_big_meta") || listType.equalsIgnoreCase("movies")) {
                View v = LayoutInflater.from(activity).inflate(R.layout.t_2_3_movie_static_item, parent, false);
                placeholderRes = R.drawable.placeholder_2x3;
                return createScaledViewHolder(v, 3);
            }
            else if (listType.equalsIgnoreCase("shows") || listType.equalsIgnoreCase("show")) {
                View v = LayoutInflater.from(activity).inflate(R.layout.t_16_9_small_new, parent, false);
                placeholderRes = R.drawable.placeholder_16x9;
                return createTightViewHolder(v, 2);
            } else if (listType.equalsIgnoreCase("t_16_9_big")) {
                View v = LayoutInflater.from(activity).inflate(R.layout.t_16_9_small_new, parent, false);
                placeholderRes = R.drawable.placeholder_16x9;
                return createTightViewHolder(v, 2);
            }
            else if (listType.equalsIgnoreCase("episodes")) {
                View v = LayoutInflater.from(activity).inflate(R.layout.t_16_9_small_new, parent, false);
                placeholderRes = R.drawable.placeholder_16x9;
                return createTightViewHolder(v, 2);
            }
            else if (listType.equalsIgnoreCase("t_16_9_big_meta")) {
                View v = LayoutInflater.from(activity).inflate(R.layout.t_16_9_big_meta, parent, false);
                placeholderRes = R.drawable.placeholder_16x9;
                return createTightViewHolder(v, 2);
            } else if (listType.equalsIgnoreCase("t_2_3_numeric") || listType.equalsIgnoreCase("movies")) {
                View v = LayoutInflater.from(activity).inflate(R.layout.t_2_3_numeric, parent, false);
                placeholderRes = R.drawable.placeholder_2x3;
                // Called only to size the image to a third of the usable width on the inflated
                // view. The returned holder is discarded, and a NumericViewHolder wraps the same
                // view.
                createScaledViewHolder(v, 3);
                return new NumericViewHolder(v);
            } else {
                View v = LayoutInflater.from(activity).inflate(R.layout.t_16_9_small_new, parent, false);
                placeholderRes = R.drawable.placeholder_16x9;
                return createTightViewHolder(v, 2);
            }

        }
        return null;
    }

    /**
     * Holder for every layout that is neither an ad nor numeric. Every view except description is
     * optional because the layouts differ; ButterKnife.bind fills them through
     * ListAdapter$ListViewHolder_ViewBinding.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.parentPanel)
        CardView parentPanel;
        @Nullable
        @BindView(R.id.image)
        ImageView image;
        @Nullable
        @BindView(R.id.premium)
        ImageView premium;
        @Nullable
        @BindView(R.id.free_tag)
        ImageView free_tag;
        @Nullable
        @BindView(R.id.live_tag)
        ImageView liveTag;
        @Nullable
        @BindView(R.id.play_icon)
        ImageView playIcon;
        @Nullable
        @BindView(R.id.titleText)
        MyTextView titleText;
        @Nullable
        @BindView(R.id.episode_meta_data)
        TextView episodeMetaData;
        @BindView(R.id.description)
        MyTextView description;
        @Nullable
        @BindView(R.id.rela_list)
        RelativeLayout rela_list;

        public ListViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Holder for an ad row. It builds and requests its banner once, when it is constructed, which
     * is why onBindViewHolder does nothing for it.
     */
    static class AddViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adView)
        LinearLayout adView;

        public AddViewHolder(@NonNull View itemView, String adId) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Ads run only while the banner flag is on. A subscriber's container is hidden, but
            // the banner is still built and requested below when a show-page ad is available.
            if (PreferenceHandler.getBannerAdsFlag(itemView.getContext())) {
                if (PreferenceHandler.getIsSubscribed(itemView.getContext()))
                    adView.setVisibility(View.GONE);
                if (Constants.AndroidAdsDetailsInfo.showPageAdAvailable) {

                    AdManagerAdView mAdView = new AdManagerAdView(itemView.getContext());
                    mAdView.setAdSizes(AdSize.BANNER);
                    mAdView.setAdUnitId(Constants.AndroidAdsDetailsInfo.showPageAdUnitId);
                    // Sized to the standard banner in pixels for this screen's density; the
                    // margins are raw pixels, 8 above and 18 below.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AdSize.BANNER.getWidthInPixels(itemView.getContext()), AdSize.BANNER.getHeightInPixels(itemView.getContext()));
                    lp.setMargins(0, 8, 0, 18);
                    adView.addView(mAdView, lp);
                    AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder().build();
                    mAdView.loadAd(adManagerAdRequest);

                    // A failed load hides the container and sets its height to 0 so the row takes
                    // no space. A successful load sends an analytics event carrying the row
                    // position and source constants plus the common fields that Helper adds.
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Log.e("add", "onAddClosed");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            Log.e("add", "onloadfailed" + adError);
                            adView.setVisibility(View.GONE);
                            adView.getLayoutParams().height = 0;
                        }

                        @Override
                        public void onAdLoaded() {

                            Log.e("add", "onloaded");
                            Map<String, Object> data = new HashMap<>();

                            data.put(AnalyticsKeys.INSTANCE.getRowPositionKey(), Constants.ROW_POSITION);
                            data.put(AnalyticsKeys.INSTANCE.getSourceKey(), Constants.SOURCE);

                            Helper.getCommonEventData(data);
                            Analytics2.sendAppEvent(adView.getContext(), data);
                        }

                        @Override
                        public void onAdOpened() {
                            Log.e("add", "onAddopened");
                        }

                        @Override
                        public void onAdClicked() {

                        }
                    });
                }
            }
        }
    }
}
