package loaders;

import android.os.AsyncTask;

import com.talrovex.tv.Database.AppDatabase;
import com.talrovex.tv.Database.DownloadDbScheme;
import com.talrovex.tv.MyApplication;

import java.util.List;

/**
 * Reads every saved download off the main thread and hands the list to the callback on the main
 * thread.
 */
public class DownloadsLoader extends AsyncTask<Void, Void, List<DownloadDbScheme>> {
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<DownloadDbScheme> doInBackground(Void... voids) {
        return AppDatabase.getInstance(MyApplication.getInstance()).downloadDao().getAll();
    }

    @Override
    protected void onPostExecute(List<DownloadDbScheme> downloads) {
        if (callback != null) {
            callback.onLoaded(downloads);
        }
    }

    public interface Callback {
        void onLoaded(List<DownloadDbScheme> dbSchemes);
    }
}
