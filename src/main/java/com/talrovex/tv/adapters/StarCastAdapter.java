/*
 * Shows a growing list of movies as thumbnail cards sized so two fit across, each with optional
 * free and premium badges. addMovies appends to the list and refreshes it. Binding loads each
 * thumbnail with Picasso. It also sets a click that opens a details fragment carrying the movie's
 * ids and category as arguments.
 */
package com.talrovex.tv.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.ThumnailFetcher;
import com.talrovex.tv.fragments.MovieDetailsFragment;
import com.talrovex.tv.model.Movies;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StarCastAdapter extends RecyclerView.Adapter {

    Context context ;
    /**
     * Starts empty and is only ever appended to, so repeated addMovies calls accumulate rows.
     */
    List<Movies> movies = new ArrayList<>();

    public StarCastAdapter(Context context){
        this.context = context;
        notifyDataSetChanged();
    }

    /**
     * Card width is the device width minus the px_38 dimension, divided by columns using integer
     * division. For example, a 1920 px screen with that dimension at 40 px gives 1880 / 2 = 940 px
     * per card. Only the image width changes; the height stays as the layout sets it.
     */
    private StarCastViewHolder createViewHolder(View view, int columns){
        int width =  Constants.getDeviceWidth(view.getContext()) - (int)view.getContext().getResources().getDimension(R.dimen.px_38);
        int cardWidth = width/columns;

        StarCastViewHolder starCastViewHolder = new StarCastViewHolder(view);
        ViewGroup.LayoutParams cardLayoutParams = starCastViewHolder.image.getLayoutParams();
        cardLayoutParams.width = cardWidth;
        starCastViewHolder.image.setLayoutParams(cardLayoutParams);
        starCastViewHolder.image.requestLayout();

        return starCastViewHolder;
    }

    /**
     * Appends rather than replaces: the given list's elements are added after the existing ones,
     * and notifyDataSetChanged rebinds every row.
     */
    public void addMovies(List<Movies> myMoviesList){
        movies.addAll(myMoviesList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(movies!=null){
            return movies.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
       StarCastViewHolder starCastViewHolder = (StarCastViewHolder)holder;


        // Asks ThumnailFetcher for the t_16_9_small variant of the thumbnails. The placeholder
        // stays visible until Picasso finishes loading into the image.
        Picasso.get().load(ThumnailFetcher.fetchAppropriateThumbnail(movies.get(position).getThumbnails(), "t_16_9_small")).placeholder(R.drawable.placeholder_16x9).into(starCastViewHolder.image);
        final Movies movie=movies.get(position);
        starCastViewHolder.parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment detailFragment = new MovieDetailsFragment();
                Bundle bundle = new Bundle();
                // The details fragment receives the content id, the catalog id, the movie's id
                // under Constants.SESSION_ID, and its category. The view's context is cast to
                // Activity, so the list must be shown inside an Activity.
                bundle.putString("item_id", movie.getContentId());
                bundle.putString("catalog_id", movie.getCatalogId());
                bundle.putString(Constants.SESSION_ID, movie.getId());
                bundle.putString("plainCategoryType", movie.getCategory());
                detailFragment.setArguments(bundle);
                Helper.addFragmentForDetailsScreen((Activity) v.getContext(), detailFragment, MovieDetailsFragment.TAG);
            }
        });

        // The free badge shows only when access control exists and its flag is a non-null true. A
        // missing object, a null flag or false all hide it with GONE, which also resets recycled
        // holders.
        if(movie.getAccessControl()!=null){
            if(movie.getAccessControl().isFree_label_tag()!=null){
                if(movie.getAccessControl().isFree_label_tag()){
                    starCastViewHolder.free_tag.setVisibility(View.VISIBLE);
                }else {
                    starCastViewHolder.free_tag.setVisibility(View.GONE);
                }
            }else {
                starCastViewHolder.free_tag.setVisibility(View.GONE);
            }
        }else {
            starCastViewHolder.free_tag.setVisibility(View.GONE);
        }
        // The premium badge follows the same rule as the free badge.
        if(movie.getAccessControl()!=null){
            if(movie.getAccessControl().isPremium_label_tag()!=null){
                if(movie.getAccessControl().isPremium_label_tag()){
                    starCastViewHolder.premium.setVisibility(View.VISIBLE);
                }else {
                    starCastViewHolder.premium.setVisibility(View.GONE);
                }
            }else {
                starCastViewHolder.premium.setVisibility(View.GONE);
            }
        }else {
            starCastViewHolder.premium.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.star_cast_recycle,parent,false);

        StarCastViewHolder starCastViewHolder=new StarCastViewHolder(view);

        // createViewHolder builds the returned holder with two columns, so each card takes half of
        // the usable width.
        return createViewHolder(view,2);
    }



    public class StarCastViewHolder  extends  RecyclerView.ViewHolder{

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.parent_view)
        CardView parentPanel;

        @BindView(R.id.free_tag)
        ImageView free_tag;

        @BindView(R.id.premium)
        ImageView premium;

        public StarCastViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
