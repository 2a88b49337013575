/*
 * Robolectric tests for the alarm flow. OK schedules an RTC_WAKEUP alarm whose PendingIntent opens
 * GhostGrr, and the choice is shown again on the next launch. Destroy and the receiver's STOP
 * broadcast each cancel the alarm. Firing it brings up GhostGrr with the stored picture and sound.
 * start() idles the main looper so that posted work ends before the asserts.
 */
package com.aldevik.ghosttroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.ghosttroll.receivers.GhostTrollReceiver;
import com.aldevik.ghosttroll.sharePrefs.GhostTrollSharePrefs;

import dalrinex.libary.customize.ui.NTDViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Picks page 3 and 07:45, then OK. */
    private MainActivity okAtSevenFortyFive() {
        MainActivity activity = start();
        ((NTDViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        activity.findViewById(R.id.btnSetTime).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(7, 45);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK stores the choice, schedules the alarm and ends the chooser; the idle lets that
        // posted work run.
        activity.findViewById(R.id.btnOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void okSetsAlarmForGhostGrrAndReopensWithTheChoice() {
        MainActivity activity = okAtSevenFortyFive();
        // Because the chooser ends, a later start() builds a fresh MainActivity that must read its
        // state back from storage.
        assertTrue(activity.isFinishing());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // Only hour and minute are compared, so the check holds whatever day the alarm falls on.
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
        assertEquals(GhostGrr.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        MainActivity again = start();
        // Hour 7 is shown zero-padded as 07.
        assertEquals("07:45", ((TextView) again.findViewById(R.id.tvTime)).getText().toString());
        assertEquals(3, ((NTDViewPager) again.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void destroyCancelsTheAlarmAndClearsTheChoice() {
        okAtSevenFortyFive();
        MainActivity activity = start();
        activity.findViewById(R.id.btnDestroy).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(alarms.getNextScheduledAlarm());
        // After destroy the stored object still exists, but its time is 0.
        assertEquals(0, GhostTrollSharePrefs.getGhostTrollObject(context).getMills());
        assertEquals(context.getString(R.string.DestroyAlarm), ShadowToast.getTextOfLatestToast());

        // On a device each broadcast reaches a new receiver.
        okAtSevenFortyFive();
        // A fresh receiver instance must cancel the alarm from stored state alone.
        new GhostTrollReceiver().onReceive(context, new Intent(GhostTrollReceiver.STOP));
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void alarmOpensGhostGrrWithStoredPictureAndSound() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Gives every data source a 200 ms duration and no preparation delay, which the shadow
        // player needs before it can start.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        okAtSevenFortyFive();
        GhostTrollSharePrefs.GhostTrollObject stored = GhostTrollSharePrefs.getGhostTrollObject(context);
        assertEquals(R.drawable.image03, stored.getResId());

        // Sending the PendingIntent starts the activity as the alarm would, and the idle lets that
        // start be recorded.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GhostGrr grr = Robolectric.buildActivity(GhostGrr.class, started).setup().get();

        // GhostGrr's only view is the ImageView it sets as content, so it is the first child of
        // the content frame.
        ImageView image = (ImageView) ((ViewGroup) grr.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.image03, shadowOf(image.getDrawable()).getCreatedFromResId());
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(stored.getRawId(), player.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }
}
