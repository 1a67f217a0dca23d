package com.talrovex.tv.dialogs;

import android.app.Dialog;
import android.content.Context;

import butterknife.ButterKnife;

import com.talrovex.tv.R;

/**
 * Shows the given message in the dialog_transaction_success layout. Nothing in the app opens it yet.
 */
public class TransactionSuccessDialog extends Dialog {

    public TransactionSuccessDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_transaction_success);
        TransactionSuccessDialog$ViewHolder holder = new TransactionSuccessDialog$ViewHolder();
        ButterKnife.bind(holder, getWindow().getDecorView());
        holder.failed_message.setText(message);
    }
}
