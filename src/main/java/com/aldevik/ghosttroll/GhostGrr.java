/*
 * Reads the stored choice from GhostTrollSharePrefs and builds the screen in code as one ImageView
 * stretched over the window. It then plays the chosen sound once. The player lives in a field from
 * onCreate until onDestroy releases it.
 */
package com.aldevik.ghosttroll;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;

import com.aldevik.ghosttroll.sharePrefs.GhostTrollSharePrefs;

/**
 * Opened by the alarm that GhostTrollReceiver sets: shows the stored picture full screen and plays
 * the stored sound.
 */
public class GhostGrr extends Activity {

    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GhostTrollSharePrefs.GhostTrollObject object = GhostTrollSharePrefs.getGhostTrollObject(this);
        // A null object leaves no picture or sound to show, so the activity closes before any
        // layout is set.
        if (object == null) {
            finish();
            return;
        }
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(object.getResId());
        setContentView(image);
        mediaPlayer = MediaPlayer.create(this, object.getRawId());
        // MediaPlayer.create returns null when the sound can't be opened, and the screen then
        // stays silent.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
