/*
 * Shows a row of season chips and tracks the selected one by content id. The constructor selects
 * the season at the given position. Tapping a chip stores its id, tells the SeasonItemListener,
 * and redraws every chip so that only the selected one gets the white rounded background and
 * accent text. Binding also writes the static Constants.SERIES_ID and SERIES_NAME fields, which
 * other code can read as shared state.
 */
package com.talrovex.tv.adapters;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.Data;

import java.util.List;

import listeners.SeasonItemListener;

public class SeasonItemAdapter extends RecyclerView.Adapter<SeasonItemAdapter.ViewHolder> {
    private List<Data> dataList;
    private Context context;
    SeasonItemListener listener;
    /**
     * Content id of the selected season. An empty string matches no chip.
     */
    private String selectedContentId="";

    private int initialPosition=0;

    /**
     * dataList must be non-null and position must index it, because the selected id is read from
     * it right away.
     */
    public SeasonItemAdapter(List<Data> dataList, Context context, SeasonItemListener listener, int position) {
        this.dataList = dataList;
        this.context = context;
        this.listener = listener;
        this.initialPosition=position;
        this.selectedContentId =dataList.get(position).getContentId();
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,  final int position) {
        if (this.dataList != null) {
            if (this.dataList.size() != 0) {
                try {
                    holder.seasonName.setText(dataList.get(position).getTitle());
                    if (dataList.get(position) != null) {
                        // Every bind overwrites SERIES_ID, so it holds the id of whichever chip
                        // was bound last, which need not be the selected one.
                        Constants.SERIES_ID=dataList.get(position).getContentId();
                    }
                    // Selected chip: white rounded background, back_arrow_color text, and
                    // SERIES_NAME set to its title. For example, a selected id of "s2" highlights
                    // only the row whose content id is "s2".
                    if (!selectedContentId.equals("") && selectedContentId.equals(dataList.get(position).getContentId())) {

                    // Below API 16 the older setBackgroundDrawable is used; from 16 on,
                    // setBackground is used.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        holder.seasonName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.roundcornerwhite));
                        Constants.SERIES_NAME=dataList.get(Integer.parseInt(String.valueOf(position))).getTitle();
                    } else {
                        holder.seasonName.setBackground(context.getResources().getDrawable(R.drawable.roundcornerwhite));
                        Constants.SERIES_NAME=dataList.get(Integer.parseInt(String.valueOf(position))).getTitle();
                    }
                    holder.seasonName.setTextColor(ContextCompat.getColor(context, R.color.back_arrow_color));

                    } else {

                        // Unselected chips get the plain rounded background and grey text, which
                        // undoes any highlight left on a recycled holder.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            holder.seasonName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounder_cornor));
                        } else {
                            holder.seasonName.setBackground(context.getResources().getDrawable(R.drawable.rounder_cornor));
                        }
                        holder.seasonName.setTextColor(ContextCompat.getColor(context, R.color.txt_grey));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Attached outside the null and empty checks, and each rebind replaces the previous
        // listener.
        holder.seasonName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The current adapter position picks the selected id, while the position captured
                // at bind time goes to the listener and SERIES_NAME. The two agree unless the list
                // changed after this row was bound.
                int adapterPosition = holder.getAdapterPosition();
                try {
                    // Check if the adapterPosition is valid
                    if (adapterPosition >= 0 && adapterPosition < dataList.size()) {
                        selectedContentId = dataList.get(adapterPosition).getContentId();
                        listener.onSeasonSelected(selectedContentId, position);
                        Constants.SERIES_NAME = dataList.get(position).getTitle();
                        Log.d("TAG", "series: " + Constants.SERIES_NAME);
                        // A full redraw is needed so the previously selected chip loses its
                        // highlight and the new one gains it.
                        notifyDataSetChanged();
                    } else {
                        // Handle invalid index error
                        Log.e("Error", "Invalid index: " + adapterPosition);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Handle the exception or log it
                    e.printStackTrace();
                }
            }
        });
    }

    @NonNull
    @Override
    public SeasonItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // Inflated with a null parent, so inflate does not apply the XML root's layout params.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.season_item, null);
        return new ViewHolder(v);
    }
    @Override
    public int getItemCount() {
        if (this.dataList != null) {
            return this.dataList.size();
        }
        return 0;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.season_name)
        MyTextView seasonName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
