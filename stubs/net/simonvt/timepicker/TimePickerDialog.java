/*
 * Stand-in for the simonvt time picker, which no registry here serves. It hands on to
 * android.app.TimePickerDialog, so the time the user picks reaches onTimeSet.
 */
package net.simonvt.timepicker;

import android.content.Context;

public class TimePickerDialog extends android.app.TimePickerDialog {

    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute);
    }

    public TimePickerDialog(Context context, final OnTimeSetListener callBack, int hourOfDay, int minute,
            boolean is24HourView) {
        super(context, new android.app.TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                callBack.onTimeSet(null, hourOfDay, minute);
            }
        }, hourOfDay, minute, is24HourView);
    }
}
