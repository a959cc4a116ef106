/*
 * Converts an area value between six units chosen by two spinners and shows the result in a second
 * field, which copies itself to the clipboard when tapped. Changing either spinner or editing the
 * input calls showResult, which parses the input and runs evaluate. evaluate converts through one
 * common unit. The first switch maps the source index to that unit and the second maps it to the
 * target index, with ConvertingUnits.Area doing the arithmetic.
 */
package garsano.calculatorplus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class UnitArea extends AppCompatActivity {
    private EditText e1;
    private EditText e2;
    private Spinner s1;
    private Spinner s2;
    /**
     * Conversion helper used by evaluate; it is assigned in onCreate.
     */
    private ConvertingUnits.Area ca;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_area);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        e1 = findViewById(R.id.item1);
        e2 = findViewById(R.id.item2);
        s1 = findViewById(R.id.spinner1);
        s2 = findViewById(R.id.spinner2);
        // Changing either spinner recomputes from the current input, so the result follows the
        // unit choice without retyping.
        s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                showResult();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        s2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                showResult();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ca = new ConvertingUnits.Area();
        e1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                showResult();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Tapping the result copies its text as plain text under the label "result date" and shows
        // a toast; any failure is only logged.
        e2.setOnClickListener(view -> {
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("result date", e2.getText().toString());
                clipboard.setPrimaryClip(clip);
                CustomToast customToast = new CustomToast(UnitArea.this, getString(R.string.toastcopy));
                customToast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void showResult() {
        try {
            // Empty input is read as "0", so clearing the box shows 0.0. Text such as "." still
            // throws and leaves the last result on screen.
            double t = Double.parseDouble(e1.getText().toString().equals("")? "0":e1.getText().toString());
            double t2 = evaluate(s1.getSelectedItemPosition(), s2.getSelectedItemPosition(), t);
            // Concatenation uses Double.toString, so very large or very small results appear in E
            // notation, such as 1.0E7.
            e2.setText(t2 + "");
        } catch (NumberFormatException e) {
            // incomplete number such as "." or "-" keeps the last result
        }
    }

    /**
     * The spinner positions select the units. Equal positions return t unchanged, so 5 with both
     * spinners at 3 gives 5.
     */
    private double evaluate(int mode1, int mode2, double t) {
        double result = 0;
        if (mode1 == mode2) {
            result = t;
        } else {
            // Index 2 passes t through unchanged, so it is the common unit where both switches
            // meet. A position with no case, such as the -1 a Spinner reports when nothing is
            // selected, leaves result at 0.
            switch (mode1) {
                case 0:
                    result = ca.sqMilliToMeter(t);
                    break;
                case 1:
                    result = ca.sqCentiToMeter(t);
                    break;
                case 2:
                    result = t;
                    break;
                case 3:
                    result = ca.sqKiloToMeter(t);
                    break;
                case 4:
                    result = ca.AcreToMeter(t);
                    break;
                case 5:
                    result = ca.HectareToMeter(t);
                    break;
            }
            // Converts from the common unit to the target. Going from index 2 to index 4 yields
            // sqMeterToAcre(t). Index 2, or a position with no case, returns the common-unit value
            // as it is.
            switch (mode2) {
                case 0:
                    result = ca.sqMeterToMilli(result);
                    break;
                case 1:
                    result = ca.sqMeterToCenti(result);
                    break;
                case 2:
                    break;
                case 3:
                    result = ca.sqMeterToKilo(result);
                    break;
                case 4:
                    result = ca.sqMeterToAcre(result);
                    break;
                case 5:
                    result = ca.sqMeterToHectare(result);
                    break;
            }
        }
        return result;
    }

}
