/*
 * Connects ForgotFragment's view fields to the inflated layout and releases them again.
 * ButterKnife.bind creates this class, and the constructor looks up each id in the given view and
 * assigns it to the matching field. unbind later sets those same fields to null.
 */
package com.talrovex.tv.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class ForgotFragment_ViewBinding implements Unbinder {
    private ForgotFragment target;

    @UiThread
    public ForgotFragment_ViewBinding(ForgotFragment target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", AppCompatImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MyTextView.class);
        target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", MyTextView.class);
        target.action_btn = Utils.findRequiredViewAsType(source, R.id.action_btn, "field 'action_btn'", GradientTextView.class);
        target.verifyText = Utils.findRequiredViewAsType(source, R.id.verifyText, "field 'verifyText'", MyTextView.class);
        target.name_label = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'name_label'", MyTextView.class);
        target.mobEditText = Utils.findRequiredViewAsType(source, R.id.mobEditText, "field 'mobEditText'", MyEditText.class);
        target.userIdEditText=Utils.findRequiredViewAsType(source,R.id.userIdEditText,"field 'userIdEditText'",MyEditText.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.back = null;
        target.toolbar = null;
        target.app_bar_layout = null;
        target.title = null;
        target.sub_title = null;
        target.action_btn = null;
        target.verifyText = null;
        target.name_label = null;
        target.mobEditText = null;
       target.userIdEditText=null;

    }
}
