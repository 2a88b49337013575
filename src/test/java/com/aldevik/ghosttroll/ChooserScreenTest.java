/*
 * Robolectric tests, with native graphics, for the chooser screen. They check that the volume bar
 * mirrors and sets the music stream, and that the 21-picture pager turns on a swipe. Picking a
 * sound relabels its button and the try button plays it. The time dialog fills tvTime and ads are
 * requested. The first test also draws the screen to a PNG.
 */
package com.aldevik.ghosttroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import dalrinex.libary.customize.ui.NTDPhotoView;
import dalrinex.libary.customize.ui.NTDViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooserScreenTest {

    private final AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The start command: opens the launcher activity and writes a picture of its screen. */
    @Test
    public void startShowsChooserScreen() throws Exception {
        // Volume 7 is set before start so that the bar's starting progress can be checked against
        // it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        MainActivity activity = start();
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Progress is the volume as a percent of the maximum, cut to an int: with a maximum of 15,
        // 7/15*100 = 46.67 gives 46.
        assertEquals((int) (7f / max * 100), ((SeekBar) activity.findViewById(R.id.skBar)).getProgress());
        // Opening the screen must not write the bar back to the stream; 46 percent of 15 would
        // have become 6.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        TextView tvTime = (TextView) activity.findViewById(R.id.tvTime);
        // Only the two-digit HH:mm shape is checked, not a particular time.
        assertTrue(tvTime.getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals("Man howling", ((Button) activity.findViewById(R.id.btnSound)).getText().toString());
        NTDViewPager pager = (NTDViewPager) activity.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(pager.getChildAt(0) instanceof NTDPhotoView);

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and drawing real pixels needs the
        // class's native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream fails to open.
        FileOutputStream out = new FileOutputStream(new File("target", "screen.png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void swipingPagesThroughAllPictures() {
        NTDViewPager pager = (NTDViewPager) start().findViewById(R.id.pager);
        assertEquals(21, pager.getAdapter().getCount());
        long t = SystemClock.uptimeMillis();
        int width = pager.getWidth();
        // A drag from 90 to 10 percent of the width, in eight 10 percent moves over 90 ms, is far
        // and fast enough to turn exactly one page.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.9f, 100, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, width * (0.9f - 0.1f * i), 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, width * 0.1f, 100, 0));
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(20, false);
        // ViewPager keeps only pages near the current one, in no fixed child order, so every
        // present child is searched for the last picture.
        assertTrue(showsDrawable(pager, R.drawable.scary2_full));
    }

    private static boolean showsDrawable(ViewGroup pager, int resId) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            NTDPhotoView page = (NTDPhotoView) pager.getChildAt(i);
            if (shadowOf(page.getDrawable()).getCreatedFromResId() == resId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void choosingASoundRelabelsTheButtonAndTryPlaysIt() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // The transform keys each file descriptor by its offset, so two data sources from the same
        // raw resource compare equal.
        DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
        MainActivity activity = start();
        Button btnSound = (Button) activity.findViewById(R.id.btnSound);

        btnSound.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("Man laugh2", btnSound.getText().toString());

        activity.findViewById(R.id.btnTrySound).performClick();
        AssetFileDescriptor raw = activity.getResources().openRawResourceFd(R.raw.man_laugh_2);
        ShadowMediaPlayer player = players.get(players.size() - 1);
        // Equal data sources show that the try button played man_laugh_2, the sound of the third
        // list item.
        assertEquals(DataSource.toDataSource(raw.getFileDescriptor(), raw.getStartOffset(), raw.getLength()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void timeDialogAnswerShowsInTvTime() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnSetTime).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(21, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 21:05 checks both a 24-hour hour and a zero-padded minute.
        assertEquals("21:05", ((TextView) activity.findViewById(R.id.tvTime)).getText().toString());
    }

    @Test
    public void volumeBarSetsMusicVolume() {
        SeekBar skBar = (SeekBar) start().findViewById(R.id.skBar);
        skBar.setProgress(49);
        // The key press moves the bar as a user would, one step from 49 to 50, and the listener
        // turns that into half the maximum volume: 50 percent of 15 gives 7.
        skBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(50, skBar.getProgress());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void adsAreAskedForThroughTheStandIn() {
        start();
        // Exactly one AdView log entry means one banner request, and the interstitial's first
        // entry must carry the app's adID string.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.contains(
                RuntimeEnvironment.getApplication().getString(R.string.adID)));
    }
}
