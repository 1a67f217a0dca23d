/*
 * Keeps a singleton that builds its REST ApiService from the first Application passed to
 * getInstance; later calls return that same instance and ignore their argument.
 */
package repository;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.Resource;
import com.talrovex.tv.rest.RestClient;

public class ServiceRepository {

    private static ServiceRepository instance;
    private ApiService apiService;

    private MutableLiveData<Resource> data = new MutableLiveData<>();

    private ServiceRepository(Context mContext) {
        apiService = new RestClient(mContext).getApiService();
    }

    public static ServiceRepository getInstance(Application application) {
        if (instance == null) {
            instance = new ServiceRepository(application);
        }
        return instance;
    }

}
