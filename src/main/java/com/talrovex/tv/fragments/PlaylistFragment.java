/*
 * Lists the user's playlists and lets the user open or delete each one. onCreateView sets the
 * header and the matching empty-state text from the "what" argument. It builds the adaptor with
 * callbacks to openPlaylist and deletePlaylist, then starts loadPlaylists right away. Each network
 * call shows the shared progress dialog, runs on a new thread, returns on the main thread and
 * dismisses the dialog on both success and failure. Opening a playlist fetches its items and hands
 * them, in a new bundle, to WatchListFragment.
 */
package com.talrovex.tv.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.talrovex.tv.MainActivity;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.adapters.PlaylistMePageAdaptor;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.ListResonse;
import com.talrovex.tv.model.PlayListDataResponse;
import com.talrovex.tv.model.PlayListItem;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.talrovex.tv.viewModel.PlaylistMePageViewHolder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The user's playlists, each with a delete button. The "what" argument ("favourite" or "Playlist")
 * picks the header and the empty-state text.
 */
public class PlaylistFragment extends Fragment {

    public static final String TAG = PlaylistFragment.class.getSimpleName();

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.header)
    MyTextView header;
    @BindView(R.id.close)
    AppCompatImageView close;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.browse_shemaroo)
    GradientTextView browseShemaroo;
    @BindView(R.id.playlist_recyclerview)
    RecyclerView playlist_recyclerview;
    @BindView(R.id.no_watchlist_container)
    RelativeLayout noWatchlistContainer;
    @BindView(R.id.watch_descr_text)
    MyTextView watchDescrText;
    @BindView(R.id.fav_descr_text)
    MyTextView favDescrText;
    @BindView(R.id.playlist_text)
    MyTextView playlistText;

    private ApiService apiService;
    /**
     * Created in onCreateView before loadPlaylists is called. The callbacks still check it for
     * null before use.
     */
    private PlaylistMePageAdaptor adaptor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        ButterKnife.bind(this, view);
        apiService = new RestClient(getActivity()).getApiService();
        close.setVisibility(View.GONE);
        watchDescrText.setVisibility(View.GONE);
        // Case-insensitive, so "Favourite" also selects the favourites texts. Missing arguments or
        // any other value give the playlist texts.
        boolean favourite = getArguments() != null && "favourite".equalsIgnoreCase(getArguments().getString("what"));
        header.setText(favourite ? "Favourites" : "Playlists");
        // Only one of the two empty-state texts is ever visible. The watch-list text is always
        // hidden on this screen.
        favDescrText.setVisibility(favourite ? View.VISIBLE : View.GONE);
        favDescrText.setText("You have not added any favourites yet");
        playlistText.setVisibility(favourite ? View.GONE : View.VISIBLE);
        playlistText.setText("You have not created any playlists yet");
        // Item taps open that playlist and delete taps remove it. Both go through the server
        // before the screen changes.
        adaptor = new PlaylistMePageAdaptor(getActivity(), view, new PlaylistMePageViewHolder.OnPlaylistActionListener() {
            @Override
            public void onItemClick(PlayListItem item) {
                openPlaylist(item);
            }

            @Override
            public void onDeleteClick(PlayListItem item) {
                deletePlaylist(item);
            }
        });
        loadPlaylists();
        return view;
    }

    /**
     * close is hidden in onCreateView but handled the same as back if it is shown.
     */
    @OnClick({R.id.back, R.id.close, R.id.browse_shemaroo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.close:
                getActivity().onBackPressed();
                break;
            case R.id.browse_shemaroo:
                // Starts MainActivity with flags that ask for the activities in the task to be
                // cleared, instead of only popping this fragment.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }

    private void loadPlaylists() {
        Helper.showProgressDialog(getActivity());
        // Sends one request with 0 and 20 as its last two arguments. No further pages are
        // requested anywhere in this fragment.
        apiService.getAllPlaylist(PreferenceHandler.getSessionId(getActivity()), 0, 20)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlayListDataResponse>() {
                    @Override
                    public void call(PlayListDataResponse response) {
                        Helper.dismissProgressDialog();
                        // If the response has no playlist section, the adaptor keeps whatever it
                        // held before.
                        if (adaptor != null && response.getPlayListResponse() != null)
                            adaptor.setItems(response.getPlayListResponse().getPlaylistItems());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Helper.dismissProgressDialog();
                        // On failure the adaptor is given null items before the server's error
                        // message is shown.
                        if (adaptor != null) adaptor.setItems(null);
                        Helper.showErrorToast(getActivity(), Constants.getErrorMessage(throwable).getError().getMessage(), R.drawable.ic_error_icon);
                    }
                });
    }

    /** Opens the playlist's items in the watch-list grid, in its playlist mode. */
    private void openPlaylist(PlayListItem item) {
        Helper.showProgressDialog(getActivity());
        // The items are fetched before navigating, so a failed fetch leaves the user on this list
        // with an error toast.
        apiService.getAllItemsPlaylist(PreferenceHandler.getSessionId(getActivity()), item.getPlaylistId(), 0, 50)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ListResonse>() {
                    @Override
                    public void call(ListResonse response) {
                        Helper.dismissProgressDialog();
                        // "what" is set to "Playlist" to select the watch-list grid's playlist
                        // mode, and pos 0 starts it at the first item.
                        Bundle args = new Bundle();
                        args.putString("what", "Playlist");
                        args.putString("title", item.getName());
                        args.putString("playlistId", item.getPlaylistId());
                        args.putInt("pos", 0);
                        // The items are copied into an ArrayList because putParcelableArrayList
                        // requires one. A response with null data throws here.
                        args.putParcelableArrayList("MOVIES", new ArrayList<>(response.getData().getItems()));
                        WatchListFragment fragment = new WatchListFragment();
                        fragment.setArguments(args);
                        Helper.addFragment(getActivity(), fragment, WatchListFragment.TAG);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Helper.dismissProgressDialog();
                        Helper.showErrorToast(getActivity(), Constants.getErrorMessage(throwable).getError().getMessage(), R.drawable.ic_error_icon);
                    }
                });
    }

    /**
     * Nothing changes locally until the server confirms the delete.
     */
    private void deletePlaylist(PlayListItem item) {
        Helper.showProgressDialog(getActivity());
        apiService.deletePlaylist(PreferenceHandler.getSessionId(getActivity()), item.getPlaylistId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject response) {
                        Helper.dismissProgressDialog();
                        // The row is removed only after a successful response. After an error
                        // toast the playlist stays in the list.
                        if (adaptor != null) adaptor.removeItem(item);
                        Helper.showSuccessToast(getActivity(), "Playlist deleted");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Helper.dismissProgressDialog();
                        Helper.showErrorToast(getActivity(), Constants.getErrorMessage(throwable).getError().getMessage(), R.drawable.ic_error_icon);
                    }
                });
    }
}
