/*
 * Feeds Item entries into a RecyclerView using the 2:3 movie item layout and forwards taps to an
 * optional outer listener. Items only accumulate through addItems. Each bind gives the view holder
 * a fresh click callback that calls the listener held at tap time.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.tv.R;
import com.talrovex.tv.model.Item;
import com.talrovex.tv.viewholders.SmallLayoutViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SmallMovieAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Item> items;

    private OnSmallMovieClickListener listener;

    public SmallMovieAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so adding the same list twice shows each item twice; passing
     * null throws NullPointerException from addAll.
     */
    public void addItems(List<Item> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnSmallMovieClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only builds SmallLayoutViewHolder.
        SmallLayoutViewHolder movieHolder = (SmallLayoutViewHolder) holder;
        Item movieItem = items.get(position);

        movieHolder.bindItem(movieItem);
        // The item is tagged on the row view so it can be read back from the view.
        movieHolder.itemView.setTag(movieItem);

        movieHolder.setItemClickListener(new SmallLayoutViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(Item item) {
                // The listener is read when the tap happens, so one set after binding still
                // receives clicks; with none set, taps are ignored.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.t_2_3_movie_static_item, parent, false);
        return new SmallLayoutViewHolder(view);
    }


    public interface OnSmallMovieClickListener {
        public void onItemClick(Item item);
    }
}
