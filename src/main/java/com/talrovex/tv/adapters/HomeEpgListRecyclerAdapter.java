/*
 * Shows the programmes listed under one channel item as tiles. The constructor copies the
 * channel's catalog list, and each bind sets the title and the small 16:9 thumbnail. Every tile's
 * click passes the whole channel to Helper.moveToPageBasedOnTheme.
 */
package com.talrovex.tv.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.CatalogListItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The programme tiles of one channel on the home EPG row. A tap opens the channel itself.
 */
public class HomeEpgListRecyclerAdapter extends RecyclerView.Adapter<HomeEpgListRecyclerAdapter.EpgViewHolder> {

    private final Activity activity;
    private final CatalogListItem channel;
    /**
     * The adapter keeps its own copy of the channel's list, so later changes to that list do not
     * change what this adapter counts or binds.
     */
    private final List<CatalogListItem> items = new ArrayList<>();

    public HomeEpgListRecyclerAdapter(Activity activity, CatalogListItem channel) {
        this.activity = activity;
        this.channel = channel;
        // A null channel or a null list leaves the adapter empty, with no tiles.
        if (channel != null && channel.getCatalogListItems() != null)
            items.addAll(channel.getCatalogListItems());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public EpgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EpgViewHolder(LayoutInflater.from(activity).inflate(R.layout.t_16_9_small_meta, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EpgViewHolder holder, int position) {
        CatalogListItem item = items.get(position);
        holder.titleText.setText(item.getTitle());
        // This key contains neither "big" nor "banner", nor "2_3" or "1_1", so ThumnailFetcher
        // returns the small 16:9 image URL, or null when the item has none.
        String url = ThumnailFetcher.fetchAppropriateThumbnail(item.getThumbnails(), "t_16_9_small_meta");
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url).placeholder(R.drawable.placeholder_16x9).into(holder.image);
        } else {
            Picasso.get().load(R.drawable.placeholder_16x9).into(holder.image);
        }
        holder.parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the adapter's channel rather than item, so every tile in the row leads to
                // the same place whichever programme was tapped.
                Helper.moveToPageBasedOnTheme(activity, channel);
            }
        });
    }

    static class EpgViewHolder extends RecyclerView.ViewHolder {
        CardView parentPanel;
        ImageView image;
        MyTextView titleText;

        /**
         * Each view is looked up once per holder. The ids must exist in t_16_9_small_meta or the
         * fields stay null.
         */
        EpgViewHolder(View view) {
            super(view);
            parentPanel = view.findViewById(R.id.parentPanel);
            image = view.findViewById(R.id.image);
            titleText = view.findViewById(R.id.titleText);
        }
    }
}
