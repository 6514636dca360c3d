// Stand-in for com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment (smooth-date-range-picker
// library), written for this project; not the real library. A dialog with two date pickers, start and end.
package com.leavjenn.smoothdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

public class SmoothDateRangePickerFragment extends DialogFragment {

    /** Gets the picked range; months are 0-11. */
    public interface b {
        void a(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay);
    }

    /** The latest pickable date (none if null). */
    public Calendar c_3;
    /** The start and end pickers; null until the dialog is created. */
    public DayPicker a;
    public DayPicker b_3;
    private b listener;

    public static SmoothDateRangePickerFragment a(b listener) {
        SmoothDateRangePickerFragment fragment = new SmoothDateRangePickerFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        a = new DayPicker(context);
        b_3 = new DayPicker(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(label(context, "From"));
        layout.addView(a);
        layout.addView(label(context, "To"));
        layout.addView(b_3);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(layout);
        return new AlertDialog.Builder(context)
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.a(a.getYear(), a.getMonth(), a.getDayOfMonth(),
                                    b_3.getYear(), b_3.getMonth(), b_3.getDayOfMonth());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        return label;
    }

    /** A spinner-style date picker; {@code a()} refreshes it, applying the latest pickable date {@link #c_3}. */
    public final class DayPicker extends DatePicker {

        DayPicker(Context context) {
            super(context, null, 0, android.R.style.Widget_DatePicker);
            setCalendarViewShown(false);
            a();
        }

        public void a() {
            if (c_3 != null) {
                setMaxDate(c_3.getTimeInMillis());
            }
        }
    }
}
