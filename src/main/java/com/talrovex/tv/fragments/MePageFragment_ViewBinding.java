/*
 * Binds a MePageFragment to its inflated layout, which has separate logged_in_container and
 * non_logged_in_container groups and paired ids such as terms_of_use and terms_of_logged_in_use.
 * The constructor looks up every required id and stores most views in fragment fields. It attaches
 * a debouncing click listener to the clickable ones, and each listener forwards to the fragment's
 * one onViewClicked method. The binding keeps its own reference to every clickable view, so unbind
 * can first clear the fragment's fields and then detach and drop each listener. unbind is allowed
 * once per constructed instance.
 */
package com.talrovex.tv.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyTextView;
import com.github.angads25.toggle.widget.LabeledSwitch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MePageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bound views. unbind sets it to null, and that null is how a
   * repeated unbind call is rejected.
   */
  private MePageFragment target;

  /**
   * Each field from here down holds one view that got a click listener in the constructor. These
   * references let unbind detach the listeners without reading the fragment's fields, which it
   * clears first.
   */
  private View viewPlansView;

  private View helpView;

  private View downloadQualityView;

  private View termsOfUseView;

  private View privacyPolicyView;

  private View contactUsView;

  private View downloadsClickView;

  private View termsOfUseLoggedInView;

  private View privacyPolicyLoggedInView;

  private View contactUsLoggedInView;

  private View purchaseView;

  private View accountDetailsView;

  private View watchListView;

  private View activateTvView;

  private View favouriteView;

  private View remindersView;

  private View viewPlansWithLoggedInView;

  private View managePaymentsView;

  private View notificationsView;

  private View referFriendView;

  private View helpWithLoggedInView;

  private View registerView;

  private View playlistView;

  private View signInView;

  /**
   * The logged-in language switch is wired only with a plain click listener into onViewClicked;
   * this class sets no other listener on it.
   */
  private View loggedInSwitchView;

  private View languageSwitchView;

  private View clearWatchHistoryView;

  /**
   * logOutView and the four fields after it are the only clickable views with no matching fragment
   * field. This binding holds the sole reference that can be used to unhook them.
   */
  private View logOutView;

  private View notificationWithoutLoggedInView;

  private View notificationLoggedInView;

  private View contentRedressalView;

  private View contentRedressalLoginView;

  @UiThread
  public MePageFragment_ViewBinding(final MePageFragment target, View source) {
    this.target = target;

    View view;
    // mLogin is only looked up and cast. It gets no click listener in this class.
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'mLogin'", GradientTextView.class);
    // findRequiredView throws IllegalStateException, naming the field and method from the
    // description, when the id is absent. Every id used here must therefore exist in the inflated
    // layout, including both the logged-in and the logged-out variants.
    view = Utils.findRequiredView(source, R.id.view_plans_without_logged_in, "field 'mViewPlan' and method 'onViewClicked'");
    target.mViewPlan = Utils.castView(view, R.id.view_plans_without_logged_in, "field 'mViewPlan'", GradientTextView.class);
    viewPlansView = view;
    // Every listener in this constructor forwards to the same target.onViewClicked, so the
    // fragment must branch on the clicked view's id. The debouncing base class ignores a click
    // that arrives before its posted re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This captures the constructor's target parameter rather than this.target, so the
        // listener still points at the fragment after unbind nulls the field. That is why unbind
        // must also remove each listener.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "field 'mHelp' and method 'onViewClicked'");
    target.mHelp = Utils.castView(view, R.id.help, "field 'mHelp'", GradientTextView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This Switch is bound with a click listener. A CompoundButton toggles before it calls its
    // click listener, so onViewClicked already sees the new checked state.
    view = Utils.findRequiredView(source, R.id.download_quality_pref, "field 'downloadQualitySwitch' and method 'onViewClicked'");
    target.downloadQualitySwitch = Utils.castView(view, R.id.download_quality_pref, "field 'downloadQualitySwitch'", Switch.class);
    downloadQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // downloadSettings is bound only as a field. No listener is attached to it here, so clicks on
    // it are not routed through this class.
    target.downloadSettings = Utils.findRequiredViewAsType(source, R.id.download_setting_parent, "field 'downloadSettings'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.terms_of_use, "field 'mTermsOfUse' and method 'onViewClicked'");
    target.mTermsOfUse = Utils.castView(view, R.id.terms_of_use, "field 'mTermsOfUse'", GradientTextView.class);
    termsOfUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policies, "field 'mPrivacyPolicy' and method 'onViewClicked'");
    target.mPrivacyPolicy = Utils.castView(view, R.id.privacy_policies, "field 'mPrivacyPolicy'", GradientTextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us, "field 'mContactUs' and method 'onViewClicked'");
    target.mContactUs = Utils.castView(view, R.id.contact_us, "field 'mContactUs'", GradientTextView.class);
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.downloads_click, "field 'downloads_click' and method 'onViewClicked'");
    target.downloads_click = Utils.castView(view, R.id.downloads_click, "field 'downloads_click'", GradientTextView.class);
    downloadsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The logged-in counterparts of the terms, privacy and contact entries use their own ids. Each
    // one therefore gets its own lookup, its own listener and its own reference for unbind.
    view = Utils.findRequiredView(source, R.id.terms_of_logged_in_use, "field 'mTermsOfUseLoggedIn' and method 'onViewClicked'");
    target.mTermsOfUseLoggedIn = Utils.castView(view, R.id.terms_of_logged_in_use, "field 'mTermsOfUseLoggedIn'", GradientTextView.class);
    termsOfUseLoggedInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_logged_in_policies, "field 'mPrivacyPolicyLoggedIn' and method 'onViewClicked'");
    target.mPrivacyPolicyLoggedIn = Utils.castView(view, R.id.privacy_logged_in_policies, "field 'mPrivacyPolicyLoggedIn'", GradientTextView.class);
    privacyPolicyLoggedInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_logged_in_us, "field 'mContactUsLoggedIn' and method 'onViewClicked'");
    target.mContactUsLoggedIn = Utils.castView(view, R.id.contact_logged_in_us, "field 'mContactUsLoggedIn'", GradientTextView.class);
    contactUsLoggedInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.purchase_txt, "field 'purchase_txt' and method 'onViewClicked'");
    target.purchase_txt = Utils.castView(view, R.id.purchase_txt, "field 'purchase_txt'", GradientTextView.class);
    purchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Both containers are only handed to the fragment; nothing in this class changes their
    // visibility.
    target.loggedInContainer = Utils.findRequiredViewAsType(source, R.id.logged_in_container, "field 'loggedInContainer'", LinearLayout.class);
    target.non_logged_in_container = Utils.findRequiredViewAsType(source, R.id.non_logged_in_container, "field 'non_logged_in_container'", LinearLayout.class);
    // The id and the field both keep the spelling account_deails. Renaming either one alone breaks
    // the lookup in R or the assignment to the fragment.
    view = Utils.findRequiredView(source, R.id.account_deails, "field 'account_deails' and method 'onViewClicked'");
    target.account_deails = Utils.castView(view, R.id.account_deails, "field 'account_deails'", GradientTextView.class);
    accountDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_list, "field 'watch_list' and method 'onViewClicked'");
    target.watch_list = Utils.castView(view, R.id.watch_list, "field 'watch_list'", GradientTextView.class);
    watchListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.activate_tv_text, "field 'activateTV' and method 'onViewClicked'");
    target.activateTV = Utils.castView(view, R.id.activate_tv_text, "field 'activateTV'", GradientTextView.class);
    activateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.favourite, "field 'favourite' and method 'onViewClicked'");
    target.favourite = Utils.castView(view, R.id.favourite, "field 'favourite'", GradientTextView.class);
    favouriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.reminders, "field 'reminders' and method 'onViewClicked'");
    target.reminders = Utils.castView(view, R.id.reminders, "field 'reminders'", GradientTextView.class);
    remindersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_plas_with_logged_in, "field 'view_plas_with_logged_in' and method 'onViewClicked'");
    target.view_plas_with_logged_in = Utils.castView(view, R.id.view_plas_with_logged_in, "field 'view_plas_with_logged_in'", GradientTextView.class);
    viewPlansWithLoggedInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_payments, "field 'manage_payments' and method 'onViewClicked'");
    target.manage_payments = Utils.castView(view, R.id.manage_payments, "field 'manage_payments'", GradientTextView.class);
    managePaymentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.notifications, "field 'notifications' and method 'onViewClicked'");
    target.notifications = Utils.castView(view, R.id.notifications, "field 'notifications'", GradientTextView.class);
    notificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.refer_freind, "field 'refer_freind' and method 'onViewClicked'");
    target.refer_freind = Utils.castView(view, R.id.refer_freind, "field 'refer_freind'", GradientTextView.class);
    referFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_with_logged_in, "field 'help_with_logged_in' and method 'onViewClicked'");
    target.help_with_logged_in = Utils.castView(view, R.id.help_with_logged_in, "field 'help_with_logged_in'", GradientTextView.class);
    helpWithLoggedInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // mAppVersion and mAppVersion1 come from two different ids, so both labels must exist in the
    // layout or binding throws.
    target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.app_version_txt, "field 'mAppVersion'", MyTextView.class);
    target.mAppVersion1 = Utils.findRequiredViewAsType(source, R.id.app_version_txt1, "field 'mAppVersion1'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'mRegister' and method 'onViewClicked'");
    target.mRegister = Utils.castView(view, R.id.register, "field 'mRegister'", GradientTextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRegisterTrailText = Utils.findRequiredViewAsType(source, R.id.register_trail_text, "field 'mRegisterTrailText'", GradientTextView.class);
    // The divider views are stored as plain View, so findRequiredView is used without a cast. The
    // field devider5 is looked up under the id divider5.
    target.devider2 = Utils.findRequiredView(source, R.id.devider_2, "field 'devider2'");
    target.devider3 = Utils.findRequiredView(source, R.id.devider_3, "field 'devider3'");
    target.devider5 = Utils.findRequiredView(source, R.id.divider5, "field 'devider5'");
    target.mViewPlansImage = Utils.findRequiredViewAsType(source, R.id.view_plan_image_login, "field 'mViewPlansImage'", ImageView.class);
    target.mContactUSImage = Utils.findRequiredViewAsType(source, R.id.contact_us_image_login, "field 'mContactUSImage'", ImageView.class);
    target.view_plans_login = Utils.findRequiredViewAsType(source, R.id.view_plans_login, "field 'view_plans_login'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.playlist, "field 'playlist' and method 'onViewClicked'");
    // playlist is cast to RelativeLayout, so its click target is a container rather than a text
    // view. If the layout uses another type for this id, castView turns the ClassCastException
    // into an IllegalStateException that names the field.
    target.playlist = Utils.castView(view, R.id.playlist, "field 'playlist'", RelativeLayout.class);
    playlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'signIn' and method 'onViewClicked'");
    target.signIn = Utils.castView(view, R.id.sign_in, "field 'signIn'", GradientTextView.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.loggedin_switch, "field 'languageSwitchLoggedin' and method 'onViewClicked'");
    // Both language switches are cast to LabeledSwitch and routed through the same onViewClicked
    // as the text entries, so the fragment has to read the switch state itself.
    target.languageSwitchLoggedin = Utils.castView(view, R.id.loggedin_switch, "field 'languageSwitchLoggedin'", LabeledSwitch.class);
    loggedInSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_switch, "field 'language_switch' and method 'onViewClicked'");
    target.language_switch = Utils.castView(view, R.id.language_switch, "field 'language_switch'", LabeledSwitch.class);
    languageSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These two Switch fields get no click listener here. The field notification_switch_not is
    // paired with the id mobile_data_switch_not, and notification_switch_not_logged_in with the id
    // notification_switch_not.
    target.notification_switch_not = Utils.findRequiredViewAsType(source, R.id.mobile_data_switch_not, "field 'notification_switch_not'", Switch.class);
    target.notification_switch_not_logged_in = Utils.findRequiredViewAsType(source, R.id.notification_switch_not, "field 'notification_switch_not_logged_in'", Switch.class);
    view = Utils.findRequiredView(source, R.id.clear_watch_history_without_logged_in, "field 'clearWatchHistoryWithoutLoggedIn' and method 'onViewClicked'");
    target.clearWatchHistoryWithoutLoggedIn = Utils.castView(view, R.id.clear_watch_history_without_logged_in, "field 'clearWatchHistoryWithoutLoggedIn'", GradientTextView.class);
    clearWatchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here on only the method is bound. The description names no field, and the view is kept
    // only in this binding's own field.
    view = Utils.findRequiredView(source, R.id.log_out_text, "method 'onViewClicked'");
    logOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_without_logged_in, "method 'onViewClicked'");
    notificationWithoutLoggedInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_logged_in, "method 'onViewClicked'");
    notificationLoggedInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_redressal_mechanism, "method 'onViewClicked'");
    contentRedressalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_redressal_mechanism_login, "method 'onViewClicked'");
    contentRedressalLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MePageFragment target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once per
    // constructed binding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // this.target is cleared before the fragment's fields, so even if a later step fails, the
    // binding is already marked as cleared.
    this.target = null;

    // Fragment fields are nulled so the fragment stops referring to the old views. The click-only
    // views have no fragment field and are handled in the listener block below.
    target.mLogin = null;
    target.mViewPlan = null;
    target.mHelp = null;
    target.downloadQualitySwitch = null;
    target.downloadSettings = null;
    target.mTermsOfUse = null;
    target.mPrivacyPolicy = null;
    target.mContactUs = null;
    target.downloads_click = null;
    target.mTermsOfUseLoggedIn = null;
    target.mPrivacyPolicyLoggedIn = null;
    target.mContactUsLoggedIn = null;
    target.purchase_txt = null;
    target.loggedInContainer = null;
    target.non_logged_in_container = null;
    target.account_deails = null;
    target.watch_list = null;
    target.activateTV = null;
    target.favourite = null;
    target.reminders = null;
    target.view_plas_with_logged_in = null;
    target.manage_payments = null;
    target.notifications = null;
    target.refer_freind = null;
    target.help_with_logged_in = null;
    target.mAppVersion = null;
    target.mAppVersion1 = null;
    target.mRegister = null;
    target.mRegisterTrailText = null;
    target.devider2 = null;
    target.devider3 = null;
    target.devider5 = null;
    target.mViewPlansImage = null;
    target.mContactUSImage = null;
    target.view_plans_login = null;
    target.playlist = null;
    target.signIn = null;
    target.languageSwitchLoggedin = null;
    target.language_switch = null;
    target.notification_switch_not = null;
    target.notification_switch_not_logged_in = null;
    target.clearWatchHistoryWithoutLoggedIn = null;

    // Listeners are detached in the same order they were attached. Each reference is non-null
    // here, because the constructor either assigned it or threw before returning.
    viewPlansView.setOnClickListener(null);
    viewPlansView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    downloadQualityView.setOnClickListener(null);
    downloadQualityView = null;
    termsOfUseView.setOnClickListener(null);
    termsOfUseView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    downloadsClickView.setOnClickListener(null);
    downloadsClickView = null;
    termsOfUseLoggedInView.setOnClickListener(null);
    termsOfUseLoggedInView = null;
    privacyPolicyLoggedInView.setOnClickListener(null);
    privacyPolicyLoggedInView = null;
    contactUsLoggedInView.setOnClickListener(null);
    contactUsLoggedInView = null;
    purchaseView.setOnClickListener(null);
    purchaseView = null;
    accountDetailsView.setOnClickListener(null);
    accountDetailsView = null;
    watchListView.setOnClickListener(null);
    watchListView = null;
    activateTvView.setOnClickListener(null);
    activateTvView = null;
    favouriteView.setOnClickListener(null);
    favouriteView = null;
    remindersView.setOnClickListener(null);
    remindersView = null;
    viewPlansWithLoggedInView.setOnClickListener(null);
    viewPlansWithLoggedInView = null;
    managePaymentsView.setOnClickListener(null);
    managePaymentsView = null;
    notificationsView.setOnClickListener(null);
    notificationsView = null;
    referFriendView.setOnClickListener(null);
    referFriendView = null;
    helpWithLoggedInView.setOnClickListener(null);
    helpWithLoggedInView = null;
    // registerView holds the view behind mRegister. That field was already nulled above, so this
    // is the remaining way to reach its listener.
    registerView.setOnClickListener(null);
    registerView = null;
    playlistView.setOnClickListener(null);
    playlistView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    loggedInSwitchView.setOnClickListener(null);
    loggedInSwitchView = null;
    languageSwitchView.setOnClickListener(null);
    languageSwitchView = null;
    clearWatchHistoryView.setOnClickListener(null);
    clearWatchHistoryView = null;
    // These five click-only views are reachable only through this binding. Their listeners capture
    // the fragment, so skipping them here would leave the fragment referenced from those views.
    logOutView.setOnClickListener(null);
    logOutView = null;
    notificationWithoutLoggedInView.setOnClickListener(null);
    notificationWithoutLoggedInView = null;
    notificationLoggedInView.setOnClickListener(null);
    notificationLoggedInView = null;
    contentRedressalView.setOnClickListener(null);
    contentRedressalView = null;
    contentRedressalLoginView.setOnClickListener(null);
    contentRedressalLoginView = null;
  }
}
