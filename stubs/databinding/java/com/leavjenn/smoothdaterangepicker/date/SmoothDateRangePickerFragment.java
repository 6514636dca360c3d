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
    public interface OnDateRangeSetListener {
        void onDateRangeSet(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay);
    }

    /** The latest pickable date (none if null). */
    public Calendar maxDate;
    /** The start and end pickers; null until the dialog is created. */
    public DayPicker startPicker;
    public DayPicker endPicker;
    private OnDateRangeSetListener listener;

    public static SmoothDateRangePickerFragment newInstance(OnDateRangeSetListener listener) {
        SmoothDateRangePickerFragment fragment = new SmoothDateRangePickerFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        startPicker = new DayPicker(context);
        endPicker = new DayPicker(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(label(context, "From"));
        layout.addView(startPicker);
        layout.addView(label(context, "To"));
        layout.addView(endPicker);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(layout);
        return new AlertDialog.Builder(context)
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDateRangeSet(startPicker.getYear(), startPicker.getMonth(), startPicker.getDayOfMonth(),
                                    endPicker.getYear(), endPicker.getMonth(), endPicker.getDayOfMonth());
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

    /** A spinner-style date picker; {@code refresh()} applies the latest pickable date {@link #maxDate}. */
    public final class DayPicker extends DatePicker {

        DayPicker(Context context) {
            super(context, null, 0, android.R.style.Widget_DatePicker);
            setCalendarViewShown(false);
            refresh();
        }

        public void refresh() {
            if (maxDate != null) {
                setMaxDate(maxDate.getTimeInMillis());
            }
        }
    }
}
