/*
 * Converts between calendar dates and week numbers in both directions. Each edit to the day, month
 * or year field runs getResultWeekNumber, which checks the date, shows its weekday name, and shows
 * its week/year in txtResult. Each edit to the year or week field runs getDatesOfTheWeekNum, which
 * lists the seven dates of that week in txtResult1. onResume loads today's date into the fields,
 * and that fires the watchers. Both calculations are posted to a Handler, so they run after the
 * current text-change callback returns.
 */
package garsano.calculatorplus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.joda.time.LocalDate;

public class WeekYearCalculatorActivity extends AppCompatActivity {

	/**
	 * txtResult holds "week/year" for the entered date, txtResult1 holds the newline-separated
	 * dates of a week, and txtTodayDayLabel holds the weekday name.
	 */
	private TextView txtResult, txtResult1, txtTodayDayLabel;
	private EditText txtTodayDay, txtTodayMonth, txtTodayYear, txtYear, txtWeek;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weekyear_calculator);

		txtResult = findViewById(R.id.label_result);
		txtResult1 = findViewById(R.id.label_result2);
		txtTodayDay = findViewById(R.id.today_day);
		txtTodayMonth = findViewById(R.id.today_month);
		txtTodayYear = findViewById(R.id.today_year);
		txtYear = findViewById(R.id.year);
		txtWeek = findViewById(R.id.weeknum);
		txtTodayDayLabel = findViewById(R.id.today_dayname);

		// The year and week watchers recompute in onTextChanged, while the date watchers below
		// recompute in afterTextChanged.
		txtYear.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				getDatesOfTheWeekNum();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		txtWeek.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				getDatesOfTheWeekNum();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		txtTodayYear.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				getResultWeekNumber();
			}
		});
		txtTodayMonth.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				getResultWeekNumber();
			}
		});
		txtTodayDay.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				getResultWeekNumber();
			}
		});

		// Tapping either result copies exactly the text it currently shows.
		txtResult1.setOnClickListener(v -> copyResult(txtResult1.getText().toString()));
		txtResult.setOnClickListener(v -> copyResult(txtResult.getText().toString()));
	}

	/**
	 * Copies the text as plain-text clip data and confirms with a toast; any exception during the
	 * copy is caught and printed instead of crashing the activity.
	 */
	private void copyResult(String result) {
		try {
			ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText("result date", result);
			clipboardManager.setPrimaryClip(clipData);
			new CustomToast(WeekYearCalculatorActivity.this, getString(R.string.toastcopy)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so today's date replaces whatever the user had typed into the date
		// fields.
		loadCurrentDate();
	}

	private void getDatesOfTheWeekNum() {

		new Handler().post(() -> {
			String week = txtWeek.getText().toString().trim();
			String year = txtYear.getText().toString().trim();
			// An empty week or year, or the week "00", is skipped, and whatever txtResult1 showed
			// before stays on screen.
			if (!week.equals("") && !week.equals("00") && !year.equals("")) {
				int weeknum = Integer.valueOf(week);
				// A week outside 1..53 hides the date list.
				if (weeknum >= 1 && weeknum <= 53) {

					String result = "";
					Calendar calendar = new GregorianCalendar(Locale.getDefault());
					// The calendar starts at the current moment, so only week and year change
					// here, and the loop below then fixes the day of the week.
					calendar.set(Calendar.WEEK_OF_YEAR, weeknum);
					calendar.set(Calendar.YEAR, Integer.valueOf(year));
					Log.e("startdate", calendar.getTime().toString());
					// With Sunday first (1) the loop sets days 1..7.
					int firstDay = calendar.getFirstDayOfWeek();
					// For example, if firstDay is 2, endDay is 9 and j runs from 2 to 8, giving
					// seven iterations.
					int endDay = firstDay + 7;
					for (int j = firstDay; j < endDay; j++) {
						calendar.set(Calendar.DAY_OF_WEEK, j);
						// Each day is formatted as dd/MM/yyyy and followed by a newline, so the
						// result has seven lines.
						result = result + new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime()) + "\n";
					}

					txtResult1.setVisibility(View.VISIBLE);
					txtResult1.setText(result);
				} else {
					txtResult1.setVisibility(View.GONE);
				}


			}
		});

	}

	private void getResultWeekNumber() {

		new Handler().post(() -> {

			String day = txtTodayDay.getText().toString().trim();
			String month = txtTodayMonth.getText().toString().trim();
			String year = txtTodayYear.getText().toString().trim();

			if (!day.equals("") && !month.equals("") && !year.equals("")) {
				boolean error = false;
				Calendar calendar1;
				try {
					// Parsing through Joda LocalDate rejects impossible dates such as day 31 of
					// month 4; the exception hides the result and skips the week calculation.
					LocalDate today = LocalDate.parse(year + "-" + month + "-" + day);
					calendar1 = Calendar.getInstance();
					calendar1.setTime(today.toDate());
					txtTodayDayLabel.setText(calendar1.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
				} catch (Exception e) {
					error = true;
					txtResult.setVisibility(View.GONE);
				}
				if (!error) {
					// The week is taken from a separate Calendar set field by field from the same
					// strings, so numbering follows the default locale's week rules.
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(day));
					calendar.set(Calendar.MONTH, Integer.valueOf(month) - 1);
					calendar.set(Calendar.YEAR, Integer.valueOf(year));
					txtResult.setVisibility(View.VISIBLE);
					// A late-December date in week 1 belongs to the next year's first week, and an
					// early-January date in week 52 or 53 to the previous year's last week
					if (calendar.get(Calendar.WEEK_OF_YEAR) == 1 && calendar.get(Calendar.MONTH) == 11) {
						// For example, a December 2024 date that falls in week 1 is shown as
						// "1/2025".
						txtResult.setText(calendar.get(Calendar.WEEK_OF_YEAR) + "/" + (calendar.get(Calendar.YEAR) + 1));
					} else if (calendar.get(Calendar.WEEK_OF_YEAR) >= 52 && calendar.get(Calendar.MONTH) == 0) {
						// For example, a January 2021 date in week 53 is shown as "53/2020".
						txtResult.setText(calendar.get(Calendar.WEEK_OF_YEAR) + "/" + (calendar.get(Calendar.YEAR) - 1));
					} else {
						txtResult.setText(calendar.get(Calendar.WEEK_OF_YEAR) + "/" + calendar.get(Calendar.YEAR));
					}

				}
			} else {
				// If any of the three date fields is empty, the week result is hidden.
				txtResult.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Fills the date fields and the year field with today's values and leaves the week field
	 * untouched; the month gets +1 because Calendar months start at 0.
	 */
	private void loadCurrentDate() {
		Calendar calendar = Calendar.getInstance();
		txtTodayDay.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
		txtTodayMonth.setText(String.valueOf((calendar.get(Calendar.MONTH) + 1)));
		txtTodayYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));
		txtYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));
		txtTodayDayLabel.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
	}
}
