/*
 * Looks up one stored download record off the main thread. The constructor takes the scheme
 * holding the lookup key and gets the download DAO, doInBackground queries by that key, and
 * onPostExecute hands the record to the listener on the UI thread.
 */
package analytics2;

import android.os.AsyncTask;

import com.talrovex.tv.Database.AppDatabase;
import com.talrovex.tv.Database.DownloadDbScheme;
import com.talrovex.tv.MyApplication;

import db.DownloadDao;

public class DbLookupTask extends AsyncTask<DownloadDbScheme,Void,DownloadDbScheme>{

    private DownloadDbScheme dbScheme;
    private DownloadDao dao;

    private ResultCallback listener;

    public DbLookupTask(DownloadDbScheme dbScheme){
        this.dbScheme = dbScheme;
        dao = AppDatabase.getInstance(MyApplication.getInstance()).getDownloadDao();
    }

    @Override
    protected DownloadDbScheme doInBackground(DownloadDbScheme... voids) {

        // The key comes from the scheme given to the constructor, not from the arguments passed to
        // execute.
        String lookupKey = this.dbScheme.getLookupKey();
        DownloadDbScheme record = dao.findRecord(lookupKey);
        return record;
    }

    @Override
    protected void onPostExecute(DownloadDbScheme downloadRecord) {
        super.onPostExecute(downloadRecord);
        // If no listener has been set by the time the query finishes, the result goes nowhere.
        if(this.listener!=null){
            this.listener.onResult(downloadRecord);
        }
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public interface ResultCallback{
        void onResult(DownloadDbScheme record);
    }
}
