/*
 * Shows the help/FAQ page in a WebView under a toolbar with a back arrow. onCreateView inflates
 * the layout, obtains a HelpViewModel and binds views with ButterKnife. onViewCreated builds the
 * FAQ URL from stored preferences, sets up JavaScript, cookies, a script bridge and a
 * WebViewClient, then loads the page. The progress bar is hidden when a page finishes or when page
 * script calls success on the bridge. Bound fields become null after onDestroyView.
 */
package com.talrovex.tv.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrovex.tv.MyApplication;
import com.talrovex.tv.R;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.MyTextView;
import com.google.android.material.appbar.AppBarLayout;

import viewmodel.HelpViewModel;

public class HelpFragment extends Fragment {


    public static String TAG = HelpFragment.class.getSimpleName();
    private View rootView;
    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;

    @BindView(R.id.category_back_img)
    ImageView mCategoryBackImg;
    @BindView(R.id.category_grad_back)
    TextView mCategoryGradBack;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.header)
    MyTextView mHeader;
    @BindView(R.id.close)
    AppCompatImageView mClose;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.webview)
    WebView mWebview;
    /**
     * Late callbacks can arrive after unbind has nulled this field, which is why every use checks
     * for null.
     */
    @BindView(R.id.progress)
    ProgressBar progressBar;

    private HelpViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help, container, false);
        // Scoped to this fragment, so the same HelpViewModel instance is returned for as long as
        // the fragment lives.
        viewModel = ViewModelProviders.of(this).get(HelpViewModel.class);
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound field to null; any code that runs after this has to cope with null
        // views.
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing with true also removes disk-cached files, so the next visit fetches the page
        // again.
        mWebview.clearCache(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHeader.setText(R.string.help);
        mClose.setVisibility(View.GONE);
        // Back pops the top back-stack entry at once instead of scheduling it.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity().getSupportFragmentManager() != null) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                } else if (getActivity().getFragmentManager() != null) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            }
        });
        mClose.setVisibility(View.GONE);
        // The region is appended with "&", so the stored FAQ URL must already carry a query
        // string. For example, a region of IN yields "...&region=IN".
        String url = PreferenceHandler.getFAQURL(MyApplication.getInstance()) + "&region=" + PreferenceHandler.getRegion(getContext());
        Log.d(TAG, "faq's: " + url);
        // Starts each view from an empty cache and no back-history, so earlier pages are not
        // reachable.
        mWebview.clearCache(true);
        mWebview.clearHistory();

        mWebview.setWebChromeClient(new WebChromeClient());
        mWebview.setBackgroundColor(Color.TRANSPARENT);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // A WebView holds only one WebViewClient, so this client is replaced by the one set below
        // before any page loads.
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

        });
        // Page script reaches JsInterface as the global "Android"; only its @JavascriptInterface
        // methods can be called.
        mWebview.addJavascriptInterface(new JsInterface(getActivity()), "Android");
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        CookieManager.getInstance().setAcceptCookie(true);

        // setAcceptThirdPartyCookies exists only from Lollipop; older versions get just the
        // general cookie switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebview, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }

        // This is the client that takes effect, so its callbacks decide loading and progress
        // handling.
        mWebview.setWebViewClient(new WebViewClient() {


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Called for every finished page, including later navigations, after the bar is
                // already hidden.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true means the WebView does not load it a
                // second time itself; each link opens in this same view.
                view.loadUrl(url);
                return true;
            }
        });
        // A failure to start loading is only printed; the page stays empty and the progress bar
        // keeps showing.
        try {
            mWebview.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Bridge object handed to page script; the toast argument of success is not read, and a call
     * only hides the progress bar.
     */
    public class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void success(String toast) {
            // Invoked from page JavaScript through the "Android" name, on the bridge's own thread,
            // so the progress bar is hidden on the main thread, and only while the view exists.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


}
