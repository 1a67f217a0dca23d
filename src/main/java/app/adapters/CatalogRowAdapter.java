/*
 * Feeds one horizontal row of a catalog screen, where the row's CatalogListItem supplies the
 * layout type, title, list id and child items, and every child is drawn with the same card style.
 * getItemViewType turns the row's layout string into an integer code. onCreateViewHolder inflates
 * a layout and builds a view holder class for that code. onBindViewHolder casts the holder back to
 * the class matching the code and fills it. Binding and clicks also write static fields on
 * Constants (the tray id and the row index) that other code can read.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.model.CatalogListItem;
import com.talrovex.tv.viewholders.BannerViewHolder;
import com.talrovex.tv.viewholders.BigMetaLayoutViewHolder;
import com.talrovex.tv.viewholders.ContinueWatchingViewHolder;
import com.talrovex.tv.viewholders.GamesLayoutViewHolder;
import com.talrovex.tv.viewholders.LiveBannerViewHolder;
import com.talrovex.tv.viewholders.MovieLayoutViewHolder;
import com.talrovex.tv.viewholders.MovieStaticViewHolder;
import com.talrovex.tv.viewholders.NumericViewHolder;
import com.talrovex.tv.viewholders.PlainLayoutViewHolder;
import com.talrovex.tv.viewholders.PlayLayoutViewHolder;
import com.talrovex.tv.viewholders.SmallLayoutViewHolder;
import com.talrovex.tv.viewholders.SubscriptionViewHolder;

import java.util.List;

public class CatalogRowAdapter extends RecyclerView.Adapter {

    /**
     * The RecyclerView showing this row; its index among its LinearLayout parent's children is
     * what updateRowPosition records.
     */
    private RecyclerView recycleView;
    private Context context;
    /**
     * The row itself: its child list supplies the cards, and its layout type, display title and
     * list id apply to every card.
     */
    private CatalogListItem catalog;

    public CatalogRowAdapter(Context context, CatalogListItem catalog, RecyclerView recycle_view) {

        this.recycleView = recycle_view;
        this.context = context;
        this.catalog = catalog;
    }


    // Stores the index of this row inside its parent layout
    private void updateRowPosition(View view) {


        // A null RecyclerView leaves ROW_POSITION untouched; otherwise the parent has to be a
        // LinearLayout, or the cast throws ClassCastException.
        if(recycleView!=null){
            LinearLayout parent = (LinearLayout) recycleView.getParent();
            int indexOfRecyclerView = parent.indexOfChild(recycleView);
            // Static and shared, so each click overwrites whatever index an earlier click in any
            // row left here.
            Constants.ROW_POSITION=indexOfRecyclerView;
            Log.d("", "onBindViewHolderkfogigfndfmk: "+indexOfRecyclerView);
        }


    }

    @Override
    public int getItemCount() {

        // A null catalog or a null child list gives zero items, so RecyclerView asks for no view
        // types or holders, and getItemViewType, which reads catalog without a check, is only
        // reached when catalog is non-null.
        if (catalog != null && catalog.getCatalogListItems() != null) {
            return catalog.getCatalogListItems().size();
        } else {
            return 0;
        }
    }


    @Override
    public int getItemViewType(int position) {

        // The code depends only on the row's layout and never on position, so all cards in one row
        // share a type. Matching ignores case, and a null layout matches none of the names and
        // ends in the final else.
        String layout = catalog.getLayoutType();

        if ("t_continue_watching".equalsIgnoreCase(layout)) {
            return 1;
        } else if ("t_2_3_big_meta".equalsIgnoreCase(layout)) {
            return 2;
        } else if ("t_2_3_movie".equalsIgnoreCase(layout)) {
            return 2;
        } else if ("t_16_9_big".equalsIgnoreCase(layout)) {
            return 3;
        } else if ("t_16_9_big_meta".equalsIgnoreCase(layout)) {
            return 4;
        } else if ("t_16_9_small".equalsIgnoreCase(layout)) {
            return 5;
        } else if ("t_1_1_plain".equalsIgnoreCase(layout)) {
            return 6;
        } else if ("t_1_1_album_meta".equalsIgnoreCase(layout)) {
            return 6;
        } else if ("t_1_1_album".equalsIgnoreCase(layout)) {
            return 7;
        } else if ("t_16_9_epg".equalsIgnoreCase(layout)) {
            // Code 8 has no case of its own in onCreateViewHolder and is served by its default
            // branch.
            return 8;

        } else if ("t_16_9_banner".equalsIgnoreCase(layout)) {
            return 9;

        } else if ("t_2_3_movie_static".equalsIgnoreCase(layout)) {
            return 10;

        } else if ("t_16_9_small_meta".equalsIgnoreCase(layout)) {
            return 11;

        } else if ("shows".equalsIgnoreCase(layout)) {
            return 11;
        } else if ("t_subscription".equalsIgnoreCase(layout)) {
            return 12;
        } else if ("t_16_9_livebanner".equalsIgnoreCase(layout)) {
            return 13;
        } else if ("t_16_9_banner_list".equalsIgnoreCase(layout)) {
            // Shares code 5 with "t_16_9_small", so a banner-list row inflates t_16_9_small_meta
            // into a SmallLayoutViewHolder exactly like that row does.
            return 5;
        } else if ("t_2_3_numeric".equalsIgnoreCase(layout)) {
            return 14;
        } else if ("t_games_widget".equalsIgnoreCase(layout)) {
            return 15;
        }
        else {
            // Any unlisted name, null included, becomes code 4, the t_16_9_big_meta card with
            // BigMetaLayoutViewHolder.
            return 4;
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Each branch below casts to the class that onCreateViewHolder built for the same code;
        // changing one side without the other makes the cast throw ClassCastException.
        int layoutType = getItemViewType(position);

        // Overwritten on every bind, so this static holds the list id of whichever row bound a
        // card most recently, which need not be the row the user is looking at.
        Constants.TRAY_ID = catalog.getListId();

        List<CatalogListItem> catalogListItems = catalog.getCatalogListItems();
        // Every card in the row shares this handler, which records only the row's index and not
        // which card was clicked.
        holder.itemView.setOnClickListener(this::updateRowPosition);
        if (catalogListItems != null && catalogListItems.size() > 0) {

            CatalogListItem item = catalogListItems.get(position);
            // The row title and the card's index are stored on the child item itself, so they
            // travel with it through setTag to any code reading the tag later.
            item.setHeader(catalog.getDisplayTitle());
            item.setRow_position(holder.getAdapterPosition());
            if (layoutType == 1) {

                ContinueWatchingViewHolder vh = (ContinueWatchingViewHolder) holder;
                vh.itemView.setTag(item);
                vh.bindCatalogItem(item, catalog.getLayoutType());
            } else if (layoutType == 2) {

                MovieLayoutViewHolder vh = (MovieLayoutViewHolder) holder;
                vh.itemView.setTag(item);
                vh.bindCatalogItem(item, catalog.getLayoutType());
            } else if (layoutType == 4) {

                BigMetaLayoutViewHolder vh = (BigMetaLayoutViewHolder) holder;
                vh.itemView.setTag(item);
                vh.updateUI(item, catalog.getLayoutType());

            } else if (layoutType == 3 || layoutType == 8) {

                BigMetaLayoutViewHolder vh = (BigMetaLayoutViewHolder) holder;
                vh.itemView.setTag(item);
                vh.updateUI(item, catalog.getLayoutType());

            } else if (layoutType == 5) {

                SmallLayoutViewHolder vh = (SmallLayoutViewHolder) holder;
                vh.itemView.setTag(item);
                vh.bindCatalogItem(item, catalog.getLayoutType());

            } else if (layoutType == 6) {

                PlainLayoutViewHolder vh = (PlainLayoutViewHolder) holder;
                vh.itemView.setTag(item);
                vh.bindCatalogItem(item, catalog.getLayoutType());

            } else if (layoutType == 7) {
                PlayLayoutViewHolder vh = (PlayLayoutViewHolder) holder;
                vh.itemView.setTag(item);
                vh.bindCatalogItem(item, catalog.getLayoutType());

            } else if (layoutType == 9) {

                BannerViewHolder vh = (BannerViewHolder) holder;
                vh.itemView.setTag(item);
                vh.updateUI(item, catalog.getLayoutType());

            } else if (layoutType == 15) {
                GamesLayoutViewHolder vh = (GamesLayoutViewHolder) holder;
                vh.itemView.setTag(item);
                // Games and numeric holders also receive the card's index within the row.
                vh.bind(item, catalog.getLayoutType(), position);
            } else if (layoutType == 10) {

                MovieStaticViewHolder vh = (MovieStaticViewHolder) holder;
                vh.itemView.setTag(item);
                vh.bind(item, catalog.getLayoutType());


            } else if (layoutType == 11) {

                SmallLayoutViewHolder vh = (SmallLayoutViewHolder) holder;
                vh.itemView.setTag(item);
                vh.bindCatalogItem(item, catalog.getLayoutType());


            } else if (layoutType == 13) {

                LiveBannerViewHolder vh = (LiveBannerViewHolder) holder;
                vh.itemView.setTag(item);
                vh.bind(item, catalog.getLayoutType());

            } else if (layoutType == 14) {

                NumericViewHolder vh = (NumericViewHolder) holder;
                vh.itemView.setTag(item);
                // The index is passed as the rank source, so the first card in the row is bound
                // with position 0.
                vh.bindItemWithRank(item, catalog.getLayoutType(), position);

            } else if (layoutType == 12) {

                SubscriptionViewHolder vh = (SubscriptionViewHolder) holder;
                vh.itemView.setTag(item);
                vh.bindTitle(item, catalog.getLayoutType());

                // Only the first subscription card gets the px_16 left margin, read from resources
                // as pixels and truncated to int.
                if (position == 0) {
                    vh.setLeftMargin((int) context.getResources().getDimension(R.dimen.px_16));
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {

            case 1:
                v = LayoutInflater.from(context).inflate(R.layout.t_continue_watching_item, parent, false);
                return new ContinueWatchingViewHolder(v);

            case 2:
                // Code 2 inflates the same t_2_3_movie_static_item layout as code 10 but wraps it
                // in MovieLayoutViewHolder instead of MovieStaticViewHolder.
                v = LayoutInflater.from(context).inflate(R.layout.t_2_3_movie_static_item, parent, false);
                return new MovieLayoutViewHolder(v);

            case 3:

                v = LayoutInflater.from(context).inflate(R.layout.t_16_9_big, parent, false);
                return new BigMetaLayoutViewHolder(v);


            case 4:

                v = LayoutInflater.from(context).inflate(R.layout.t_16_9_big_meta, parent, false);
                return new BigMetaLayoutViewHolder(v);

            case 5:
                v = LayoutInflater.from(context).inflate(R.layout.t_16_9_small_meta, parent, false);
                return new SmallLayoutViewHolder(v);

            case 6:
                v = LayoutInflater.from(context).inflate(R.layout.t_1_1_album_meta, parent, false);
                return new PlainLayoutViewHolder(v);

            case 7:
                v = LayoutInflater.from(context).inflate(R.layout.t_1_1_album, parent, false);
                return new PlayLayoutViewHolder(v);
            case 9:
                v = LayoutInflater.from(context).inflate(R.layout.t_16_9_banner, parent, false);
                return new BannerViewHolder(v);

            case 15:
                v = LayoutInflater.from(context).inflate(R.layout.t_games_layout, parent, false);
                return new GamesLayoutViewHolder(v);

            case 10:
                v = LayoutInflater.from(context).inflate(R.layout.t_2_3_movie_static_item, parent, false);
                return new MovieStaticViewHolder(v);

            case 11:
                v = LayoutInflater.from(context).inflate(R.layout.t_16_9_small_meta, parent, false);
                return new SmallLayoutViewHolder(v);

            case 13:
                // Code 13 uses the t_16_9_small layout, the file that "t_16_9_small" rows
                // themselves never inflate since their code 5 maps to t_16_9_small_meta.
                v = LayoutInflater.from(context).inflate(R.layout.t_16_9_small, parent, false);
                return new LiveBannerViewHolder(v);

            case 14:
                v = LayoutInflater.from(context).inflate(R.layout.t_2_3_numeric, parent, false);
                return new NumericViewHolder(v);

            case 12:
                v = LayoutInflater.from(context).inflate(R.layout.subscription_layout, parent, false);
                return new SubscriptionViewHolder(v);

            // Reached by code 8 (epg) and any other code without a case; it builds the same class
            // that the 3-or-8 branch of onBindViewHolder casts to. For example, "t_16_9_epg" gives
            // 8, lands here with t_16_9_big, and binds through updateUI.
            default:
                v = LayoutInflater.from(context).inflate(R.layout.t_16_9_big, parent, false);
                return new BigMetaLayoutViewHolder(v);
        }


    }


}
