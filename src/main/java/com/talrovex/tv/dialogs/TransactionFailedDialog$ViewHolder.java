package com.talrovex.tv.dialogs;

import butterknife.BindView;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

/**
 * TransactionFailedDialog$ViewHolder_ViewBinding takes it as the binding target.
 */
class TransactionFailedDialog$ViewHolder {
    @BindView(R.id.failed_message)
    MyTextView failed_message;
}
