/*
 * Converts a length value between nine units chosen by two spinners and shows the result in a
 * second field, which copies itself to the clipboard when tapped. Editing the input or changing
 * either spinner calls showResult, which parses the text and runs evaluate. evaluate first maps
 * the source index onto one common unit, then maps that unit onto the target index.
 * ConvertingUnits.Length supplies each step.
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

public class UnitLength extends AppCompatActivity {
    private EditText e1;
    private EditText e2;
    private Spinner s1;
    private Spinner s2;
    /**
     * Conversion helper for evaluate; it must be set before the first callback reaches evaluate.
     */
    private ConvertingUnits.Length ca;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_length);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        e1 = findViewById(R.id.item1);
        e2 = findViewById(R.id.item2);
        s1 = findViewById(R.id.spinner1);
        s2 = findViewById(R.id.spinner2);
        // Created before any listener is attached, so every later callback finds it set.
        ca = new ConvertingUnits.Length();

        // Either spinner changing recomputes from the current input, so switching units needs no
        // retyping.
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
        // Tapping the result copies its current text as plain text and shows a toast; any
        // exception is only logged.
        e2.setOnClickListener(view -> {
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("result date", e2.getText().toString());
                clipboard.setPrimaryClip(clip);
                CustomToast customToast = new CustomToast(UnitLength.this, getString(R.string.toastcopy));
                customToast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    private void showResult(){
        try {
            // An empty box is parsed as "0" and shows 0.0. A lone "-" or "." throws, and the
            // previous result stays.
            double t = Double.parseDouble(e1.getText().toString().equals("")? "0":e1.getText().toString());
            double t2 = evaluate(s1.getSelectedItemPosition(), s2.getSelectedItemPosition(), t);
            // Double.toString formatting means small results, such as a few nanometres given in
            // miles, appear in E notation.
            e2.setText(t2+"");
        } catch (NumberFormatException e) {
            // incomplete number such as "." or "-" keeps the last result
        }
    }
    /**
     * Equal positions skip both switches, so 12 with both spinners at 6 shows 12.0.
     */
    private double evaluate(int mode1,int mode2,double t){
        double result = 0;
        if (mode1 == mode2) {
            result=t;
        }else{
            // Index 3 is the pass-through case, so it is the common unit used between the two
            // switches. A position with no case, such as the -1 of an empty selection, leaves
            // result at 0.
            switch (mode1) {
                case 0:
                    result=ca.NanoToMeter(t);
                    break;
                case 1:
                    result=ca.MilliToMeter(t);
                    break;
                case 2:
                    result=ca.CentiToMeter(t);
                    break;
                case 3:
                    result=t;
                    break;
                case 4:
                    result=ca.KiloToMeter(t);
                    break;
                case 5:
                    result=ca.InchToMeter(t);
                    break;
                case 6:
                    result=ca.FootToMeter(t);
                    break;
                case 7:
                    result=ca.YardToMeter(t);
                    break;
                case 8:
                    result=ca.MileToMeter(t);
                    break;
            }
            // Maps the common-unit value to the target. With mode1 5 and mode2 3, the value is
            // InchToMeter(t) and is left unchanged here.
            switch (mode2) {
                case 0:
                    result = ca.MeterToNano(result);
                    break;
                case 1:
                    result = ca.MeterToMilli(result);
                    break;
                case 2:
                    result = ca.MeterToCenti(result);
                    break;
                case 3:
                    break;
                case 4:
                    result = ca.MeterToKilo(result);
                    break;
                case 5:
                    result = ca.MeterToInch(result);
                    break;
                case 6:
                    result = ca.MeterToFoot(result);
                    break;
                case 7:
                    result = ca.MeterToYard(result);
                    break;
                case 8:
                    result = ca.MeterToMile(result);
                    break;
            }
        }
        return result;
    }
}
