/*
 * Lists playlist entries for selection and keeps only the tapped entry's selection state. The
 * adapter holds its own list from Helper.doDeepCopy. A tap copies it again, clears the selected
 * flag on every entry whose name differs from the tapped one, and passes that copy to
 * replaceItems. replaceItems stores the new list both in the adapter and in the shared
 * Constants.PLAYLISTITEMSFORCURRENTITEM field, then redraws every row.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.model.PlayListItem;
import com.talrovex.tv.viewModel.PlayListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PlayListAdapter extends RecyclerView.Adapter {

    List<PlayListItem> items = new ArrayList<>();
    Context context;

    public PlayListAdapter(Context context, List<PlayListItem> items) {
        this.context = context;
        this.items = Helper.doDeepCopy(items);
    }

    public void replaceItems(List<PlayListItem> items) {
        // Clearing empties the old list object in place, so anything else still holding it, such
        // as the shared Constants field if it pointed here, also sees it empty.
        this.items.clear();
        Constants.PLAYLISTITEMSFORCURRENTITEM = this.items = Helper.doDeepCopy(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PlayListViewHolder playListViewHolder = (PlayListViewHolder) holder;

        // Guards against a null or empty list; null entries are left unbound.
        if (items != null && items.size() > 0) {
            PlayListItem trayItem = items.get(position);
            if (trayItem != null) {
                playListViewHolder.bind(trayItem);
                playListViewHolder.itemView.setTag(trayItem);
                playListViewHolder.setListener(new PlayListViewHolder.OnPlayListItemClickListener() {
                    @Override
                    public void onItemClick(PlayListItem item) {

                        /*Deselecting every item except the clicked one*/
                        List<PlayListItem> temp_1 = new ArrayList<>();
                        temp_1 = Helper.doDeepCopy(items);
                        for (PlayListItem temp1 : temp_1) {
                            // Names match ignoring case, so every entry sharing the tapped name
                            // keeps its state. Example: A selected, B and C unselected, tap B: A
                            // is set false, B and C keep their flags; B is not set true here.
                            if (item.getName().equalsIgnoreCase(temp1.getName())) {
                                continue;
                            }
                            temp1.setSelected(false);
                        }

                        replaceItems(temp_1);

                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.playlist_select, parent, false);
        return new PlayListViewHolder(view);
    }
}
