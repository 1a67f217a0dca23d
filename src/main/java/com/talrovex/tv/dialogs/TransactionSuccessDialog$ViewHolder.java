package com.talrovex.tv.dialogs;

/**
 * Holder type with no members; TransactionSuccessDialog$ViewHolder_ViewBinding takes it as the
 * binding target.
 */
class TransactionSuccessDialog$ViewHolder {}
