/*
 * Row holder for a playlist list with open and delete actions. A tap on the name reports the row's
 * item as an item click, and a tap on the delete icon reports it as a delete click. Both handlers
 * take the item from itemView's tag, so the adapter must tag the row with its PlayListItem and set
 * the listener before taps arrive. The bound item layout gets no behavior here.
 */
package com.talrovex.tv.viewModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.PlayListItem;

public class PlaylistMePageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.deleteplaylist)
    ImageView deleteplaylist;
    @BindView(R.id.listname)
    MyTextView listname;

    public interface OnPlaylistActionListener {
        void onItemClick(PlayListItem item);

        void onDeleteClick(PlayListItem item);
    }

    private OnPlaylistActionListener listener;

    public void setListener(OnPlaylistActionListener listener) {
        this.listener = listener;
    }

    public PlaylistMePageViewHolder(@NonNull final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        listname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayListItem item = (PlayListItem) itemView.getTag();
                listener.onItemClick(item);
            }
        });

        deleteplaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayListItem item = (PlayListItem) itemView.getTag();
                listener.onDeleteClick(item);
            }
        });
    }

    @BindView(R.id.item)
    LinearLayout item;

    /**
     * Only the name text is set, and a null item leaves a recycled row's previous name in place.
     */
    public void bind(PlayListItem playlistItem) {
        if (playlistItem != null) {
            listname.setText(playlistItem.getName());
        }
    }
}
