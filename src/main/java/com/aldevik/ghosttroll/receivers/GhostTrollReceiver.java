package com.aldevik.ghosttroll.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aldevik.ghosttroll.GhostGrr;
import com.aldevik.ghosttroll.sharePrefs.GhostTrollSharePrefs;

/**
 * Schedules GhostGrr to open at a stored time and cancels that schedule on STOP. Any other action
 * is ignored.
 */
public class GhostTrollReceiver extends BroadcastReceiver {

	public static final String SEND_SETTIME = "SEND_SETTIME";
	public static final String STOP = "STOP";

	private AlarmManager alarmManager;
	private PendingIntent pendingIntent;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(SEND_SETTIME)) {
			GhostTrollSharePrefs.GhostTrollObject object = GhostTrollSharePrefs
					.getGhostTrollObject(context);
			// With nothing stored, nothing is scheduled.
			if (object != null) {

				if (alarmManager != null && pendingIntent != null) {
					alarmManager.cancel(pendingIntent);
				}

				alarmManager = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, GhostGrr.class), 0);

				// getMills() is an absolute wall-clock time in milliseconds. An equal PendingIntent
				// replaces any alarm already set with it.
				alarmManager.set(AlarmManager.RTC_WAKEUP, object.getMills(), pendingIntent);
			}
		} else if (intent.getAction().equals(STOP)) {
			// Each broadcast may reach a new receiver, so the alarm's PendingIntent is made again.
			alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, GhostGrr.class), 0);
			alarmManager.cancel(pendingIntent);
		}

	}

}
