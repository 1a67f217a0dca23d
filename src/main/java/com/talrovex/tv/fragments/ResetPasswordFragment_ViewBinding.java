/*
 * Holds ButterKnife's bindings for ResetPasswordFragment. The constructor finds eight views by id
 * in the inflated root and writes them into the fragment's fields, and unbind sets those fields
 * back to null. Each lookup goes through findRequiredViewAsType, which throws if the id is missing
 * or the view has another type, so the layout must provide all eight views.
 */
package com.talrovex.tv.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.GradientTextView;
import com.talrovex.tv.customeUI.MyEditText;
import com.talrovex.tv.customeUI.MyTextView;
import com.google.android.material.textfield.TextInputLayout;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; the first unbind clears it, which lets a second call be detected.
     */
    private ResetPasswordFragment target;

    @UiThread
    public ResetPasswordFragment_ViewBinding(ResetPasswordFragment resetPasswordFragment, View view) {
        // Stored before the lookups so that unbind knows whose fields to clear.
        this.target = resetPasswordFragment;
        resetPasswordFragment.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", MyTextView.class);
        resetPasswordFragment.sub_title = Utils.findRequiredViewAsType(view, R.id.sub_title, "field 'sub_title'", MyTextView.class);
        resetPasswordFragment.action_btn = Utils.findRequiredViewAsType(view, R.id.action_btn, "field 'action_btn'", GradientTextView.class);
        resetPasswordFragment.back = Utils.findRequiredViewAsType(view, R.id.back, "field 'back'", AppCompatImageView.class);
        resetPasswordFragment.new_password_text_input = Utils.findRequiredViewAsType(view, R.id.new_password_text_input, "field 'new_password_text_input'", TextInputLayout.class);
        resetPasswordFragment.new_password = Utils.findRequiredViewAsType(view, R.id.new_password, "field 'new_password'", MyEditText.class);
        resetPasswordFragment.conf_password_text_input = Utils.findRequiredViewAsType(view, R.id.conf_password_text_input, "field 'conf_password_text_input'", TextInputLayout.class);
        resetPasswordFragment.conf_password = Utils.findRequiredViewAsType(view, R.id.conf_password, "field 'conf_password'", MyEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPasswordFragment target = this.target;
        if (target != null) {
            // Nulling target before the fields makes any later unbind throw instead of clearing
            // again.
            this.target = null;
            target.title = null;
            target.sub_title = null;
            target.action_btn = null;
            target.back = null;
            target.new_password_text_input = null;
            target.new_password = null;
            target.conf_password_text_input = null;
            target.conf_password = null;
            return;
        }
        // Thrown when unbind is called after the bindings were already released.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
