/*
 * Shows a list of Item entries as continue-watching cards, each held in a
 * ContinueWatchingViewHolder. The page type given at construction picks the card layout and, on a
 * listing page, a fixed card width. The owner swaps in the whole list with setItems and registers
 * an OnItemClickListener, which is handed an item when a card's remove action fires.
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
import com.talrovex.tv.model.Item;
import com.talrovex.tv.viewholders.ContinueWatchingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ContinueWatchingAdapter extends RecyclerView.Adapter {


    private List<Item> items;
    private Context context;
    private final String pageType;

    public interface OnItemClickListener{
        void onItemClick(Item item);
    }
    private OnItemClickListener listener;


    /**
     * pageType must be non-null, since onCreateViewHolder calls equalsIgnoreCase on it.
     */
    public ContinueWatchingAdapter(Context context, String pageType) {
        this.context = context;
        this.items = new ArrayList<>();
        this.pageType = pageType;
    }

    /**
     * The listener is read when the event fires, so one set after binding still receives events;
     * with none set the event is dropped.
     */
    private void dispatchItemClick(Item item) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;

    }

    public void setItems(List<Item> _items) {


        // Keeps the caller's list reference rather than a copy and redraws every card; null counts
        // as zero items.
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

        ContinueWatchingViewHolder vh = (ContinueWatchingViewHolder) holder;
        Item item = items.get(position);


        // Every card is bound with the fixed layout name "t_16_9_big", whatever the page type.
        vh.bindItem(item,  "t_16_9_big");
        vh.itemView.setTag(item);
        // The holder's remove callback is routed to onItemClick, so the listener learns of
        // removals through the click interface.
        vh.setRemoveListener(item1 -> {
            dispatchItemClick(item1);
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v =null;
        if (pageType.equalsIgnoreCase("listing_page")){
            v = LayoutInflater.from(context).inflate(R.layout.t_continue_watching_list_item,parent,false);
            // If getDeviceWidth returned 1000 and the dimension resolved to 40 pixels,
            // displayWidth would be 960 and each panel 480 wide.
            int displayWidth = Constants.getDeviceWidth(context) - (int) context.getResources().getDimension(R.dimen.px_48);
            int width = displayWidth / 2; // two items per row


            ContinueWatchingViewHolder vh = new ContinueWatchingViewHolder(v);

            ViewGroup.LayoutParams layoutParams = vh.parentPanel.getLayoutParams();
            layoutParams.width = width;
            vh.parentPanel.setLayoutParams(layoutParams);
            vh.parentPanel.requestLayout();
            return vh;

        } else {
            v = LayoutInflater.from(context).inflate(R.layout.t_continue_watching_item,parent,false);
            ContinueWatchingViewHolder vh = new ContinueWatchingViewHolder(v);
            return vh;
        }
    }


}
