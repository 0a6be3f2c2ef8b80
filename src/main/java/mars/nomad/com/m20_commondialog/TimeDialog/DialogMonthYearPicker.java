/*
 * Shows a year, month and day picker inside an AlertDialog and returns the chosen date through a
 * DatePickerDialog.OnDateSetListener. onCreateDialog fills three NumberPickers from tomorrow's
 * date and limits years to the range from tomorrow's year up to MAX_YEAR. It also keeps the day
 * range matched to the month currently selected. setListener must be called before the confirm
 * button is pressed, because the confirm handler calls the listener directly.
 */
package mars.nomad.com.m20_commondialog.TimeDialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import mars.nomad.com.m20_commondialog.R;

public class DialogMonthYearPicker extends DialogFragment {
    private DatePickerDialog.OnDateSetListener listener;
    /**
     * Upper bound of the year picker; the lower bound is tomorrow's year.
     */
    private static final int MAX_YEAR = 2099;

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        final Calendar cal = Calendar.getInstance();
        // The pickers open on tomorrow. On 31 December they open at 1 January of the next year,
        // and that year also becomes the earliest one that can be selected.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        View dialog = inflater.inflate(R.layout.dialog_date_picker, null);
        final NumberPicker monthPicker= dialog.findViewById(R.id.picker_second);
        final NumberPicker yearPicker = dialog.findViewById(R.id.picker_first);
        final NumberPicker picker_date = dialog.findViewById(R.id.picker_third);


        // Blocking descendant focus keeps each picker's inner text field from taking focus, so
        // values change by scrolling rather than by typing.
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker_date.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(cal.get(Calendar.MONTH) + 1);
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(
                    NumberPicker numberPicker, int oldVal, int newVal) {

                final Calendar dateCalByMonth = Calendar.getInstance();
                // picker months are 1-based, Calendar months are 0-based
                dateCalByMonth.set(yearPicker.getValue(), newVal - 1, 1);
                // Example: choosing month 2 in a non-leap year gives 28. A day of 30 is reset to 1
                // first, and then the maximum shrinks to 28.
                final int lastDateByMonth = dateCalByMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (picker_date.getValue() > lastDateByMonth) {
                    picker_date.setValue(1);
                }
                picker_date.setMaxValue(lastDateByMonth);
            }});

        final int minYear = cal.get(Calendar.YEAR);
        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(MAX_YEAR);
        yearPicker.setValue(minYear);


        final int currentMonth = cal.get(Calendar.MONTH);
        final int lastDateByMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        picker_date.setMinValue(1);
        picker_date.setMaxValue(lastDateByMonth);
        picker_date.setValue(cal.get(Calendar.DAY_OF_MONTH));



        builder.setView(dialog)
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The month is passed as 1 to 12, not the 0-based month DatePickerDialog
                        // normally reports, and the view argument is null.
                        listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(),picker_date.getValue());
                    }
                })
                .setNegativeButton("삭제", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The negative button only cancels the dialog; the date listener is not
                        // called.
                        DialogMonthYearPicker.this.getDialog().cancel();
                    }
                });      
        return builder.create();
    }
}
