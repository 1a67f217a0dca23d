/*
 * Connects NumericViewHolder's fields to the views in its item layout and disconnects them again.
 * The constructor looks up each of the seven views by id and stores it in the holder's
 * package-private field. unbind sets every one of those fields to null and drops this object's own
 * reference to the holder. That stored reference doubles as the bound state: non-null means bound,
 * so unbind succeeds once and a second call throws IllegalStateException.
 */
package com.talrovex.tv.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

public class NumericViewHolder_ViewBinding implements Unbinder {
    private NumericViewHolder target;

    @UiThread
    public NumericViewHolder_ViewBinding(NumericViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent from the source view or the found
        // view is of another class; the quoted text names the field in that error.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.premium = Utils.findRequiredViewAsType(source, R.id.premium, "field 'premium'", ImageView.class);
        target.freeTag = Utils.findRequiredViewAsType(source, R.id.free_tag, "field 'freeTag'", ImageView.class);
        target.number_image = Utils.findRequiredViewAsType(source, R.id.number_image, "field 'number_image'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", MyTextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", MyTextView.class);
        target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local so this.target can be cleared first, which marks the binding as
        // released before the holder's fields are nulled.
        NumericViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.premium = null;
        target.freeTag = null;
        target.number_image = null;
        target.titleText = null;
        target.description = null;
        target.parentPanel = null;
    }
}
