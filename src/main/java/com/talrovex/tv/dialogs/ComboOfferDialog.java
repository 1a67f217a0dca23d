package com.talrovex.tv.dialogs;

import android.app.Dialog;
import android.content.Context;

import butterknife.ButterKnife;

import com.talrovex.tv.R;

/**
 * Shows the given message in the dialog_combo_offer layout. Nothing in the app opens it yet.
 */
public class ComboOfferDialog extends Dialog {

    public ComboOfferDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_combo_offer);
        ComboOfferDialog$ViewHolder holder = new ComboOfferDialog$ViewHolder();
        ButterKnife.bind(holder, getWindow().getDecorView());
        holder.message.setText(message);
    }
}
