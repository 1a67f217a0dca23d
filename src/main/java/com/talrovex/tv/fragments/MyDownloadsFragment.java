/*
 * Shows the signed-in user's downloaded videos grouped by catalog id, and drives pause, resume,
 * cancel and delete of downloads through DownloadController while mirroring each download's state
 * into database rows through DownloadViewModel. onCreateView binds the views and registers the
 * fragment as a controller listener. onViewCreated builds the header, registers with EventBus and
 * sets up the list, which either observes theme-filtered LiveData for the kids profile or runs a
 * one-shot DownloadsLoader; onResume reloads it again. Controller callbacks in onDownloadChanged
 * write state rows, and while a download is downloading or restarting, progressRunnable polls its
 * progress once a second and writes that too. The dialog methods share the pendingScheme,
 * selectedScheme and pause-dialog view fields, which onMessageEvent and resumeDownload update
 * while a dialog is on screen.
 */
package com.talrovex.tv.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrovex.tv.BroadcastReciver.NetworkChangeReceiver;
import com.talrovex.tv.Database.DownloadDbScheme;
import com.talrovex.tv.MainActivity;
import com.talrovex.tv.MyApplication;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.CustomNotification;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.Utils.PreferenceHandlerForText;
import com.talrovex.tv.Utils.SpacesItemDecoration;
import com.talrovex.tv.adapters.DownloadsAdapter;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.model.DownloadEvent;
import com.talrovex.tv.model.NotificationItem;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import analytics2.EventLogger;
import analytics2.FirebaseEventTracker;

import analytics3.Analytics2;
import analytics3.AnalyticsKeys;

import app.adapters.SmallMovieAdapter;

import loaders.DownloadsLoader;

import events.CancelDownloadEvent;
import events.DownloadUpdateEvent;

import org.greenrobot.eventbus.ThreadMode;

import downloader.DownloadController;
import downloader.DownloadListener;

import viewmodels.DownloadViewModel;

public class MyDownloadsFragment extends Fragment implements DownloadListener {
    /**
     * Passed unchanged as the fifth argument of DownloadController.startDownload in
     * startDownloadTask.
     */
    private final int maxDownloadBytes = 1000000;
    public static final String logTag = MyDownloadsFragment.class.getSimpleName();
    /**
     * These three fields are static, so all instances of the fragment share them.
     * setupDownloadList and onViewCreated replace the adapter and view model each time a view is
     * made, and the snackbar is dismissed from several places.
     */
    private static DownloadsAdapter downloadsAdapter;
    private static DownloadViewModel dbViewModel;
    private static Snackbar snackbar;
    @BindView(R.id.appbarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Returned by ButterKnife.bind in onCreateView and unbound in onDestroyView. After that the
     * bound view fields are null, which is why later callbacks check them before use.
     */
    Unbinder unbinder;
    @BindView(R.id.categoryBackImg)
    ImageView categoryBackImg;
    @BindView(R.id.noIntContainer)
    LinearLayout noIntContainer;
    @BindView(R.id.noInternetImage)
    AppCompatImageView noInternetImage;
    @BindView(R.id.noDownloadsText)
    MyTextView noDownloadsText;
    CustomNotification customNotification = null;
    @BindView(R.id.title)
    MyTextView title;

    @BindView(R.id.header)
    MyTextView header;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.categoryGradBack)
    TextView categoryGradBack;

    @BindView(R.id.name)
    TextView nameTxt;

    @BindView(R.id.mMeTab)
    GradientTextView mMeTab;

    @BindView(R.id.browse)
    GradientTextView mBrowse;

    @BindView(R.id.noWatchlistContainer)
    RelativeLayout noWatchlistContainer;

    @BindView(R.id.suggestionRecyclerView)
    RecyclerView suggetsionRecyclerView;

    @BindView(R.id.suggestionTitle)
    MyTextView suggestionTile;

    @BindView(R.id.subscribe)
    TextView subscribe;

    @BindView(R.id.parent)
    RelativeLayout parent;

    @BindView(R.id.downloadList)
    RecyclerView downloadList;

    @BindView(R.id.videosYouMayLikeContainer)
    RelativeLayout videosYouMayLikeContainer;
    /**
     * Filled with fixed English text by initStrings and read by the dialog builders.
     */
    private String cancelDownloadPrompt;
    private String resumeDownloadLabel;
    private String deletePrompt;
    private String pauseLabel;
    private String resumeLabel;
    private String cancelLabel;
    private String deleteLabel;

    @BindView(R.id.close)
    AppCompatImageView close;

    EventLogger downloadHelper;
    private AlertDialog dialog;
    /**
     * These views are taken from the most recently inflated pause dialog. They stay null until
     * showPauseDialog first runs, and resumeDownload and onMessageEvent write to them.
     */
    private MyTextView pauseDialogTitle;
    private MyTextView pauseDialogSubtitle;
    private GradientTextView pauseButtonText;
    private DownloadEvent lastDownloadEvent;
    private String goBackLabel;
    /**
     * Row whose pause dialog was opened last. onMessageEvent compares incoming content ids against
     * it before touching the dialog views.
     */
    private DownloadDbScheme pendingScheme;
    private ApiService apiService;
    private ProgressBar pauseProgressBar;
    /**
     * Set by the pause dialog's click and by onMessageEvent. startDownloadTask reads the URL,
     * extension and content id from it, and the delete-all dialog reads its progress for
     * analytics.
     */
    private DownloadDbScheme selectedScheme;
    private SmallMovieAdapter suggestionAdapter;
    private ImageView pauseResumeIcon;
    private CircleProgressView downloadProgressView;
    private File externalStorageDir = Environment.getExternalStorageDirectory();
    private FirebaseEventTracker analyticsTracker;

    /**
     * Current theme-filtered LiveData and its observer. They are kept so observeDownloads can
     * detach the old observer before attaching a new one, which stops repeated calls from stacking
     * observers.
     */
    private LiveData<List<DownloadDbScheme>> kidsDownloads;
    private Observer<List<DownloadDbScheme>> kidsObserver;

    private DownloadViewModel downloadsViewModel;
    private String signInText;
    private List<DownloadDbScheme> filteredDownloads = new ArrayList<>();

