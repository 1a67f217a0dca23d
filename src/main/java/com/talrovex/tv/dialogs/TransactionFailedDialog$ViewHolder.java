package com.talrovex.tv.dialogs;

/**
 * Holder type with no members; TransactionFailedDialog$ViewHolder_ViewBinding takes it as the
 * binding target.
 */
class TransactionFailedDialog$ViewHolder {}
