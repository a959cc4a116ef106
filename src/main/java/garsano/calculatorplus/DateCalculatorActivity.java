package garsano.calculatorplus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.LocalDate;

/**
 * Screen that adds days, months and years to an entered date and shows the resulting date. It
 * recomputes on every keystroke in any of its six fields.
 */
public class DateCalculatorActivity extends AppCompatActivity {
    private EditText txtTodayDay;
    private EditText txtTodayMonth;
    private EditText txtTodayYear;
    private EditText txtNumDays;
    private EditText txtNumMonths;
    private EditText txtNumYears;
    private TextView txtTodayDayLabel;
    private TextView txtResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_calculator);

        txtNumDays = findViewById(R.id.num_days);
        txtNumMonths = findViewById(R.id.num_months);
        txtNumYears = findViewById(R.id.num_years);
        txtResult = findViewById(R.id.label_result);

        txtTodayDay = findViewById(R.id.today_day);
        txtTodayMonth = findViewById(R.id.today_month);
        txtTodayYear = findViewById(R.id.today_year);
        txtTodayDayLabel = findViewById(R.id.today_dayname);

        // Filling the date before the watchers are attached keeps these setText calls from running
        // resultDate on a half-filled date, which would show the error toast.
        loadCurrentDate();

        txtNumMonths.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resultDate();
            }
        });

        txtNumYears.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resultDate();
            }
        });

        txtNumDays.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resultDate();
            }
        });

        txtTodayYear.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resultDate();
            }
        });

        txtTodayMonth.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resultDate();
            }
        });

        txtTodayDay.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resultDate();
            }
        });


        // Tapping the result copies its displayed text to the clipboard as plain text, English
        // weekday included.
        txtResult.setOnClickListener(v -> {
            try {
                //Copy the result date to the clipboard
                final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                final ClipData clip = ClipData.newPlainText("result date", txtResult.getText().toString());
                clipboard.setPrimaryClip(clip);

                //Show a toast once the result date has been copied to the clipboard
                final CustomToast toast = new CustomToast(DateCalculatorActivity.this, getString(R.string.toastcopy));
                toast.show();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        });
    }

    /**
     * Recomputes the result from the current field contents. Blank offsets count as 0. A lone "-",
     * a negative number still being typed, skips the calculation silently and leaves the previous
     * result shown.
     */
    private void resultDate() {
        final String nDays;
        final String nMonths;
        final String nYears;

        //Obtiene el string del TextView
        String numDayStr = txtNumDays.getText().toString();

        //Comprueba si el valor está vació, si es así asigna 0 a la nueva variable
        if (numDayStr.trim().equals(""))
            nDays = "0";
        else
            nDays = numDayStr.trim();

        //La misma operación con los demás TextView
        String numMonthStr = txtNumMonths.getText().toString();

        if (numMonthStr.trim().equals(""))
            nMonths = "0";
        else
            nMonths = numMonthStr.trim();


        String numYearStr = txtNumYears.getText().toString();

        if (numYearStr.trim().equals("")) {
            nYears = "0";
        } else
            nYears = numYearStr.trim();

        //Inicialización de las variables locales
        String todayDayStr = txtTodayDay.getText().toString().trim();
        String todayMonthStr = txtTodayMonth.getText().toString().trim();
        String todayYearStr = txtTodayYear.getText().toString().trim();

        //Solo calcula si la fecha está completa y ningún número es solo un signo "-"
        if (!todayDayStr.equals("") && !todayMonthStr.equals("") && !todayYearStr.equals("")
                && !nDays.equals("-") && !nMonths.equals("-") && !nYears.equals("-")) {
            boolean error = false;

            //Comprueba la fecha ingresada y muestra el nombre del día
            try {
                // The entered date is checked with Joda first. An invalid date hides the result,
                // shows a toast and skips the Calendar step.
                final LocalDate today = LocalDate.parse(todayYearStr + "-" + todayMonthStr + "-" + todayDayStr);
                final Calendar todayCal = Calendar.getInstance();
                todayCal.setTime(today.toDate());
                txtTodayDayLabel.setText(todayCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
            } catch (Exception ignored) {
                error = true;
                new CustomToast(DateCalculatorActivity.this, getString(R.string.invinputdate)).show();
                txtResult.setVisibility(View.GONE);
            }

            //Si la fecha es válida, calcula la fecha resultante
            if (!error) {
                try {
                    //Toma la fecha ingresada con el calendar
                    final Calendar c = Calendar.getInstance();

                    //Toma el valor integer de los string y se lo pasa, después el mes se lo resta 1, ya que coloca 1 menos en el calendar
                    c.set(Calendar.DAY_OF_MONTH, Integer.valueOf(todayDayStr));    //Day
                    // Only the date fields are set; the time of day stays at the current time,
                    // which the day-level format below ignores.
                    c.set(Calendar.MONTH, Integer.valueOf(todayMonthStr) - 1);     //Month
                    c.set(Calendar.YEAR, Integer.valueOf(todayYearStr));           //Year

                    //Comprueba si es 0, sino lo es, lo añade al días, etc...
                    if (Integer.valueOf(nDays) != 0)
                        c.add(Calendar.DAY_OF_MONTH, Integer.valueOf(nDays));            //Days number
                    // Days are added before months, and months before years, and this order
                    // changes month-end results. Example: 2024-01-30 plus 1 day then 1 month gives
                    // 2024-02-29, while months first would give 2024-03-01. A non-numeric or
                    // out-of-int-range offset throws NumberFormatException, which leaves the
                    // previous result shown.
                    if (Integer.valueOf(nMonths) != 0)
                        c.add(Calendar.MONTH, Integer.valueOf(nMonths));       //Months number
                    if (Integer.valueOf(nYears) != 0)
                        c.add(Calendar.YEAR, Integer.valueOf(nYears));         //Years number

                    //Formato de la fecha como "EEEE, dd MMMM yyyy" en inglés, la fecha viene del calendar
                    final SimpleDateFormat format1 = new SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.US);
                    // Locale.US keeps month and weekday names in English whatever the device
                    // locale, while the weekday label uses the default locale.
                    final String formatDate = format1.format(c.getTime());

                    //Si no está vació el string, ponemos visible el TextView del resultado
                    if (!formatDate.equals(""))
                        txtResult.setVisibility(View.VISIBLE);

                    //Coloca el string del formatDate en el TextView del resultado
                    txtResult.setText(formatDate);

                } catch (NumberFormatException ignored) {
                    //Se captura una Excepción
                    ignored.printStackTrace();
                }
            }
        } else if (todayDayStr.equals("") || todayMonthStr.equals("") || todayYearStr.equals("")) {
            //Si algunos de los campos de la fecha está vació, muestra un toast y oculta el resultado
            new CustomToast(DateCalculatorActivity.this, getString(R.string.invinputdate)).show();
            // This branch is reached only when a date field is blank. A lone "-" with a complete
            // date falls through both branches and changes nothing.
            txtResult.setVisibility(View.GONE);
        }
    }

    private void loadCurrentDate() {
        final Calendar c = Calendar.getInstance();

        //Coloca el día actual en el campo
        txtTodayDay.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH))); //Día

        //Coloca el mes actual en el campo
        txtTodayMonth.setText(String.valueOf(c.get(Calendar.MONTH) + 1)); //Mes

        //Se pone el Año actual en el edittext
        txtTodayYear.setText(String.valueOf(c.get(Calendar.YEAR))); //Año

        // The label is set directly because the watchers are not yet attached when this runs, so
        // resultDate does not refresh it.
        txtTodayDayLabel.setText(c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
    }
}
