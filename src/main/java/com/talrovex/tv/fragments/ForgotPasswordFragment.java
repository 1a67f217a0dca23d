package com.talrovex.tv.fragments;

import androidx.fragment.app.Fragment;

/**
 * Known only by type: MainActivity.onBackPressed pops it like the other forgot-password screens.
 * No present code opens it.
 */
public class ForgotPasswordFragment extends Fragment {
}
