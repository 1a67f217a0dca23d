package viewmodels;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.talrovex.tv.Database.AppDatabase;
import com.talrovex.tv.Database.DownloadDbScheme;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import db.DownloadDao;
import events.DownloadUpdateEvent;
import repository.DownloadRepository;

/**
 * Download rows for the downloads screen. Inserts and deletes go through DownloadRepository; the
 * state updates run on the same serial executor, so all writes keep their order. After a progress
 * or state update a DownloadUpdateEvent carries the passed scheme.
 */
public class DownloadViewModel extends AndroidViewModel {
    private final DownloadRepository repository;
    private final DownloadDao dao;

    public DownloadViewModel(@NonNull Application application) {
        super(application);
        repository = new DownloadRepository(application);
        dao = AppDatabase.getInstance(application).downloadDao();
    }

    public LiveData<List<DownloadDbScheme>> getDownloadsByTheme(String theme) {
        return dao.getDownloadsByTheme(theme);
    }

    public void insert(DownloadDbScheme scheme) {
        repository.insertDownload(scheme);
    }

    public void deleteByContentId(String contentId) {
        repository.deleteDownload(contentId);
    }

    public void updateProgress(DownloadDbScheme scheme) {
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            dao.updateState(scheme, true);
            EventBus.getDefault().post(new DownloadUpdateEvent(scheme));
        });
    }

    public void updateState(DownloadDbScheme scheme) {
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            dao.updateState(scheme, false);
            EventBus.getDefault().post(new DownloadUpdateEvent(scheme));
        });
    }

    public void updateQueued(DownloadDbScheme scheme) {
        AsyncTask.SERIAL_EXECUTOR.execute(() -> dao.updateQueued(scheme.getContentId(), scheme.isQueued()));
    }
}
