package com.talrovex.tv.dialogs;

/**
 * Holder type with no members; ComboOfferDialog$ViewHolder_ViewBinding takes it as the binding
 * target.
 */
class ComboOfferDialog$ViewHolder {}
