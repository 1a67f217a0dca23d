package com.talrovex.tv.dialogs;

import android.app.Dialog;
import android.content.Context;

import butterknife.ButterKnife;

import com.talrovex.tv.R;

/**
 * Shows the given message in the dialog_transaction_failed layout. Nothing in the app opens it yet.
 */
public class TransactionFailedDialog extends Dialog {

    public TransactionFailedDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_transaction_failed);
        TransactionFailedDialog$ViewHolder holder = new TransactionFailedDialog$ViewHolder();
        ButterKnife.bind(holder, getWindow().getDecorView());
        holder.failed_message.setText(message);
    }
}
