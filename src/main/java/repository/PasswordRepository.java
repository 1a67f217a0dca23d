/*
 * Sends password-reset requests to the REST service and reports each one through a LiveData of
 * Resource, which goes from loading to success with the JSON reply, or to error. The repository is
 * a singleton built from the first Application passed in, and resetPassword reuses a single
 * LiveData, so each call's result replaces the state that all earlier observers see.
 */
package repository;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.talrovex.tv.model.SignInRequest;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.Resource;
import com.talrovex.tv.rest.RestClient;
import com.google.gson.JsonObject;

public class PasswordRepository {

    private static PasswordRepository instance;
    private final ApiService apiService;
    private MutableLiveData<Resource> sessionData = new MutableLiveData<>();
    private MutableLiveData<Resource> otpData = new MutableLiveData<>();
    private MutableLiveData<Resource> forgotData = new MutableLiveData<>();
    private MutableLiveData<Resource> changeData = new MutableLiveData<>();
    private MutableLiveData<Resource> verifyData = new MutableLiveData<>();
    private MutableLiveData<Resource> registerData = new MutableLiveData<>();
    private MutableLiveData<Resource> resetPasswordData = new MutableLiveData<>();

    private PasswordRepository(Application application) {
        apiService = new RestClient(application).getApiService();
    }

    /**
     * The first Application builds the ApiService; later calls return that instance and do not use
     * their argument.
     */
    public static PasswordRepository getInstance(Application application) {
        if (instance == null) {
            instance = new PasswordRepository(application);
        }
        return instance;
    }

    public LiveData<Resource> resetPassword(SignInRequest signInRequest) {
        // setValue requires the main thread, so resetPassword must be called from it.
        resetPasswordData.setValue(Resource.loading(""));
        // The request runs on a new thread, and both callbacks return to the main thread, where
        // setValue is allowed.
        apiService.resetPassword(signInRequest)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject userLoginResponse) {
                        resetPasswordData.setValue(Resource.success(userLoginResponse));
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        resetPasswordData.setValue(Resource.error(throwable.getLocalizedMessage(), throwable));
                        throwable.printStackTrace();
                    }
                });
        return resetPasswordData;
    }

}
