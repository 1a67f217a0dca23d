/*
 * Binds each DownloadDbScheme row's thumbnail URL into the row's image. Rows are inflated from
 * episodes_download_item and their views bound by ButterKnife. Each bind either loads the URL
 * through Picasso or sets the 16:9 placeholder.
 */
package com.talrovex.tv.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.talrovex.tv.Database.DownloadDbScheme;
import com.talrovex.tv.R;

import java.util.List;

/**
 * Shows the thumbnail of each downloaded episode in the episodes_download_item layout. Nothing in
 * the app creates it yet.
 */
public class EpisodesDownloadAdapter extends RecyclerView.Adapter<EpisodesDownloadAdapter$ViewHolder> {
    private final Context context;
    private final List<DownloadDbScheme> episodes;

    public EpisodesDownloadAdapter(Context context, List<DownloadDbScheme> episodes) {
        this.context = context;
        this.episodes = episodes;
    }

    @NonNull
    @Override
    public EpisodesDownloadAdapter$ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.episodes_download_item, parent, false);
        EpisodesDownloadAdapter$ViewHolder holder = new EpisodesDownloadAdapter$ViewHolder(view);
        // Fills the holder's bound view fields from this row; holder.image must be set here before
        // onBindViewHolder uses it.
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodesDownloadAdapter$ViewHolder holder, int position) {
        String url = episodes.get(position).getThumbnailUrl();
        // A null or empty URL skips Picasso and sets the placeholder directly, which also replaces
        // any image a recycled row still shows.
        if (TextUtils.isEmpty(url)) {
            holder.image.setImageResource(R.drawable.placeholder_16x9);
        } else {
            Picasso.get().load(url).placeholder(R.drawable.placeholder_16x9).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to index it.
        return episodes == null ? 0 : episodes.size();
    }
}
