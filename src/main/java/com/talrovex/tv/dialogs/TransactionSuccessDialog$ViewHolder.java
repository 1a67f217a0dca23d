package com.talrovex.tv.dialogs;

import butterknife.BindView;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

/**
 * TransactionSuccessDialog$ViewHolder_ViewBinding takes it as the binding target.
 */
class TransactionSuccessDialog$ViewHolder {
    @BindView(R.id.failed_message)
    MyTextView failed_message;
}
