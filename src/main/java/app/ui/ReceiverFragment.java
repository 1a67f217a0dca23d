/*
 * Base fragment that listens for the app's language-change broadcast from creation until pause and
 * again on each resume, calling an empty hook that subclasses override. The registered flag lets
 * the register and unregister helpers be called twice without effect, since onCreate and onResume
 * both register and onPause and onDestroy both unregister.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class ReceiverFragment extends Fragment {

    BroadcastReceiver languageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onLanguageChanged();
        }
    };
    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so this flag gates both calls.
     */
    private boolean registered = false;

    private void registerLanguageReceiver() {
        if (registered)
            return;
        if (getActivity() == null)
            return;
        IntentFilter intentFilter = new IntentFilter("com.talrovex.tv.language_change");
        // The overload that takes flags exists only from API 26, so older versions fall back to
        // the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getActivity().registerReceiver(languageReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else
            getActivity().registerReceiver(languageReceiver, intentFilter);
        registered = true;
    }

    private void unregisterLanguageReceiver() {
        if (!registered)
            return;
        if (getActivity() == null)
            return;
        getActivity().unregisterReceiver(languageReceiver);
        registered = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerLanguageReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterLanguageReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerLanguageReceiver();
    }

    @Override
    public void onDestroy() {
        unregisterLanguageReceiver();
        super.onDestroy();
    }

    protected void onLanguageChanged() {

    }
}
