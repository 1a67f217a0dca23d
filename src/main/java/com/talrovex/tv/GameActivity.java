/*
 * Hosts one web view fragment that fills the activity's content area and hands it the games URL
 * from the launching intent.
 */
package com.talrovex.tv;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.talrovex.tv.fragments.RumbleWebviewFragment;

/**
 * Shows the games page: RumbleWebviewFragment fills the screen and loads the "games_url" extra.
 */
public class GameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the earlier fragment, so adding one here
        // again would stack a second copy.
        if (savedInstanceState == null) {
            RumbleWebviewFragment fragment = new RumbleWebviewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("games_url", getIntent().getStringExtra("games_url"));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment, RumbleWebviewFragment.TAG).commit();
        }
    }
}
