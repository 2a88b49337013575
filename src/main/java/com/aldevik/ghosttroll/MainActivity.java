/*
 * Puts a GhostChooser_Fragment into the window's content area on a fresh start, so the chooser's
 * whole UI lives in that fragment.
 */
package com.aldevik.ghosttroll;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.aldevik.ghosttroll.fragments.GhostChooser_Fragment;

/**
 * Launcher activity: shows the chooser screen.
 */
public class MainActivity extends SherlockFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restore the fragment manager brings the fragment back by itself.
        if (savedInstanceState == null) {
            // Adding the fragment on every create would stack a second chooser over the restored
            // one.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new GhostChooser_Fragment()).commit();
        }
    }
}
