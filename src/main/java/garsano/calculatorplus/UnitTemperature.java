/*
 * Converts a temperature between three units chosen by two spinners and shows the result in a
 * second field, which copies itself to the clipboard when tapped. Any input edit or spinner change
 * calls showResult, which parses the text and runs evaluate. evaluate maps the source index onto
 * one common unit and then onto the target index, using ConvertingUnits.Temperature for each step.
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

public class UnitTemperature extends AppCompatActivity {
    private EditText e1;
    private EditText e2;
    private Spinner s1;
    private Spinner s2;
    /**
     * Conversion helper for evaluate, created in onCreate before the listeners are attached.
     */
    private ConvertingUnits.Temperature ca;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_temperature);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        e1 = findViewById(R.id.item1);
        e2 = findViewById(R.id.item2);
        s1 = findViewById(R.id.spinner1);
        s2 = findViewById(R.id.spinner2);
        ca = new ConvertingUnits.Temperature();
        // Either spinner changing recomputes from the current input.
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
        // Tapping the result copies its text as plain text and shows a toast; any exception is
        // only logged.
        e2.setOnClickListener(view -> {
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("result date", e2.getText().toString());
                clipboard.setPrimaryClip(clip);
                CustomToast customToast = new CustomToast(UnitTemperature.this, getString(R.string.toastcopy));
                customToast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    private void showResult(){
        try {
            // Empty input is read as 0 and still converted. With different units, the field
            // therefore shows the converted value of 0 rather than 0.0.
            double t = Double.parseDouble(e1.getText().toString().equals("")? "0":e1.getText().toString());
            double t2 = evaluate(s1.getSelectedItemPosition(), s2.getSelectedItemPosition(), t);
            // Appended through Double.toString, so the full double is shown without rounding.
            e2.setText(t2+"");
        } catch (NumberFormatException e) {
            // incomplete number such as "." or "-" keeps the last result
        }
    }
    /**
     * Equal positions return t unchanged, so -40 with both spinners at 0 gives -40.0.
     */
    private double evaluate(int mode1,int mode2,double t){
        double result = 0;
        if (mode1 == mode2) {
            result=t;
        }else{
            // Index 2 passes t through, so it is the common unit both switches meet at. A position
            // with no case, such as -1 when nothing is selected, leaves result at 0.
            switch (mode1) {
                case 0:
                    result=ca.CelsiTokelvin(t);
                    break;
                case 1:
                    result=ca.FerToKelvin(t);
                    break;
                case 2:
                    result=t;
                    break;
            }
            // Maps the common-unit value to the target; index 2, or a position with no case,
            // returns it unchanged.
            switch (mode2) {
                case 0:
                    result = ca.KelvinToCelsi(result);
                    break;
                case 1:
                    result = ca.KelvinToFer(result);
                    break;
                case 2:
                    break;
            }
        }
        return result;
    }
}
