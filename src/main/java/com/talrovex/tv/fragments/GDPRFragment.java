/*
 * Shows a consent dialog whose title and message come from stored preferences, and records
 * acceptance with the server. The dialog cannot be dismissed by back or an outside tap, and it
 * closes itself at once if either text is empty. Confirming goes ahead only when the checkbox is
 * ticked. submitGdprStatus then posts the user's email with status true and, on a reply, marks
 * consent as done in preferences and closes the dialog. The terms link closes the dialog, clears
 * Helper.isGdprShowing and opens the terms screen.
 */
package com.talrovex.tv.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.tv.R;
import com.talrovex.tv.Utils.Constants;
import com.talrovex.tv.Utils.Helper;
import com.talrovex.tv.Utils.PreferenceHandler;
import com.talrovex.tv.customeUI.MyTextView;
import com.talrovex.tv.rest.ApiService;
import com.talrovex.tv.rest.RestClient;
import com.google.gson.JsonObject;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Action1;

public class GDPRFragment extends DialogFragment {
    public static final String TAG = GDPRFragment.class.getSimpleName();
    @BindView(R.id.warning)
    MyTextView warning;
    @BindView(R.id.title)MyTextView title;
    @BindView(R.id.checkbox) AppCompatCheckBox checkBox;
    @BindView(R.id.confirm_layout)
    RelativeLayout confirm;
    @BindView(R.id.termsandconditions)MyTextView termsandconditions;

    private ApiService apiService;
    public GDPRFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The activity is captured before the request, so the callback writes preferences against it
     * rather than calling getActivity after the reply arrives. onCreateView must already have
     * created apiService.
     */
    public void submitGdprStatus(){
        final FragmentActivity activity = getActivity();
        Helper.showProgressDialog(getActivity());

        String user_email= PreferenceHandler.getUserEmailID(getActivity());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("auth_token", "YOUR_AUTH_TOKEN");
        jsonObject.addProperty("email", user_email);
        jsonObject.addProperty("status", true);
            apiService.setGDPRstatus(jsonObject)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<JsonObject>() {
                @Override
                public void call(JsonObject s) {
                    Helper.dismissProgressDialog();
                    // A null reply leaves the dialog open and the flags unset, so the user can
                    // confirm again.
                    if(s!=null) {
                       PreferenceHandler.setGDPRFinished(true,activity);
                        Constants.IS_FROM_LOGIN_EMAIL = true;

                        PreferenceHandler.setGDPRflag(activity,true);
                        if(getDialog()!=null) getDialog().dismiss();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // On failure only the progress dialog closes; the consent dialog stays up for
                    // another attempt.
                    throwable.printStackTrace();
                    Helper.dismissProgressDialog();
                }
            });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_g_d_p_r, container, false);
        ButterKnife.bind(this, view);
        // Because the dialog cannot be cancelled, the user must either confirm or open the terms
        // to leave it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        apiService = new RestClient(getActivity()).getApiService();
        String gdprTitle = PreferenceHandler.getgdprTitle(getActivity());
        String gdprmssage = PreferenceHandler.getgdprmessage(getActivity());
        title.setText(gdprTitle);
        warning.setText(gdprmssage);
        confirm = (RelativeLayout)view.findViewById(R.id.confirm_layout);
        // If either text is missing, the dialog closes before the user can act on it.
        if(TextUtils.isEmpty(gdprTitle) || TextUtils.isEmpty(gdprmssage)){
            getDialog().cancel();
            getDialog().dismiss();
        }
        if(TextUtils.isEmpty(gdprTitle) && TextUtils.isEmpty(gdprmssage)){
            getDialog().cancel();
            getDialog().dismiss();
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the box is unchecked, an error toast is shown and nothing is sent.
                if(checkBox.isChecked()){
                    submitGdprStatus();
                }else{
                    Helper.showErrorToast(getActivity(),"Please accept terms of service and usage",R.drawable.error_icon_red);
                }
            }
        });
        termsandconditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().cancel();
                getDialog().dismiss();
                // Reset together with closing the dialog, because consent is not recorded on this
                // path.
                Helper.isGdprShowing=false;
                Fragment fragment = new TermsOfUserFragment();

                Bundle bundle = new Bundle();
                bundle.putString("typ","termsOfUse");

                fragment.setArguments(bundle);
                Helper.addFragmentForDetailsScreen(getActivity(), fragment, TermsOfUserFragment.TAG);
            }
        });
        return  view;
    }
}