    /**
     * Maps catalog id to that catalog's rows. It is built only on API 24 and up; on older levels
     * it keeps its previous value, null at first.
     */
    private Map<String, List<DownloadDbScheme>> groupedDownloads;
    int lastPercent = 0;
    int retryCount = 0;
    /**
     * Request code passed with both permission requests in requestStoragePermission.
     */
    private int permissionRequestCode = 101;
    /**
     * Created without an explicit Looper, so it posts to the thread that constructs the fragment.
     * progressRunnable therefore runs there.
     */
    final Handler progressHandler = new Handler();
    /**
     * On API 33 and up, all three media-read permissions are needed; below that, both read and
     * write external storage are needed. It returns true only when every permission in the set is
     * granted. Download and delete clicks are gated on it.
     */
    private boolean hasStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean audioStatus = ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
            boolean imagesStatus = ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            boolean videoStatus = ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
            return audioStatus && imagesStatus && videoStatus;

        } else {
            boolean readStorageStatus = ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean applicationDataStorage = ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            return readStorageStatus && applicationDataStorage;
        }
    }


    /**
     * Must run after showPauseDialog, because it writes to that dialog's views. It clears the
     * paused flag, relabels the dialog as pausable with the current percent (progress 42 gives
     * "Pause (42%)"), re-queues the item through queueSdkDownload, which also inserts a fresh row,
     * then asks the controller to resume the same content id and redraws the list.
     */
    private void resumeDownload(@NonNull DownloadDbScheme item) {
        DownloadDbScheme scheme = item;
        item.setPaused(false);
        pauseDialogTitle.setText("Pause Download");
        pauseButtonText.setText(pauseLabel + " (" + item.getProgress() + "%)");
        pauseButtonText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pause_download, 0, 0, 0);
        queueSdkDownload(item);
        pauseProgressBar.setVisibility(View.VISIBLE);
        DownloadController.getInstance().resumeDownload(scheme.getContentId());
        downloadsAdapter.notifyDataSetChanged();

    }

    /**
     * The URL, extension and content id come from selectedScheme, not from the item argument, so
     * selectedScheme has to be set first; the pause click does that. The folder is created under
     * external storage before anything starts.
     */
    private void startDownloadTask(com.saranyu.ott.instaplaysdk.instaplaydownload.DeviceDownloadItem item) {

        File directory = new File(Environment.getExternalStorageDirectory(), "talroVex");
        if (!directory.exists()) {
            directory.mkdirs();
        }

        // requestPermissions is asynchronous, so the method carries on to start the download
        // without waiting for the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getActivity())) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
        }

        Log.d("\n\nInside Download", "Downloading");
        externalStorageDir = Environment.getExternalStorageDirectory();
        String streamUrl = selectedScheme.getDownloadUrl();
        String extension = selectedScheme.getExtension();

        Uri uri = Uri.parse(streamUrl);

        // Uses the application context obtained from FacebookSdk. The last argument is the URL
        // encoded with the platform's default charset.
        DownloadController.startDownload(FacebookSdk.getApplicationContext(), selectedScheme.getContentId(), uri, extension, maxDownloadBytes, streamUrl.getBytes());

    }

    /**
     * Used for the kids profile. The observer keeps only completed rows, groups them by catalog id
     * and switches between the list and the empty state. It observes with the fragment, not its
     * view, as lifecycle owner, so it can still fire after the view is unbound.
     */
    private void observeDownloads(String theme) {

        if (kidsDownloads != null) {
            kidsDownloads.removeObserver(kidsObserver);
        }
        kidsDownloads = downloadsViewModel.getDownloadsByTheme(theme);
        kidsObserver = new Observer<List<DownloadDbScheme>>() {

            @Override
            public void onChanged(@Nullable List<DownloadDbScheme> downloadDbSchemes) {

                // Incomplete rows are dropped here. For example, three rows of which only two are
                // completed leave a list of two.
                List<DownloadDbScheme> completedDownloads = new ArrayList<>();
                for (DownloadDbScheme item : downloadDbSchemes) {
                    if (item.isCompleted()) {
                        completedDownloads.add(item);
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // groupingBy exists only from API 24. For example, completed rows with catalog
                    // ids A, A, B give {A=[first, second], B=[third]}.
                    groupedDownloads = completedDownloads.stream().collect(Collectors.groupingBy(DownloadDbScheme::getCatalogId));
                    Log.d(logTag, "onChanged: " + groupedDownloads);
                }
                if (completedDownloads.size() > 0) {
                    // Bound views are null once onDestroyView has unbound them, so an update
                    // arriving after that returns without touching the UI.
                    if (MyDownloadsFragment.this.noWatchlistContainer == null || MyDownloadsFragment.this.videosYouMayLikeContainer == null) {
                        return;
                    } else {
                        noWatchlistContainer.setVisibility(View.GONE);
                        videosYouMayLikeContainer.setVisibility(View.GONE);
                        downloadList.setVisibility(View.VISIBLE);
                        downloadsAdapter.setGroupedDownloads(groupedDownloads);
                        downloadsAdapter.notifyDataSetChanged();
                    }
                } else {
                    // With no completed rows, the empty-state container is shown instead of the
                    // list.
                    if (MyDownloadsFragment.this.downloadList == null) {
                        return;
                    } else {
                        downloadList.setVisibility(View.GONE);
                        noWatchlistContainer.setVisibility(View.VISIBLE);
                        videosYouMayLikeContainer.setVisibility(View.GONE);
                    }
                }
            }
        };
        kidsDownloads.observe(this, kidsObserver);
    }

    /**
     * Keeps rows whose validTill is 0 or later than the current epoch milliseconds. It also has
     * side effects: for each expired row it deletes the file on disk if present and removes the
     * database row. For example, validTill 1000 with now 2000 is expired and removed, validTill 0
     * is kept, and validTill 3000 is kept.
     */
    private List<DownloadDbScheme> filterExpiredDownloads(List<DownloadDbScheme> downloads) {
        List<DownloadDbScheme> validDownloads = new ArrayList<>();

        for (DownloadDbScheme download : downloads) {
            long validTillTimestamp = download.getValidTill(); // valid_till date of the movie
            Log.e("valliade_till", validTillTimestamp + "");
            long currentTimestamp = System.currentTimeMillis();
            Log.e("valliade_till_today", currentTimestamp + "");


            // Check if the video is not expired or has no valid_till

            if (validTillTimestamp == 0) {
                // If validTill is 0, don't delete it, consider it valid
                validDownloads.add(download);
            } else if (currentTimestamp < validTillTimestamp) {
                // Movie has not expired, add it to valid downloads
                validDownloads.add(download);
            } else {
                // Movie has expired, delete it

                String filePath = download.getFilePath(); // Retrieve file path from database
                File videoFile = new File(filePath);
                if (videoFile.exists()) {

                    // The boolean result of delete is ignored; the row below is removed either
                    // way.
                    videoFile.delete(); // Delete the movie file from storage
                }
                downloadsViewModel.deleteByContentId(download.getContentId());
            }

        }

        return validDownloads;
    }

    /**
     * removeCallbacks drops every pending post of the runnable, so this also stops several chains
     * started by repeated DOWNLOADING callbacks. It does nothing when none is pending.
     */
    private void stopProgressUpdates() {

        progressHandler.removeCallbacks(progressRunnable);
    }

    /**
     * Polls the controller for the id held in Constants.currentDownloadingVideoItemContentID and
     * writes a "downloading" row with that progress. It reposts itself every 1000 ms, so it keeps
     * running until stopProgressUpdates removes it. The STOPPED, COMPLETED and FAILED states,
     * onDownloadsStopped, onDestroy and the delete dialog all do that.
     */
    final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The id comes from a static field in Constants that the DOWNLOADING and RESTARTING
            // states overwrite, so only the most recent such download is polled.
            int progress = DownloadController.getInstance().getDownloadProgress(Constants.currentDownloadingVideoItemContentID);
            Log.d("DOWNLOAD_STATES", "PROGRESS" + String.valueOf(progress));
            // This row carries only the content id, the progress and flags marking it as actively
            // downloading. updateProgress writes it through the shared static view model.
            DownloadDbScheme scheme = new DownloadDbScheme();
            scheme.setContentId(Constants.currentDownloadingVideoItemContentID);
            scheme.setProgress(progress);
            scheme.setCompleted(false);
            scheme.setPaused(false);
            scheme.setQueued(false);
            scheme.setDownloading(true);
            scheme.setFailed(false);
            scheme.setProgressRunning(true);
            dbViewModel.updateProgress(scheme);
            // Keep checking progress every second
            progressHandler.postDelayed(this, 1000); // Repeat every second
        }
    };

    /**
     * Asks for the same permission sets that hasStoragePermission checks. The request goes through
     * the activity, so the result reaches the activity's callback; this fragment's
     * onRequestPermissionsResult only calls super.
     */
    private void requestStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            }, permissionRequestCode);
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    permissionRequestCode);

        }

    }

    /**
     * Builds an SDK download item from the row, with metadata set to the Gson JSON of
     * toNotificationItem. It hands the item to startDownloadTask, then inserts a new database row
     * that copies the row's fields and stamps the current user id. loadDownloads later uses that
     * user id to hide other users' rows.
     */
    private void queueSdkDownload(DownloadDbScheme item) {


        com.saranyu.ott.instaplaysdk.instaplaydownload.DeviceDownloadItem deviceDownloadItem = new com.saranyu.ott.instaplaysdk.instaplaydownload.DeviceDownloadItem();
        deviceDownloadItem.setContentId(item.getContentId());
        deviceDownloadItem.setTitle(item.getTitle());
        deviceDownloadItem.setDownloadUrl(item.getDownloadUrl());
        deviceDownloadItem.setFilePath(item.getFilePath());
        deviceDownloadItem.setMetadata(new Gson().toJson(toNotificationItem(item)));
        deviceDownloadItem.setFilePath(item.getFilePath());

        startDownloadTask(deviceDownloadItem);


        DownloadDbScheme scheme = new DownloadDbScheme();
        scheme.setContentId(deviceDownloadItem.getContentId());
        scheme.setTitle(deviceDownloadItem.getTitle());
        scheme.setDownloadUrl(item.getDownloadUrl());
        scheme.setExtension(item.getExtension());
        scheme.setUserId(PreferenceHandler.getUserId(getActivity()));
        scheme.setShowId(item.getShowId());
        scheme.setShowName(item.getShowName());
        // The file path is copied to the new row only when non-empty; otherwise the new row has no
        // path.
        if (!TextUtils.isEmpty(item.getFilePath())) {
            scheme.setFilePath(item.getFilePath());
        } else {
            item.setFilePath(item.getFilePath());
        }
        scheme.setCatalogId(item.getCatalogId());
        scheme.setCategory(item.getCategory());

        scheme.setTheme(item.getTheme());

        scheme.setCaption(item.getCaption());

        scheme.setThumbnail(item.getThumbnail());

        // The plain category type is filled from the category, not from the source row's own plain
        // type.
        scheme.setPlainCategoryType(item.getCategory());
        scheme.setSubtitle(item.getSubtitle());
        scheme.setContentPrice(item.getContentPrice());
        dbViewModel.insert(scheme);
    }

    private void setupHeader() {
        close.setVisibility(View.GONE);
        header.setVisibility(View.VISIBLE);
        header.setText(R.string.downloads_txt);

    }

    /**
     * The new adapter replaces the static one. A change-animation duration of 0 lets the in-place
     * progress updates from updateItem and notifyDataSetChanged redraw without the default
     * cross-fade.
     */
    private void setupDownloadList() {

        downloadsAdapter = new DownloadsAdapter(getActivity());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        downloadList.setLayoutManager(linearLayoutManager);
        downloadList.getItemAnimator().setChangeDuration(0);

        downloadList.setAdapter(downloadsAdapter);
        downloadList.addItemDecoration(new SpacesItemDecoration(8, 8, 5, 5));


        // The kids profile gets a live, theme-filtered query. Other profiles get a one-shot load,
        // repeated by onResume and after deletes.
        if (PreferenceHandler.isKidsProfileActive(getActivity())) {

            observeDownloads("kids");
        } else {

            loadDownloads();
        }


        // Without storage permission the click only requests it; the user must tap again after
        // granting.
        downloadsAdapter.setDeleteListener(new DownloadsAdapter.OnDeleteListener() {
            @Override
            public void onDeleteClick(DownloadDbScheme item) {

                if (hasStoragePermission()) {
                    showDeleteDialog(item);

                } else {

                    requestStoragePermission();
                }

            }
        });


        // onEmpty switches to the empty state, then fetches config parameters on an RxJava worker
        // thread and observes the result on the main thread.
        downloadsAdapter.setDownloadListener(new DownloadsAdapter.OnDownloadListener() {
            @Override
            public void onEmpty() {
                title.setVisibility(View.GONE);
                downloadList.setVisibility(View.GONE);
                noWatchlistContainer.setVisibility(View.VISIBLE);
                videosYouMayLikeContainer.setVisibility(View.GONE);
                String version = "151.0";

                // The request is made only while the fragment is attached to an activity.
                if (getActivity() != null) {

                    apiService.getConfigParms(version)
                            .subscribeOn(rx.schedulers.Schedulers.newThread())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(
                                    configRes -> {


                                        if (configRes.getData() != null) {
                                            configRes.getData().getParamsHash2();
                                        }

                                    },
                                    throwable -> {
                                        throwable.printStackTrace();

                                    }
                            );

                }

            }


            // A queued item opens the cancel dialog and an incomplete one opens the pause dialog.
            // A completed item does nothing here.
            @Override
            public void onDownloadClick(@NonNull DownloadDbScheme item) {


                if (hasStoragePermission()) {
                    if (item.isQueued()) {

                        showCancelDownloadDialog(item);
                    } else if (!item.isCompleted()) {
                        showPauseDialog(item);
                    }
                } else {
                    requestStoragePermission();
                }

            }


        });


    }


    /**
     * Records the item as pendingScheme and keeps the inflated views in fields, so resumeDownload
     * and onMessageEvent can update the dialog while it is showing. A paused item opens with
     * resume wording and a play icon; otherwise it opens with pause wording. Both show the stored
     * progress in the circular view.
     */
    private void showPauseDialog(@NonNull final DownloadDbScheme item) {

        pendingScheme = item;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.pause_video_download, null);

        LinearLayout pauseLayout = dialogView.findViewById(R.id.pause);
        RelativeLayout deleteLayout = dialogView.findViewById(R.id.delete);
        pauseButtonText = dialogView.findViewById(R.id.pauseTextView);
        pauseDialogTitle = dialogView.findViewById(R.id.title);
        pauseDialogSubtitle = dialogView.findViewById(R.id.subTitle);
        ImageView ok = dialogView.findViewById(R.id.ok);
        pauseResumeIcon = dialogView.findViewById(R.id.pauseResumeIndicate);
        pauseProgressBar = dialogView.findViewById(R.id.progressBar);
        downloadProgressView = dialogView.findViewById(R.id.download_prog);
        dialog = builder.create();
        if (item != null) {
            int progress = item.getProgress();


            if (item.isPaused()) {

                pauseDialogTitle.setText(resumeDownloadLabel);
                pauseDialogSubtitle.setText("Downloading will be resumed...");
                downloadProgressView.setVisibility(View.VISIBLE);
                downloadProgressView.setValue(progress);
                pauseResumeIcon.setImageResource(R.drawable.ic_play_circle);
                pauseButtonText.setText(resumeLabel);

            } else {


                pauseDialogSubtitle.setText("Downloading will be paused...");
                downloadProgressView.setVisibility(View.VISIBLE);
                downloadProgressView.setValue(progress);
                pauseDialogTitle.setText("Pause Download");
                pauseResumeIcon.setImageResource(R.drawable.d_pause);
                pauseButtonText.setText(pauseLabel);
            }

        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Sets selectedScheme before branching, because resumeDownload's call into
        // startDownloadTask reads it. A paused item resumes. Otherwise the item is marked paused,
        // relabelled with its percent (42 gives "Resume (42%)"), paused in the controller and
        // redrawn. The dialog is then dismissed in both cases.
        pauseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
                pauseButtonText.setTypeface(myTypeface);
                selectedScheme = item;
                if (item != null && item.isPaused()) {
                    resumeDownload(item);
                    Log.d(logTag, "!onClick: Resuming ");
                } else {
                    item.setPaused(true);
                    Log.d(logTag, "!onClick: Pausing ");
                    pauseDialogTitle.setText(resumeDownloadLabel);
                    pauseButtonText.setText(resumeLabel + " (" + item.getProgress() + "%)");
                    DownloadController.getInstance().pauseDownload(selectedScheme.getContentId());

                    pauseButtonText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.download_icon, 0, 0, 0);

                    downloadsAdapter.updateItem(item);
                }

                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });

        // Closes this dialog before opening the delete confirmation, so only one dialog is on
        // screen.
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog != null) {
                    dialog.dismiss();
                }
                showDeleteAllDialog(item);
            }
        });

        dialog.setView(dialogView);
        dialog.show();
    }

    /**
     * Confirmation reached from the pause dialog. Confirming stops the progress poller, removes
     * the download from the controller, reports a cancel event to analytics, removes the file and
     * row, then reloads for the active profile.
     */
    private void showDeleteAllDialog(DownloadDbScheme item) {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.deleted_item_popup, null);
        TextView cancel = dialogView.findViewById(R.id.cancel);
        TextView delete = dialogView.findViewById(R.id.delete);
        MyTextView title = dialogView.findViewById(R.id.title);
        title.setText(deletePrompt);
        cancel.setText(cancelLabel);
        delete.setText(deleteLabel);
        final AlertDialog dialog = builder.create();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // The poller is stopped first so it no longer writes downloading rows while the
                // item is removed.
                stopProgressUpdates();
                String contentId = item.getContentId();
                String filePath = item.getFilePath();
                String title = item.getTitle();
                String category = item.getCategory();

                DownloadController.getInstance().removeDownload(item.getContentId());
                // The progress reported here comes from selectedScheme, not from the item. Any
                // exception in the analytics block is printed and swallowed, so the removal below
                // still runs.
                try {
                    lastDownloadEvent = new DownloadEvent(title, category, selectedScheme.getProgress(), contentId, "cancel", Helper.getDeviceType(), Constants.COUNTRY, Constants.CITY, Constants.STATE, Constants.IP, Constants.POSTAL_CODE, PreferenceHandler.getUserId(getActivity()));
                    analyticsTracker.trackDownloadEvent(lastDownloadEvent);
                    Map<String, Object> eventParameters = new HashMap<>();
                    eventParameters.put(AnalyticsKeys.INSTANCE.getContentTitleKey(), title);
                    eventParameters.put(AnalyticsKeys.INSTANCE.getCategoryKey(), category);
                    eventParameters.put(AnalyticsKeys.INSTANCE.getProgressKey(), selectedScheme.getProgress());
                    Helper.getCommonEventData(getActivity(), eventParameters);
                    Analytics2.sendPageView(getContext(), eventParameters);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no file path, only the row is removed.
                if (TextUtils.isEmpty(filePath)) {
                    downloadsViewModel.deleteByContentId(contentId);
                    if (PreferenceHandler.isKidsProfileActive(getActivity())) {

                        observeDownloads("kids");
                    } else {
                        loadDownloads();
                    }
                } else {
                    File videoToDelete = new File(filePath);
                    if (videoToDelete.exists()) {
                        if (snackbar != null) {
                            snackbar.dismiss();
                        }

                        // The row is removed only if the file was actually deleted; a failed
                        // delete leaves both file and row. When the file is already gone, the row
                        // is removed directly.
                        boolean fileDeleted = videoToDelete.delete();
                        if (fileDeleted) {
                            downloadsViewModel.deleteByContentId(contentId);
                        }
                        Log.d(logTag, "!onClick: deleting file : " + fileDeleted);

                    } else {
                        downloadsViewModel.deleteByContentId(contentId);
                    }

                    if (PreferenceHandler.isKidsProfileActive(getActivity())) {

                        observeDownloads("kids");
                    } else {
                        loadDownloads();
                    }
                }

            }
        });
        dialog.setView(dialogView);
        dialog.show();
    }

    /**
     * Confirmation reached from the adapter's delete button. Confirming removes the download from
     * the controller and its row, reloads, shows a toast and clears Constants.ForWorkAround, then
     * deletes the file if there is one.
     */
    private void showDeleteDialog(@NonNull final DownloadDbScheme item) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.deleted_item_popup, null);
        TextView cancel = dialogView.findViewById(R.id.cancel);
        TextView delete = dialogView.findViewById(R.id.delete);
        MyTextView title = dialogView.findViewById(R.id.title);
        title.setText(deletePrompt);
        cancel.setText(cancelLabel);
        delete.setText(deleteLabel);
        final AlertDialog dialog = builder.create();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                downloadsAdapter.notifyDataSetChanged();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                String contentId = item.getContentId();
                String filePath = item.getFilePath();
                DownloadController.getInstance().removeDownload(item.getContentId());
                downloadsViewModel.deleteByContentId(contentId);
                loadDownloads();
                Helper.showSuccessToast(getActivity(), "Item deleted successfully!");
                Constants.ForWorkAround = "";

                // loadDownloads already ran above, so on this branch only the kids observer is
                // refreshed.
                if (TextUtils.isEmpty(filePath)) {
                    downloadsViewModel.deleteByContentId(contentId);
                    if (PreferenceHandler.isKidsProfileActive(getActivity())) {

                        observeDownloads("kids");
                    }
                } else {
                    // When the file is present, it is deleted and its row removed again on
                    // success; a missing file skips straight to the reload.
                    File videoToDelete = new File(filePath);
                    if (videoToDelete.exists()) {
                        if (snackbar != null) {
                            snackbar.dismiss();

                        }

                        boolean fileDeleted = videoToDelete.delete();
                        if (fileDeleted) {
                            downloadsViewModel.deleteByContentId(contentId);

                        }
                        Log.d(logTag, "!onClick: deleting file : " + fileDeleted);

                    }


                    if (PreferenceHandler.isKidsProfileActive(getActivity())) {

                        observeDownloads("kids");
                    } else {
                        loadDownloads();

                    }
                }

            }
        });
        dialog.setView(dialogView);
        dialog.show();

    }

    /**
     * Used for queued items. Confirming deletes the row, deletes the file and its adapter entry if
     * the file exists, reloads, then asks the controller to pause that content id. "Go back" only
     * dismisses the dialog.
     */
    private void showCancelDownloadDialog(@NonNull final DownloadDbScheme item) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.cancel_dialog, null);
        TextView cancel = dialogView.findViewById(R.id.cancel);
        TextView doNotCancel = dialogView.findViewById(R.id.do_not_cancel);
        MyTextView title = dialogView.findViewById(R.id.title);
        title.setText(cancelDownloadPrompt);
        cancel.setText(cancelLabel);
        doNotCancel.setText(goBackLabel);
        AlertDialog cancelDialog = builder.create();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbViewModel.deleteByContentId(item.getContentId());

                if (!TextUtils.isEmpty(item.getFilePath())) {
                    File videoToDelete = new File(item.getFilePath());
                    if (videoToDelete.exists()) {
                        videoToDelete.delete();
                        downloadsAdapter.removeItem(item);
                    }
                }
                loadDownloads();
                DownloadController.getInstance().pauseDownload(item.getContentId());
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }
            }
        });
        doNotCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }
            }
        });
        cancelDialog.setView(dialogView);
        cancelDialog.show();


    }

    /**
     * The progress dialog stays up until the loader's callback dismisses it.
     */
    public void loadDownloads() {
        // Loads the saved downloads, drops expired ones and shows the rest grouped by catalog
        Helper.showProgressDialog(getActivity());
        DownloadsLoader downloadLoader = new DownloadsLoader();
        downloadLoader.setCallback(new DownloadsLoader.Callback() {
            @Override
            public void onLoaded(List<DownloadDbScheme> dbSchemes) {

                Helper.dismissProgressDialog();

                // filterExpiredDownloads runs twice on the same input, and each run deletes the
                // expired files and rows it meets.
                filteredDownloads = filterExpiredDownloads(dbSchemes);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Null rows and null catalog ids are dropped first because groupingBy does not
                    // accept a null key.
                    groupedDownloads = filterExpiredDownloads(dbSchemes).stream().filter(Objects::nonNull).filter(item -> item.getCatalogId() != null).collect(Collectors.groupingBy(DownloadDbScheme::getCatalogId));

                    Log.d(logTag, "onChanged: " + groupedDownloads);
                }
                if (dbSchemes.size() > 0) {
                    if (title != null) {

                        title.setVisibility(View.GONE);
                    }
                    // Any exception in this block is caught and ignored, leaving the list as it
                    // was. That includes iterating a null groupedDownloads on API levels below 24.
                    try {
                        if (MyDownloadsFragment.this.noWatchlistContainer == null || MyDownloadsFragment.this.videosYouMayLikeContainer == null) {
                            return;
                        } else {
                            noWatchlistContainer.setVisibility(View.GONE);
                            videosYouMayLikeContainer.setVisibility(View.GONE);
                            downloadList.setVisibility(View.VISIBLE);

// Iterate through all keys in the map
                            Iterator<String> iterator = groupedDownloads.keySet().iterator();
                            // Both lists build up across groups. Applying them to each group with
                            // removeAll only removes rows that are in that group, so one shared
                            // list is enough.
                            List<DownloadDbScheme> itemsToRemove = new ArrayList<>();
                            List<DownloadDbScheme> incompleteDownloads = new ArrayList<>();
                            while (iterator.hasNext()) {
                                String key = iterator.next();

                                // Get the list of items for the current key
                                List<DownloadDbScheme> itemList = groupedDownloads.get(key);

                                // Find items with UserId not matching the target


                                for (DownloadDbScheme item : itemList) {
                                    // Rows stamped with another user id are hidden, compared
                                    // without case, while rows with an empty user id stay. For
                                    // example, a row for "u2" is dropped while "u1" is signed in.
                                    // A group emptied this way stays in the map as an empty list.
                                    if (!TextUtils.isEmpty(item.getUserId()) && !item.getUserId().equalsIgnoreCase(PreferenceHandler.getUserId(getActivity()))) {

                                        itemsToRemove.add(item);
                                    }

                                    // Check for incomplete downloads
                                    if (!item.isCompleted()) {
                                        incompleteDownloads.add(item);
                                    }
                                }

                                // Remove the matched items from the list
                                itemList.removeAll(itemsToRemove);

                                // When offline, incomplete downloads are hidden as well
                                if (!NetworkChangeReceiver.isConnected()) {
                                    // When there is no network, rows that have not finished
                                    // downloading are hidden too, since they cannot progress.
                                    itemList.removeAll(incompleteDownloads);
                                }

                            }

                            downloadsAdapter.setGroupedDownloads(groupedDownloads);
                            downloadsAdapter.notifyDataSetChanged();

                        }

                    } catch (Exception e) {

                    }
                } else {
                    // The empty state is used only when the loader returned no rows at all.
                    if (downloadList == null) {
                        return;
                    } else {
                        downloadList.setVisibility(View.GONE);
                        noWatchlistContainer.setVisibility(View.VISIBLE);
                        videosYouMayLikeContainer.setVisibility(View.GONE);
                    }
                }
            }
        });
        downloadLoader.execute();
    }

    /**
     * Supplies the metadata JSON for queueSdkDownload. The layout scheme is set to an empty
     * string, and the other fields are copied from the row.
     */
    public NotificationItem toNotificationItem(DownloadDbScheme downloadDbScheme) {

        NotificationItem notificationItem = new NotificationItem();

        notificationItem.setCatalogId(downloadDbScheme.getCatalogId());
        notificationItem.setContentId(downloadDbScheme.getContentId());
        notificationItem.setLayoutScheme("");
        notificationItem.setThumbNail(downloadDbScheme.getThumbnail());
        notificationItem.setPlainCategoryType(downloadDbScheme.getPlainCategoryType());
        notificationItem.setTheme(downloadDbScheme.getTheme());
        notificationItem.setTitle(downloadDbScheme.getTitle());
        notificationItem.setCaption(downloadDbScheme.getCaption());
        notificationItem.setDeviceFilePath(downloadDbScheme.getFilePath());
        notificationItem.setContentPrice(downloadDbScheme.getContentPrice());
        notificationItem.setCategory(downloadDbScheme.getCategory());
        return notificationItem;
    }

    /**
     * Assigns fixed English labels, but only while attached to an activity; before that the labels
     * stay null.
     */
    public void initStrings() {
        if (getActivity() != null) {

            cancelDownloadPrompt = "Do you want to cancel download?";
            goBackLabel = "Go back!";
            resumeDownloadLabel = "Resume download";
            deletePrompt = "Do you want to Delete download?";
            deleteLabel = "Delete";
            cancelLabel = "Cancel";
            pauseLabel = "Pause";
            resumeLabel = "Resume";
        }
    }

    public void setEmptyStateText() {
        if (getActivity() != null) {
            noDownloadsText.setText("Seems like you have not downloaded \n any content to watch offline");
            subscribe.setText("Subscribe to watch content");
            title.setText("Downloads");
        }

    }


    /**
     * A logged-in user sees an initials badge from setInitialsText; anyone else sees the sign-in
     * tab with signInText.
     */
    public void updateProfileLabel() {

        if (PreferenceHandler.isLoggedIn(getActivity())) {

            nameTxt.setVisibility(View.VISIBLE);
            mMeTab.setVisibility(View.GONE);
            setInitialsText();
        } else {

            nameTxt.setVisibility(View.GONE);
            mMeTab.setVisibility(View.VISIBLE);
            mMeTab.setText(signInText);
        }
    }

    @Override
    public void onDownloadChanged(Download download) {
        // Progress is looked up for every state, but only the STOPPED branch stores it.
        int progress = DownloadController.getInstance().getDownloadProgress(download.request.id);
        // Each branch fills a row holding only the content id and the flags it sets, then writes
        // it through the static view model.
        DownloadDbScheme scheme = new DownloadDbScheme();

        int currentState = download.state;
        switch (currentState) {
            // A queued download is written with two separate updates, one for its state flags and
            // one for its queued flag.
            case com.google.android.exoplayer2.offline.Download.STATE_QUEUED:

                Log.d("DOWNLOAD_STATES", "QUEUED");
                scheme.setContentId(download.request.id);
                scheme.setQueued(true);
                scheme.setCompleted(false);
                scheme.setPaused(false);
                scheme.setFailed(false);
                scheme.setDownloading(false);
                dbViewModel.updateState(scheme);
                dbViewModel.updateQueued(scheme);

                break;
            case com.google.android.exoplayer2.offline.Download.STATE_STOPPED:
                stopProgressUpdates();
                Log.d("DOWNLOAD_STATES", "STOPPED");
                scheme.setContentId(download.request.id);
                // A stopped download is recorded as paused at the controller's current
                // progress.
                scheme.setProgress(progress);
                scheme.setCompleted(false);
                scheme.setPaused(true);
                scheme.setQueued(false);
                scheme.setFailed(false);
                scheme.setDownloading(false);
                dbViewModel.updateProgress(scheme);
                Log.d(logTag, "!onDownloadProgress: paused");

                break;
            // Remembers which id the poller should read and starts polling after one second. A
            // second DOWNLOADING callback posts another copy; stopProgressUpdates clears all of
            // them.
            case com.google.android.exoplayer2.offline.Download.STATE_DOWNLOADING:
                Constants.currentDownloadingVideoItemContentID = download.request.id;
                Log.d("DOWNLOAD_STATES", "DOWNLOADING");


                progressHandler.postDelayed(progressRunnable, 1000);
                break;
            // A completed download is stored at 100 percent with only the completed flag set. The
            // toast uses the application context, so it can show while the fragment is detached.
            case com.google.android.exoplayer2.offline.Download.STATE_COMPLETED:
                stopProgressUpdates();
                Log.d("DOWNLOAD_STATES", "COMPLETED");
                scheme.setContentId(download.request.id);
                scheme.setProgress(100);
                scheme.setCompleted(true);
                scheme.setPaused(false);
                scheme.setQueued(false);
                scheme.setDownloading(false);
                scheme.setFailed(false);

                dbViewModel.updateProgress(scheme);
                String successfullDownloadMessage = PreferenceHandlerForText.getDownloadCompletedText(MyApplication.getInstance());
                Helper.showToastMessage(MyApplication.getInstance(), successfullDownloadMessage, R.drawable.ic_check);


                break;
            // The toast is wrapped so that a failure showing it does not stop the failed-state
            // write below.
            case com.google.android.exoplayer2.offline.Download.STATE_FAILED:
                Log.d("DOWNLOAD_STATES", "FAILED");
                stopProgressUpdates();

                try {

                    String errorMessaage = PreferenceHandlerForText.getDownloadFailedText(MyApplication.getInstance());

                    Helper.showToast(getActivity(), errorMessaage, R.drawable.ic_cross);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                scheme.setFailed(true);
                scheme.setCompleted(false);
                scheme.setPaused(false);
                scheme.setQueued(false);
                scheme.setDownloading(false);
                scheme.setContentId(download.request.id);

                dbViewModel.updateState(scheme);
                break;
            // The row is deleted and the list reloaded. Any exception is printed and does not
            // escape the callback.
            case com.google.android.exoplayer2.offline.Download.STATE_REMOVING:
                Log.d("DOWNLOAD_STATES", "REMOVING");
                try {
                    dbViewModel.deleteByContentId(download.request.id);
                    downloadsAdapter.removeItem(scheme);
                    loadDownloads();

                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;

            // Handled like DOWNLOADING: the id is recorded and polling restarts after one second.
            case com.google.android.exoplayer2.offline.Download.STATE_RESTARTING:
                Constants.currentDownloadingVideoItemContentID = download.request.id;
                Log.d("DOWNLOAD_STATES", "RESTARTING");
                progressHandler.postDelayed(progressRunnable, 1000);
                break;
        }
    }

    /**
     * Builds a badge of up to two initials. With both names non-blank, first "Xa" and last "Yb"
     * give "XY". With only a first name "Xa Yb", the first two words give "XY". A single name
     * gives its first letter, and no name gives "G". Any exception hides the badge and shows the
     * sign-in tab instead.
     */
    public void setInitialsText() {

        String firstName = PreferenceHandler.getFirstName(MyApplication.getInstance());
        String lastName = PreferenceHandler.getLastName(MyApplication.getInstance());

        try {

            if (firstName != null && lastName != null && firstName.trim().length() > 0 && lastName.trim().length() > 0) {
                nameTxt.setText(firstName.substring(0, 1) + lastName.substring(0, 1));
            } else if (!TextUtils.isEmpty(firstName)) {

                String fName = Constants.removeExtraWhiteSpace(firstName);
                // After extra whitespace is collapsed, a first name with several words supplies
                // both initials from its first two words.
                if (fName.split(" ").length > 1) {

                    String[] splitName = fName.split(" ");
                    if (splitName.length > 1) {

                        String name1 = splitName[0].replace("  ", " ");
                        String name2 = splitName[1].replace("  ", " ");
                        // If the second word cannot give a letter, the badge falls back to the
                        // first word's initial alone.
                        try {
                            nameTxt.setText(name1.substring(0, 1) + name2.substring(0, 1));

                        } catch (Exception ex) {
                            nameTxt.setText(name1.substring(0, 1));


                        }
                    } else if (splitName.length < 2 && splitName.length > 0) {
                        nameTxt.setText(splitName[0].substring(0, 1));
                    }

                } else {
                    nameTxt.setText(firstName.substring(0, 1));
                }
            } else if (!TextUtils.isEmpty(lastName)) {

                nameTxt.setText(lastName.substring(0, 1));
            } else {
                nameTxt.setText("G");
            }
        } catch (Exception e) {
            e.printStackTrace();
            nameTxt.setVisibility(View.GONE);
            mMeTab.setVisibility(View.VISIBLE);
            mMeTab.setText(signInText);
        }


    }


    /**
     * The controller has dropped the removed download's row; the list shows what is left.
     */
    @Override
    public void onDownloadRemoved(Download download) {
        // The controller can call back while the fragment is detached, and loadDownloads needs an
        // activity, so it reloads only when added.
        if (isAdded()) {
            loadDownloads();
        }
    }

    @Override
    public void onDownloadsStopped() {
        // Once the controller has stopped all downloads, the progress poller is stopped too, so it
        // no longer writes rows.
        stopProgressUpdates();
    }

    @Override
    public void onKeyDataSaved(String contentId, byte[] keySetId) {

    }

    @Override
    public void onKeyDataRemoved(String contentId, byte[] keySetId) {

    }

    /**
     * While the downloads wait for the network a snackbar says so; it goes when they can run.
     */
    @Override
    public void onRequirementsChanged(Requirements requirements, int notMetRequirements) {
        // Any earlier snackbar is dismissed first, so repeated callbacks never stack them.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        // notMetRequirements is the bitmask of unmet requirement flags; any non-zero value counts
        // as waiting. The snackbar is skipped when the view is unbound.
        if (notMetRequirements != 0 && parent != null) {
            snackbar = Snackbar.make(parent, "Downloads will continue when you are back online", Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
        }
    }


    /**
     * EventBus delivers this on the main thread. A row carrying only the content id is handed to
     * the adapter for removal, the database row is deleted, and the list is reloaded.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelEvent(CancelDownloadEvent cancelEvent) {
        String contentId = cancelEvent.contentId;
        DownloadDbScheme selectedItem = new DownloadDbScheme();
        selectedItem.setContentId(contentId);
        downloadsAdapter.removeItem(selectedItem);
        downloadsViewModel.deleteByContentId(contentId);
        downloadsAdapter.notifyDataSetChanged();
        loadDownloads();
    }


    /**
     * Goes back through the activity and hides any network snackbar left on screen.
     */
    @OnClick(R.id.back)
    public void onClick() {
        Objects.requireNonNull(getActivity()).onBackPressed();
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }


    /**
     * ButterKnife.bind must come first, because the bound fields such as the suggestion list are
     * used right after. The suggestion list scrolls horizontally and owns its own adapter.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_downloads, container, false);
        unbinder = ButterKnife.bind(this, view);

        apiService = new RestClient(getActivity()).getApiService();
        // From here on, the controller's callbacks in onDownloadChanged and the other listener
        // methods can arrive.
        DownloadController.getInstance().addListener(MyDownloadsFragment.this);
        analyticsTracker = FirebaseEventTracker.getInstance(getContext());

        suggestionAdapter = new SmallMovieAdapter(getActivity());


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        suggetsionRecyclerView.addItemDecoration(new SpacesItemDecoration(0, 0, 5, 5));
        suggetsionRecyclerView.setLayoutManager(layoutManager);
        suggetsionRecyclerView.setAdapter(suggestionAdapter);


        customNotification = CustomNotification.getInstance();


        signInText = PreferenceHandlerForText.getSignInWithCasingText(getActivity());

        initStrings();


        return view;

    }

    /**
     * Removes the poller's pending posts so the handler no longer holds the runnable, which
     * references this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        stopProgressUpdates();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView adds this fragment as a listener for each view it makes.
        DownloadController.getInstance().removeListener(MyDownloadsFragment.this);

        // Unbinding nulls the bound view fields, so callbacks that arrive later must check them,
        // as observeDownloads and loadDownloads do.
        unbinder.unbind();
    }

    /**
     * EventBus delivers this on the main thread. If the update matches the pending pause dialog's
     * id and that dialog is showing, the dialog is reset to pause wording with the new progress
     * and its spinner hidden. The row is then redrawn in the adapter either way.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadUpdateEvent item) {

        selectedScheme = item.scheme;
        // Content ids are compared without case.
        if (pendingScheme != null && pendingScheme.getContentId().equalsIgnoreCase(selectedScheme.getContentId())) {

            if (dialog != null && dialog.isShowing()) {

                pauseDialogTitle.setText("Pause Download");
                pauseDialogSubtitle.setText("Downloading will be paused...");
                downloadProgressView.setValue(selectedScheme.getProgress());
                pauseButtonText.setText(pauseLabel);
                pauseProgressBar.setVisibility(View.GONE);

            }
        }

        lastPercent = selectedScheme.getProgress();
        downloadsAdapter.updateItem(selectedScheme);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reloads whenever the fragment resumes, for the kids profile too, on top of its live query.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadDownloads();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes the registration made in onViewCreated, after which no download update or cancel
        // events are delivered.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Must be set before setupDownloadList, whose observeDownloads and loader path read it.
        downloadsViewModel = ViewModelProviders.of(this).get(DownloadViewModel.class);


        setupHeader();
        // Registered before the list is set up, so update and cancel events can reach the adapter
        // once it exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(MyDownloadsFragment.this);

        setupDownloadList();

        // Same owner and class as above, so ViewModelProvider returns the same instance; it is
        // stored in the static field that the controller callbacks and the poller use.
        dbViewModel = ViewModelProviders.of(MyDownloadsFragment.this).get(DownloadViewModel.class);

        downloadHelper = new EventLogger(getActivity());

        updateProfileLabel();

        setEmptyStateText();


        // Opens the profile page only when the network is up; offline it shows a toast instead.
        mMeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetworkChangeReceiver.isConnected()) {
                    MePageFragment fragment = new MePageFragment();
                    Helper.addFragment(getActivity(), fragment, MePageFragment.TAG);
                    Helper.setLightStatusBar(getActivity());
                } else {

                    String errorMessage = PreferenceHandlerForText.getPleaseCheckYourInternetText(getActivity());
                    Helper.showToast(getActivity(), errorMessage, R.drawable.ic_cross);
                }
            }
        });


        // Restarts the main activity in a cleared task, so the back stack is dropped.
        mBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        nameTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkChangeReceiver.isConnected()) {
                    MePageFragment fragment = new MePageFragment();
                    Helper.addFragment(getActivity(), fragment, MePageFragment.TAG);
                    Helper.setLightStatusBar(getActivity());
                } else {

                    String errorMessage = PreferenceHandlerForText.getPleaseCheckYourInternetText(getActivity());
                    Helper.showToast(getActivity(), errorMessage, R.drawable.ic_cross);
                }
            }
        });


        // Opens the subscription web view marked as coming from this screen with isLoggedIn false,
        // but only when online.
        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetworkChangeReceiver.isConnected()) {
                    Fragment fragment = new SubscriptionWebViewFragment();
                    Bundle args = new Bundle();
                    args.putString("fromwhere", logTag);
                    args.putBoolean("isLoggedIn", false);
                    fragment.setArguments(args);
                    Helper.addFragmentForDetailsScreen(getActivity(), fragment, SubscriptionWebViewFragment.TAG);

                } else {

                    String errorMessage = PreferenceHandlerForText.getPleaseCheckYourInternetText(getActivity());
                    Helper.showToast(getActivity(), errorMessage, R.drawable.ic_cross);
                }
            }
        });


    }
}
