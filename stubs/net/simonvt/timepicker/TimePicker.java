/*
 * Stand-in for the simonvt time picker, which no registry here serves. The picker view is
 * android's own, inside android.app.TimePickerDialog; this type only names it in
 * TimePickerDialog.OnTimeSetListener, which gets null for it.
 */
package net.simonvt.timepicker;

public class TimePicker {
}
