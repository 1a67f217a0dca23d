package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.tv.R;
import com.talrovex.tv.model.Item;
import com.talrovex.tv.viewholders.EpisodeItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists episodes using one small 16:9 card layout and forwards card clicks to an optional
 * listener.
 */
public class EpisodeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Item> items;
    private EpisodeClickListener listener;

    public EpisodeAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public interface EpisodeClickListener {
        void onItemClick(Item item);
    }

    public void setListener(EpisodeClickListener _listener) {
        listener = _listener;
    }

    public void setItems(List<Item> _items) {


        // Empties the previously held list in place, unless it is null or the new list itself,
        // before swapping in the new reference, so a list passed to an earlier call is cleared as
        // well. The new list is kept as given, and null counts as zero items.
        if (items != null && items != _items) {
            items.clear();
        }
        items = _items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();

        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        EpisodeItemViewHolder vh = (EpisodeItemViewHolder) holder;
        Item item = items.get(position);


        vh.bindItem(item);
        vh.itemView.setTag(item);
        // A new listener is attached on every bind, replacing the one from the holder's previous
        // item. Clicks are dropped while no EpisodeClickListener is set.
        vh.setItemClickListener(new EpisodeItemViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(Item item) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.t_16_9_small_title_meta, parent, false);
        EpisodeItemViewHolder vh = new EpisodeItemViewHolder(v);
        return vh;
    }


}
