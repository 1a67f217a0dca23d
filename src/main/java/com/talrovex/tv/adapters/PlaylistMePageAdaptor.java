/*
 * Drives the playlist section of a page it is handed. The constructor binds that page's views onto
 * this adapter and attaches the adapter to the page's playlist list. setItems and removeItem then
 * change the internal list, refresh the rows and switch between the list and the empty-state
 * container.
 */
package com.talrovex.tv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.PlayListItem;
import com.talrovex.tv.viewModel.PlaylistMePageViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's playlists on the page whose root it is given: it fills that page's list and shows the
 * page's empty-state container when no playlist is left.
 */
public class PlaylistMePageAdaptor extends RecyclerView.Adapter<PlaylistMePageViewHolder> {

    /**
     * These fields are filled from the page root passed to the constructor, not from a row view.
     */
    @BindView(R.id.playlist_recyclerview)
    RecyclerView playlist_recyclerview;
    @BindView(R.id.no_watchlist_container)
    RelativeLayout noWatchlistContainer;
    @BindView(R.id.watch_descr_text)
    MyTextView watchDescrText;
    @BindView(R.id.fav_descr_text)
    MyTextView favDescrText;
    @BindView(R.id.playlist_text)
    MyTextView playlistText;

    private final Context context;
    private final PlaylistMePageViewHolder.OnPlaylistActionListener listener;
    private final List<PlayListItem> items = new ArrayList<>();

    public PlaylistMePageAdaptor(Context context, View pageRoot, PlaylistMePageViewHolder.OnPlaylistActionListener listener) {
        this.context = context;
        this.listener = listener;
        // This must run before the next two lines, which use playlist_recyclerview, and pageRoot
        // has to contain every id bound above.
        ButterKnife.bind(this, pageRoot);
        playlist_recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // The adapter attaches itself here, so a caller only constructs it and supplies items.
        playlist_recyclerview.setAdapter(this);
    }

    public void setItems(List<PlayListItem> playlists) {
        items.clear();
        // A null list is treated as empty, so the empty-state container is shown.
        if (playlists != null) items.addAll(playlists);
        notifyDataSetChanged();
        showEmptyState();
    }

    public void removeItem(PlayListItem item) {
        // Removes the first element equal to item by equals(). If none matches, the list is
        // unchanged but the refresh and the visibility switch still run.
        items.remove(item);
        notifyDataSetChanged();
        showEmptyState();
    }

    /**
     * Afterwards exactly one of the container and the list is visible. This is not called from the
     * constructor, so until the first setItems both keep their layout visibility.
     */
    private void showEmptyState() {
        noWatchlistContainer.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        playlist_recyclerview.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public PlaylistMePageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.playlist_me_page_item, parent, false);
        return new PlaylistMePageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaylistMePageViewHolder holder, int position) {
        PlayListItem item = items.get(position);
        holder.bind(item);
        // The tag lets click code get this row's item from the view alone.
        holder.itemView.setTag(item);
        holder.setListener(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
