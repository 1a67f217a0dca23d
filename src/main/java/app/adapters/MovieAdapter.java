package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.tv.R;
import com.talrovex.tv.model.Item;
import com.talrovex.tv.viewholders.MovieLayoutViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Every holder this adapter creates is a MovieLayoutViewHolder, which the cast in onBindViewHolder
 * relies on.
 */
public class MovieAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Item> items;

    private OnMovieClickListener listener;

    /**
     * Constructor to initialize the context for the class
     */
    public MovieAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Method to set the items in the items list
     */
    public void setItems(List<Item> items) {
        // The caller's list reference is stored as is, with no copy, and null is allowed, since
        // getItemCount then returns 0.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnMovieClickListener listener) {
        this.listener = listener;
    }

    /**
     * Method to get the count of the items in the items list
     */

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Method called by recycler view to bind an item to its view
     */

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // This cast holds because onCreateViewHolder only ever returns MovieLayoutViewHolder.
        MovieLayoutViewHolder movieHolder = (MovieLayoutViewHolder) holder;
        Item movieItem = items.get(position);

        movieHolder.bindItem(movieItem);
        movieHolder.itemView.setTag(movieItem);

        // The outer listener is read at click time, so a listener set after binding still gets
        // clicks; a null listener ignores them.
        movieHolder.setItemClickListener(new MovieLayoutViewHolder.OnMovieItemClickListener() {
            @Override
            public void onItemClick(Item item) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    /**
     * Method called by recycler view to inflate the view
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.t_2_3_movie_static_item, parent, false);
        return new MovieLayoutViewHolder(view);
    }


    public interface OnMovieClickListener {
        public void onItemClick(Item item);
    }
}
