/*
 * Shows a fixed three-row list of video quality choices, labelled High, Medium and Low, each with
 * a size string read from a map keyed by row index. setQualityMap supplies the sizes and refreshes
 * the list. Tapping a row reports that row's size and index to the listener and remembers the row
 * as selected. It then rebinds every row, so only the selected row shows its check box.
 */
package com.talrovex.tv.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

import java.util.Map;

public class SelectQualityAdapter extends RecyclerView.Adapter {

    private QualitySelectListener listener;
    private Map<Integer,String> qualityMap;
    /**
     * -1 means nothing is selected yet, so no row matches it and every check box starts invisible.
     */
    private int selectedPosition = -1;
    private Context context;

    public SelectQualityAdapter(Context context) {
        this.context = context;
    }

    public void setListener(QualitySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Only keys 0, 1 and 2 are read, and a missing key gives a null size text. The map must be set
     * before the first bind, because onBindViewHolder reads it without a null check.
     */
    public void setQualityMap(Map<Integer, String> qualityMap) {
        this.qualityMap = qualityMap;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        String size;
        final ViewHolder viewHolder = (ViewHolder) holder;

        // The row index picks the label: 0 is High, 1 is Medium and 2 is Low. getItemCount keeps
        // every index within these three.
        if (position == 0){
            size = qualityMap.get(position);
            viewHolder.text.setText("High");
            viewHolder.size.setText(size);
        }
        else if (position == 1){
            size = qualityMap.get(position);
            viewHolder.text.setText("Medium");
            viewHolder.size.setText(size);
        }
        else if (position == 2){
            size = qualityMap.get(position);
            viewHolder.text.setText("Low");
            viewHolder.size.setText(size);
        }

        // Only the check box's visibility depends on the selection; both branches apply the same
        // typeface.
        if (position == selectedPosition){

            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf");

            viewHolder.text.setTypeface(typeface);
            viewHolder.size.setTypeface(typeface);

            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setChecked(position == selectedPosition);
        }
        else {

            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf");

            viewHolder.text.setTypeface(typeface);
            viewHolder.size.setTypeface(typeface);

            viewHolder.checkBox.setVisibility(View.INVISIBLE);
        }

        viewHolder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured at bind time, while selectedPosition takes the
                // holder's current adapter position. notifyDataSetChanged then rebinds all three
                // rows, so the previously selected row loses its check box.
                String size = qualityMap.get(position);
                if (listener!=null)
                    listener.onQualitySelected(size,position);
                selectedPosition = viewHolder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_quality_text,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    public interface QualitySelectListener {
        void onQualitySelected(String size,int selectedPosition);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        MyTextView text;
        @BindView(R.id.size)
        MyTextView size;
        @BindView(R.id.parent)
        LinearLayout parent;

        @BindView(R.id.checkBox)
        AppCompatCheckBox checkBox;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
