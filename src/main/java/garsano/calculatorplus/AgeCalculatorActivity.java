package garsano.calculatorplus;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Locale;

import org.joda.time.Days;
import org.joda.time.DurationFieldType;
import org.joda.time.Hours;
import org.joda.time.LocalDate;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.Weeks;
import org.joda.time.Years;

/**
 * Screen that takes today's date and a birth date as separate day, month and year fields. It fills
 * the age, next-birthday, total-duration and weekday labels in one pass when Calculate is tapped.
 */
public class AgeCalculatorActivity extends AppCompatActivity {
    private EditText txtTodayDay;
    private EditText txtTodayMonth;
    private EditText txtTodayYear;
    private EditText txtBirthDay;
    private EditText txtBirthMonth;
    private EditText txtBirthYear;
    private TextView txtTodayDayLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_calculator);

        final Button btnCalculate = findViewById(R.id.calculate_button);
        final Button btnClean = findViewById(R.id.clear_button);
        final TextView AgeYears = findViewById(R.id.age_years);
        final TextView AgeMonths = findViewById(R.id.age_months);
        final TextView AgeDays = findViewById(R.id.age_days);

        txtTodayDay = findViewById(R.id.today_day);
        txtTodayMonth = findViewById(R.id.today_month);
        txtTodayYear = findViewById(R.id.today_year);
        txtBirthDay = findViewById(R.id.birth_day);
        txtBirthMonth = findViewById(R.id.birth_month);
        txtBirthYear = findViewById(R.id.birth_year);
        txtTodayDayLabel = findViewById(R.id.today_dayname);

        // These watchers move focus once a field reaches full width: day, then month, then year,
        // then birth day, then birth month, then birth year. Full width is 2 digits, or 4 for
        // years. They also fire on setText, so onResume's prefill leaves focus on the birth day
        // field.
        txtTodayYear.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 4)
                {
                    txtBirthDay.requestFocus();
                }
            }
        });

        txtTodayMonth.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 2)
                {
                    txtTodayYear.requestFocus();
                }
            }
        });

        txtTodayDay.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 2)
                {
                    txtTodayMonth.requestFocus();
                }
            }
        });

        txtBirthMonth.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 2)
                {
                    txtBirthYear.requestFocus();
                }
            }
        });

        txtBirthDay.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 2)
                {
                    txtBirthMonth.requestFocus();
                }
            }
        });

        // This also clears today's fields, and only onResume refills them. Clearing leaves every
        // field at length 0, so no watcher moves focus.
        btnClean.setOnClickListener(v -> {
            if (txtBirthDay != null && txtTodayDay != null) {
                txtBirthDay.setText("");
                txtBirthMonth.setText("");
                txtBirthYear.setText("");
                txtTodayDay.setText("");
                txtTodayMonth.setText("");
                txtTodayYear.setText("");
            }
        });

        // The Handler is created on the UI thread, so the calculation runs there after the click
        // callback returns. It can therefore update the views directly.
        btnCalculate.setOnClickListener(v -> new Handler().post(() -> {
            //Inicialización de las variables locales
            String todayDayStr = txtTodayDay.getText().toString().trim();
            String todayMonthStr = txtTodayMonth.getText().toString().trim();
            String todayYearStr = txtTodayYear.getText().toString().trim();
            String birthDayStr = txtBirthDay.getText().toString().trim();
            String birthMonthStr = txtBirthMonth.getText().toString().trim();
            String birthYearStr = txtBirthYear.getText().toString().trim();

            // A blank birth year, birth month, today month or today year becomes "0". Month 0 is
            // outside 1–12, so LocalDate.parse rejects it and the catch shows the same toast; a
            // year of "0" is rejected by the check below.
            boolean error = false;

            //Asigna 0 a campos vacios
            if (birthYearStr.equals("")) {
                birthYearStr = "0";
            }

            if (birthMonthStr.equals("")) {
                birthMonthStr = "0";
            }

            if (todayMonthStr.equals("")) {
                todayMonthStr = "0";
            }

            if (todayYearStr.equals("")) {
                todayYearStr = "0";
            }

            // After the replacements above, only an empty today day or birth day, or a year left
            // at "0", can reach this branch.
            if (todayDayStr.equals("") || todayMonthStr.equals("") || todayYearStr.equals("0") || birthYearStr.equals("0") || birthDayStr.isEmpty() || birthMonthStr.isEmpty()) {
                error = true;
                final CustomToast toast = new CustomToast(AgeCalculatorActivity.this, getString(R.string.invinputdate));
                toast.show();
            }

            if (!error) {
                try {
                    // Both dates are built as year-month-day strings for Joda's ISO parser. Any
                    // unparsable or out-of-range part throws, and the catch at the end reports it.
                    String todayDate = todayYearStr + "-" + todayMonthStr + "-" + todayDayStr;
                    String birthDate = birthYearStr + "-" + birthMonthStr + "-" + birthDayStr;

                    LocalDate today = LocalDate.parse(todayDate);
                    LocalDate birth = LocalDate.parse(birthDate);

                    //Calcula la edad actual de rango período
                    PeriodType periodType = PeriodType.forFields(new DurationFieldType[]{DurationFieldType.years(), DurationFieldType.months(), DurationFieldType.days()});
                    // Limiting the period to years, months and days puts whole weeks into the day
                    // count. Example: 1990-03-15 to 2024-06-01 gives 34 years, 2 months, 17 days.
                    Period period = new Period(birth, today).normalizedStandard(periodType);

                    //Muestra en TextView el resultado
                    AgeYears.setText(String.valueOf(period.getYears()));    //Años
                    AgeMonths.setText(String.valueOf(period.getMonths()));  //Meses
                    AgeDays.setText(String.valueOf(period.getDays()));      //Días

                    int nextYear;

                    // The birthday counts as passed when its month is before today's, or it is the
                    // same month with a day on or before today's. In that case the next one falls
                    // in the following year. A birthday that falls today therefore yields a full
                    // year ahead, not zero.
                    if (birth.getMonthOfYear() < today.getMonthOfYear())
                        nextYear = Integer.valueOf(todayYearStr) + 1;
                    else if (birth.getMonthOfYear() == today.getMonthOfYear() && (birth.getDayOfMonth() <= today.getDayOfMonth()))
                        nextYear = Integer.valueOf(todayYearStr) + 1;
                    else
                        nextYear = Integer.valueOf(todayYearStr);

                    //Calcula la fecha del siguiente cumpleaños a partir de la edad actual
                    // withYear moves a 29 February birthday to 28 February in a common year.
                    LocalDate localNextBirth = birth.withYear(nextYear);

                    // Example: birth 1990-03-15 and today 2024-06-01 give nextYear 2025 and a
                    // period of 0 years, 9 months, 14 days.
                    Period nextPeriod = new Period(today, localNextBirth).normalizedStandard(periodType);

                    TextView NextBirthYears = findViewById(R.id.next_years);
                    TextView NextBirthMonths = findViewById(R.id.next_months);
                    TextView NextBirthDays = findViewById(R.id.next_days);

                    //Muestra en TextView el resultado
                    NextBirthDays.setText(String.valueOf(nextPeriod.getDays()));    //Días
                    NextBirthMonths.setText(String.valueOf(nextPeriod.getMonths()));//Meses
                    NextBirthYears.setText(String.valueOf(nextPeriod.getYears()));  //Años

                    //Calcula la diferencia desde el nacimiento hasta el día actual en años
                    Years diffYears = Years.yearsBetween(birth, today);
                    TextView YearsBirth = findViewById(R.id.total_years);
                    //Muestra en TextView el resultado en años
                    YearsBirth.setText(String.valueOf(diffYears.getYears()));

                    //Calcula la diferencia desde el nacimiento hasta el día actual en meses
                    Months diffMonths = Months.monthsBetween(birth, today);
                    TextView MonthsBirth = findViewById(R.id.total_months);
                    //Muestra en TextView el resultado en meses
                    MonthsBirth.setText(String.valueOf(diffMonths.getMonths()));

                    //Calcula la diferencia desde el nacimiento hasta el día actual en semanas
                    Weeks diffWeeks = Weeks.weeksBetween(birth, today);
                    TextView WeeksBirth = findViewById(R.id.total_weeks);
                    //Muestra en TextView el resultado en semanas
                    WeeksBirth.setText(String.valueOf(diffWeeks.getWeeks()));

                    //Calcula la diferencia desde el nacimiento hasta el día actual en días
                    Days diffDays = Days.daysBetween(birth, today);
                    TextView DaysBirth = findViewById(R.id.total_days);
                    //Muestra en TextView el resultado en días
                    DaysBirth.setText(String.valueOf(diffDays.getDays()));

                    //Calcula la diferencia desde el nacimiento hasta el día actual en horas
                    Hours diffHours = Hours.hoursBetween(birth, today);
                    TextView HoursBirth = findViewById(R.id.total_hours);
                    //Muestra en TextView el resultado en horas
                    HoursBirth.setText(String.valueOf(diffHours.getHours()));

                    //Calcula la diferencia desde el nacimiento hasta el día actual en minutos
                    Minutes diffMinutes = Minutes.minutesBetween(birth, today);
                    // Both dates are whole days, so hours and minutes are exact multiples of a
                    // day: 10 days give 240 hours and 14400 minutes. The minutes are held as a
                    // long so the ×60 below is done in 64-bit arithmetic: 14400 minutes give
                    // 864000 seconds.
                    long TotalMinutes = diffMinutes.getMinutes();

                    TextView MinutesBirth = findViewById(R.id.total_minutes);
                    //Muestra en TextView el resultado en minutos
                    MinutesBirth.setText(String.valueOf(TotalMinutes));

                    //Multiplica por 60 los minutos (Save long)
                    final long seconds = TotalMinutes * 60;

                    TextView SecondsBirth = findViewById(R.id.total_seconds);
                    //Muestra en TextView el resultado en segundos
                    SecondsBirth.setText(String.valueOf(seconds));

                    //Cumpleaños - Obtener día de la semana en palabras del día de nacimiento
                    TextView BirthDayName = findViewById(R.id.birthday_name);
                    // The weekday name comes from Calendar, using the device's default locale and
                    // time zone.
                    final Calendar birthCal = Calendar.getInstance();
                    birthCal.setTime(birth.toDate());
                    String dayName = birthCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
                    BirthDayName.setText(dayName);

                    //Día actual en palabras
                    final Calendar todayCal = Calendar.getInstance();
                    todayCal.setTime(today.toDate());
                    // This refreshes today's weekday label to match the entered date rather than
                    // the device date.
                    txtTodayDayLabel.setText(todayCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));

                } catch (Exception ignored) {
                    // Every parse or calculation failure shows this same toast. Labels already set
                    // earlier in the try keep their new values, and later ones keep their previous
                    // values.
                    final CustomToast toast = new CustomToast(AgeCalculatorActivity.this, getString(R.string.invinputdate));
                    toast.show();
                }
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Prefills today's date on every resume, overwriting whatever was typed. Calendar.MONTH is
        // zero-based, hence the +1.
        final Calendar todayCal = Calendar.getInstance();

        //Coloca el día actual en el campo
        txtTodayDay.setText(String.valueOf(todayCal.get(Calendar.DAY_OF_MONTH))); //Día

        //Coloca el mes actual en el campo
        txtTodayMonth.setText(String.valueOf(todayCal.get(Calendar.MONTH) + 1)); //Mes

        //Se pone el Año actual en el edittext
        txtTodayYear.setText(String.valueOf(todayCal.get(Calendar.YEAR))); //Año

        txtTodayDayLabel.setText(todayCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
    }
}
