/*
 * Shows a list of recent search strings as clickable rows and reports the tapped one to a
 * listener. setSearches swaps in the list and triggers a full redraw. onCreateViewHolder inflates
 * a row whose ViewHolder binds its text view, and onBindViewHolder fills that view from the list
 * at the given position. The listener may be set or replaced at any time, because it is read only
 * when a click happens.
 */
package com.talrovex.tv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> searches;
    private List<String> suggestions;
    private RecentSearchClickListener clickListener;

    public interface RecentSearchClickListener {
        void onRecentSearchClick(String query);
    }

    public RecentSearchAdapter(Context context1) {
        this.context = context1;
        searches = new ArrayList<>();
        suggestions = new ArrayList<>();
    }

    public void setItemClickListener(RecentSearchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the given list itself, not a copy. It must not be null, since getItemCount calls size
     * on it.
     */
    public void setSearches(List<String> searches) {
        this.searches = searches;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return searches.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String query = searches.get(position);
        viewHolder.recent_search_item.setText(query);
        // A fresh listener is attached on every bind, so a recycled row reports the text it
        // currently shows and not that of an earlier item.
        viewHolder.recent_search_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onRecentSearchClick(viewHolder.recent_search_item.getText().toString());
                }
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recent_search_item, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recent_search_item)
        MyTextView recent_search_item;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
