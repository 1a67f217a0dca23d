package com.talrovex.tv.dialogs;

import butterknife.BindView;

import com.talrovex.tv.R;
import com.talrovex.tv.customeUI.MyTextView;

/**
 * ComboOfferDialog$ViewHolder_ViewBinding takes it as the binding target.
 */
class ComboOfferDialog$ViewHolder {
    @BindView(R.id.message)
    MyTextView message;
}
