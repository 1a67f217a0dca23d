/*
 * Row holder for a selectable playlist list. bind copies an item's name and selection state into a
 * checkbox row. A tap on the row flips both the checkbox and the item's selected flag, then
 * reports the item to the listener. The click handler reads the item from the row view's tag, so
 * the adapter must tag itemView with the bound PlayListItem and call setListener before the first
 * tap.
 */
package com.talrovex.tv.viewModel;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.PlayListItem;

public class PlayListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.selectplaylist)
    AppCompatCheckBox selectplaylist;
    @BindView(R.id.listname)
    MyTextView listname;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    private OnPlayListItemClickListener listener;

    public void setListener(OnPlayListItemClickListener listener) {
        this.listener = listener;
    }

    public PlayListViewHolder(@NonNull final View itemView) {
        super(itemView);

        // Bind views using ButterKnife
        ButterKnife.bind(this, itemView);

        // Set click listener for the linear layout
        linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrieve the tagged PlayListItem
                PlayListItem item = (PlayListItem) itemView.getTag();

                // Update the selection state of the clicked item
                if (!selectplaylist.isChecked()) {
                    selectplaylist.setChecked(true);
                    item.setSelected(true);
                } else {
                    selectplaylist.setChecked(false);
                    item.setSelected(false);
                }

                // Notify the listener of the click event
                listener.onItemClick(item);
            }
        });
    }

    public void bind(PlayListItem playlistItem) {
        // A null item leaves whatever a recycled row showed before.
        if(playlistItem!=null) {
            listname.setText(playlistItem.getName());
            if (playlistItem.isSelected()) {
                selectplaylist.setChecked(true);
            } else {
                selectplaylist.setChecked(false);
            }
            // A previously selected item is shown checked whatever isSelected says, and its row
            // stops taking taps. Other rows are made clickable again, because holders are reused
            // across items.
            if(playlistItem.isPreviouslySelected()) {
                selectplaylist.setChecked(true);
                linearlayout.setClickable(false);
            } else {
                linearlayout.setClickable(true);
            }
        }

    }

    public interface OnPlayListItemClickListener {
        void onItemClick(PlayListItem item);
    }
}
