/*
 * Converts a weight value between eight units chosen by two spinners and shows the result in a
 * second field, which copies itself to the clipboard when tapped. Editing the input or changing
 * either spinner calls showResult, which parses the text and runs evaluate. evaluate routes each
 * conversion through one common unit: the source index is mapped onto it, then it is mapped onto
 * the target. ConvertingUnits.Weight does the arithmetic.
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

public class UnitWeight extends AppCompatActivity {
    private EditText e1;
    private EditText e2;
    private Spinner s1;
    private Spinner s2;
    /**
     * Conversion helper used by evaluate; it is assigned in onCreate before the listeners are
     * attached.
     */
    private ConvertingUnits.Weight ca;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_weight);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        e1 = findViewById(R.id.item1);
        e2 = findViewById(R.id.item2);
        s1 = findViewById(R.id.spinner1);
        s2 = findViewById(R.id.spinner2);
        ca = new ConvertingUnits.Weight();
        // Changing either spinner recomputes from the current input, so the result tracks the
        // chosen units.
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
                CustomToast customToast = new CustomToast(UnitWeight.this, getString(R.string.toastcopy));
                customToast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void showResult(){
        try {
            // Empty input becomes 0 and shows 0.0. Partial numbers such as "." throw, and the
            // previous result stays.
            double t = Double.parseDouble(e1.getText().toString().equals("")? "0":e1.getText().toString());
            double t2 = evaluate(s1.getSelectedItemPosition(), s2.getSelectedItemPosition(), t);
            // Double.toString output, so large results such as milligrams from tonnes can appear
            // in E notation.
            e2.setText(t2+"");
        } catch (NumberFormatException e) {
            // incomplete number such as "." or "-" keeps the last result
        }
    }
    /**
     * Equal positions return t unchanged, so 3 with both spinners at 7 shows 3.0.
     */
    private double evaluate(int mode1,int mode2,double t){
        double result = 0;
        if (mode1 == mode2) {
            result=t;
        }else{
            // Index 4 passes t through, so it is the common unit both switches meet at. A position
            // with no case, such as -1 when nothing is selected, leaves result at 0.
            switch (mode1) {
                case 0:
                    result=ca.MilliToKilo(t);
                    break;
                case 1:
                    result=ca.CentiToKilo(t);
                    break;
                case 2:
                    result=ca.DeciToKilo(t);
                    break;
                case 3:
                    result=ca.GramToKilo(t);
                    break;
                case 4:
                    result=t;
                    break;
                case 5:
                    result=ca.MetricTonnesToKilo(t);
                    break;
                case 6:
                    result=ca.PoundsToKilo(t);
                    break;
                case 7:
                    result=ca.OuncesToKilo(t);
                    break;
            }
            // Maps the common-unit value to the target. With mode1 6 and mode2 4, the result is
            // PoundsToKilo(t), left unchanged by case 4.
            switch (mode2) {
                case 0:
                    result = ca.KiloToMilli(result);
                    break;
                case 1:
                    result = ca.KiloToCenti(result);
                    break;
                case 2:
                    result = ca.KiloToDeci(result);
                    break;
                case 3:
                    result = ca.KiloToGram(result);
                    break;
                case 4:
                    break;
                case 5:
                    result = ca.KiloToMetricTonnes(result);
                    break;
                case 6:
                    result = ca.KiloToPounds(result);
                    break;
                case 7:
                    result = ca.KiloToOunces(result);
                    break;
            }
        }
        return result;
    }
}
