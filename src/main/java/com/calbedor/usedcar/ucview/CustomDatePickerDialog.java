/*
 * A date picker dialog reduced to year and month. Its title shows the year and month, set in the
 * constructor and refreshed on each date change. After the dialog is shown, the day column is
 * hidden. show searches the window's view tree for the DatePicker, then reads a private day field
 * by reflection, picking the field name by SDK version. Any reflection failure is only printed,
 * and the day column then stays visible.
 */
package com.calbedor.usedcar.ucview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.calbedor.usedcar.ucview.util.DimensionUtils;

import java.lang.reflect.Field;

public class CustomDatePickerDialog extends DatePickerDialog {

	public CustomDatePickerDialog(Context context, OnDateSetListener callBack,
			int year, int monthOfYear) {
		// With no day argument, 3 is passed as the day of month.
		super(context, callBack, year, monthOfYear, 3);

		// monthOfYear is zero-based, so a value of 0 appears as month 1 in the title.
		setTitle(year + "年" + (monthOfYear + 1) + "月");
	}

	public CustomDatePickerDialog(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);

		setTitle(year + "年" + (monthOfYear + 1) + "月");
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {

		super.onDateChanged(view, year, month, day);
		setTitle(year + "年" + (month + 1) + "月");
	}

	@Override
	public void show() {

		// super.show() runs first so the window and its decor view exist before they are searched.
		super.show();

		ViewGroup viewGroup = (ViewGroup) this.getWindow().getDecorView();
		DatePicker datePicker = findDatePicker(viewGroup);

		if (datePicker != null) {

			Class<?> c = datePicker.getClass();
			try {
				// hide the day column, its field name depends on the SDK version
				if (DimensionUtils.getSdkVersion() > 14) {
					Field field = c.getDeclaredField("mDaySpinner");
					field.setAccessible(true);

					LinearLayout dayPicker = (LinearLayout) field.get(datePicker);
					dayPicker.setVisibility(View.GONE);
				} else {
					Field dayField = c.getDeclaredField("mDayPicker");
					dayField.setAccessible(true);

					LinearLayout dayPicker = (LinearLayout) dayField.get(datePicker);
					dayPicker.setVisibility(View.GONE);
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Searches depth-first and returns the first DatePicker found under group, or null when group
	 * is null or holds none.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}
}
