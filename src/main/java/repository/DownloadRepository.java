/*
 * Wraps a download DAO so callers can insert, update, upsert, look up and delete download rows
 * away from the main thread. Each of these calls starts a fresh AsyncTask. Its doInBackground
 * calls the DAO, and its onPostExecute then runs on the main thread and may report to a listener.
 * clearAll instead runs on the repository's own single-thread executor, so it is not ordered
 * against the task-based calls. The three listeners are static, so they are shared by every
 * repository instance, and a later setter replaces the earlier listener for all of them. Saves
 * also post a DownloadEvent on the default EventBus.
 */
package repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.talrovex.tv.Database.AppDatabase;
import com.talrovex.tv.Database.DownloadDbScheme;

import db.DownloadDao;
import events.DownloadEvent;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DownloadRepository {
    /**
     * Taken from the database once in the constructor and handed to every task, so all tasks of
     * this instance use the same DAO.
     */
    private final DownloadDao dao;
    private AppDatabase database;

    /**
     * Used only by clearAll; the AsyncTask-based calls run on AsyncTask's own executor instead.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Static, so a listener set through any instance receives completions from tasks started by
     * every instance.
     */
    private static DeleteListener deleteListener;
    private static SaveListener saveListener;
    private static FetchListener fetchListener;
    /**
     * Holds the most recently started save task; each saveDownload call overwrites it.
     */
    private SaveTask saveTask;

    public DownloadRepository(Application application) {
        this.database = AppDatabase.getInstance(application);
        this.dao = database.downloadDao();
    }

    public void clearAll() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dao.deleteAll();
            }
        });
    }

    /**
     * Only one id is passed, and DeleteTask reads just the first argument.
     */
    public void deleteDownload(String ids) {
        new DownloadRepository.DeleteTask(dao).execute(ids);
    }

    /**
     * The query object comes straight from the DAO; no task is started here.
     */
    public LiveData<List<DownloadDbScheme>> getDownloads(String status) {
        return dao.getDownloadsByStatus(status);
    }

    public void insertDownload(DownloadDbScheme downloadDbScheme) {
        new DownloadRepository.InsertTask(dao).execute(downloadDbScheme);
    }

    /**
     * Nothing is returned here; the row, or null when none matches, arrives later through the
     * FetchListener on the main thread.
     */
    public void getDownload(String id) {
        new DownloadRepository.FetchTask(dao).execute(id);
    }

    public void setFetchListener(FetchListener listener) {
        fetchListener = listener;
    }

    public void setSaveListener(SaveListener listener) {
        saveListener = listener;
    }

    public void setDeleteListener(DeleteListener listener) {
        deleteListener = listener;
    }

    public void saveDownload(DownloadDbScheme downloadDbScheme) {
        // The cast is needed because execute returns the task typed as AsyncTask; it is the same
        // task object that was created.
        saveTask = (SaveTask) new DownloadRepository.SaveTask(dao).execute(downloadDbScheme);
    }

    public void upsertDownload(DownloadDbScheme downloadDbScheme) {
        new DownloadRepository.UpsertTask(dao).execute(downloadDbScheme);
    }

    private static class InsertTask extends AsyncTask<DownloadDbScheme, Void, Void> {
        private static final String TAG = InsertTask.class.getSimpleName();

        private DownloadDao dao;

        InsertTask(DownloadDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(DownloadDbScheme... downloadInfos) {
            // Only the first element is inserted, and any further arguments are ignored.
            dao.insert(downloadInfos[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    public interface SaveListener {
        public void onSaved(DownloadDbScheme modelClass);
    }

    private static class SaveTask extends AsyncTask<DownloadDbScheme, Void, DownloadDbScheme> {

        private DownloadDao dao;

        SaveTask(DownloadDao dao) {
            this.dao = dao;
        }

        @Override
        protected DownloadDbScheme doInBackground(DownloadDbScheme... downloadInfos) {
            DownloadDbScheme downloadInfo = downloadInfos[0];
            // Writes the object's status, progress, sizes and path back through updateDownload;
            // the same object is returned so onPostExecute can hand it on unchanged.
            dao.updateDownload(
                    downloadInfo.getDownloadStatus(),
                    downloadInfo.getProgress(),
                    downloadInfo.getContentId(),
                    downloadInfo.getDownloadedSize(),
                    downloadInfo.getTotalSize(),
                    downloadInfo.getFilePath(),
                    downloadInfo.getDownloadId()
            );
            return downloadInfo;
        }

        @Override
        protected void onCancelled(DownloadDbScheme downloadInfo) {
            super.onCancelled(downloadInfo);
        }

        @Override
        protected void onPostExecute(DownloadDbScheme downloadInfo) {
            super.onPostExecute(downloadInfo);
            // The listener is static and may never have been set, hence the null check; the
            // EventBus post below happens either way.
            if (saveListener != null) {
                saveListener.onSaved(downloadInfo);
            }

            org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadEvent(downloadInfo));
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    public interface DeleteListener {
        public void onDeleted(String modelClass);
    }

    private static class DeleteTask extends AsyncTask<String, Void, Void> {
        private static final String TAG = DeleteTask.class.getSimpleName();

        private DownloadDao dao;

        DeleteTask(DownloadDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(String... ids) {
            String id = ids[0];
            dao.deleteById(id);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (deleteListener != null) {
                // Called with a constant argument rather than the deleted id, so a listener cannot
                // tell from it which row was removed.
                deleteListener.onDeleted("");
            }
        }
    }

    public interface FetchListener {
        public void onFetched(DownloadDbScheme newEpisodeInfo);
    }

    public static class FetchTask extends AsyncTask<String, Void, DownloadDbScheme> {
        private static final String TAG = DeleteTask.class.getSimpleName();

        private DownloadDao dao;

        FetchTask(DownloadDao dao) {
            this.dao = dao;
        }

        @Override
        protected DownloadDbScheme doInBackground(String... ids) {

            // Returns null when no row matches, and onFetched then receives null.
            return dao.getById(ids[0]);
        }

        @Override
        protected void onPostExecute(DownloadDbScheme detail) {
            super.onPostExecute(detail);
            if (fetchListener != null) {
                fetchListener.onFetched(detail);
            }
        }
    }

    public static class UpsertTask extends AsyncTask<DownloadDbScheme, Void, Void> {
        private static final String TAG = UpsertTask.class.getSimpleName();

        private DownloadDao dao;

        UpsertTask(DownloadDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(DownloadDbScheme... downloadInfos) {
            DownloadDbScheme downloadInfo = downloadInfos[0];
            // The existing row is looked up by content id.
            String id = downloadInfo.getContentId();
            DownloadDbScheme dbDownloadInfo = dao.getById(id);
            // Example: if the stored row has status A and the incoming object has status B plus
            // new progress, only the status becomes B and the other stored fields stay. When no
            // row exists, the whole incoming object is inserted.
            if (dbDownloadInfo != null) {
                //update
                dbDownloadInfo.setDownloadStatus(downloadInfo.getDownloadStatus());
                dao.update(dbDownloadInfo);
            } else {
                //insert
                dao.insert(downloadInfo);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
