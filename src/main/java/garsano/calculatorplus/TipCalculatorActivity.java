/*
 * Computes a tip from a percentage, a bill and a head count, and recomputes on every keystroke in
 * any of the three inputs. Each of the three text watchers reads all three fields and passes them
 * to cal1. cal1 writes either single-payer results or per-person results plus the whole total, and
 * switches labels and visibility to match. Tapping any result view copies its text to the
 * clipboard and shows a toast. The options menu opens the preferences screen.
 */
package garsano.calculatorplus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TipCalculatorActivity extends AppCompatActivity {
    /**
     * Shows the tip, or the tip per person when the count is above one; tapping it copies the text
     * shown.
     */
    private TextView txt_num5;
    /**
     * Shows the bill plus tip, or that sum divided by the count when the count is above one.
     */
    private TextView txt_num6;
    private TextView labelTipAmount;
    /**
     * This label and txt_totalpay form the whole-total row, which cal1 makes visible only when the
     * count is above one.
     */
    private TextView labelTotalAmount;
    private TextView labelTotalPerPer;
    private EditText txt_numpeople;
    private TextView txt_totalpay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_calculator);
        final EditText txt_num1 = findViewById(R.id.txt_num1);
        final EditText txt_num2 = findViewById(R.id.txt_num2);
        txt_num5 = findViewById(R.id.txt_num5);
        txt_num6 = findViewById(R.id.txt_num6);
        labelTipAmount = findViewById(R.id.label_tipamount);
        labelTotalAmount = findViewById(R.id.label_totalpay);
        labelTotalPerPer = findViewById(R.id.label_totalperper);
        txt_numpeople = findViewById(R.id.txt_numpeople);
        // Defaults the count to one so a result appears as soon as tip and bill are filled. It is
        // set before the watchers below are attached, so it triggers no calculation.
        txt_numpeople.setText("1");
        txt_totalpay = findViewById(R.id.txt_totalpay);
        // Each result view copies whatever text it shows at tap time; copyText ignores a view that
        // is still empty.
        txt_num5.setOnClickListener(v -> copyText(txt_num5.getText().toString()));
        txt_num6.setOnClickListener(v -> copyText(txt_num6.getText().toString()));
        txt_totalpay.setOnClickListener(v -> copyText(txt_totalpay.getText().toString()));
        // All three watchers do the same thing. Each reads the current text of every field, not
        // only the one that changed, so an edit in any box recomputes from the full current state.
        txt_num1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String t1 = txt_num1.getText().toString();
                String t2 = txt_num2.getText().toString();
                String t3 = txt_numpeople.getText().toString();
                cal1(t1, t2, t3);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        txt_numpeople.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String t1 = txt_num1.getText().toString();
                String t2 = txt_num2.getText().toString();
                String t3 = txt_numpeople.getText().toString();
                cal1(t1, t2, t3);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        txt_num2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String t1 = txt_num1.getText().toString();
                String t2 = txt_num2.getText().toString();
                String t3 = txt_numpeople.getText().toString();
                cal1(t1, t2, t3);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * t1 is the tip percentage, t2 the bill and t3 the number of people. If a field is empty or
     * incomplete, or the count is not positive, nothing is written and earlier results stay on
     * screen.
     */
    private void cal1(String t1, String t2, String t3) {
        // Only t1 is trimmed here, so a tip field holding nothing but spaces counts as empty.
        if (!t1.trim().isEmpty() && !t2.isEmpty() && !t3.isEmpty()) {
            try {
                // A count that is not a whole number, or is too large for an int, throws
                // NumberFormatException and is caught below.
                int u = Integer.valueOf(t3);
                if (u > 0) {
                    double r1 = Double.valueOf(t1);
                    double r2 = Double.valueOf(t2);
                    // The tip is a percentage of the bill: tip 15 and bill 40 give 15 / 100.0 * 40
                    // = 6.0.
                    double r3 = r1 / 100.0 * r2;
                    // With one payer, the labels name the plain tip and total, and the example
                    // above shows 6.00 and 46.00. The whole-total row is hidden with INVISIBLE,
                    // which keeps its space in the layout.
                    if (u == 1) {
                        labelTipAmount.setText(R.string.tipamount);
                        labelTotalPerPer.setText(R.string.totalpay);
                        labelTotalAmount.setVisibility(View.INVISIBLE);
                        txt_totalpay.setVisibility(View.INVISIBLE);
                        txt_num5.setText(String.format("%.02f", r3));
                        txt_num6.setText(String.format("%.02f", r2 + r3));
                    } else {
                        // With several payers, tip 15, bill 40 and count 2 give a tip per person
                        // of 6.0 / 2 = 3.00 and a share of 46.0 / 2 = 23.00. The whole total of
                        // 46.00 is also shown.
                        txt_num5.setText(String.format("%.02f", r3 / u));
                        txt_num6.setText(String.format("%.02f", (r2 + r3) / u));
                        txt_totalpay.setText(String.format("%.02f", r2 + r3));
                        // Labels and the whole-total row are switched back here because an earlier
                        // count of one changed and hid them.
                        labelTipAmount.setText(R.string.tipper);
                        labelTotalPerPer.setText(R.string.subtotal);
                        labelTotalAmount.setVisibility(View.VISIBLE);
                        txt_totalpay.setVisibility(View.VISIBLE);

                    }
                }
            } catch (NumberFormatException e) {
                // incomplete number such as "." or "-"
            }
        }
    }

    private void copyText(String text) {
        try {
            // An empty result view gives no clipboard write and no toast.
            if (!text.equals("")) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("result text", text);
                clipboard.setPrimaryClip(clip);
                CustomToast customToast = new CustomToast(TipCalculatorActivity.this, getString(R.string.toastcopy));
                customToast.show();
            }
        } catch (Exception e) {
            // Any failure while copying or showing the toast is only logged to the stack trace, so
            // the screen keeps running.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates main1_menu; returning true lets the menu be shown.
        inflater.inflate(R.menu.main1_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the preferences item is handled here; any other id falls through to the default
        // handling.
        if (id == R.id.preferences) {
            startPreference();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startPreference() {
        // Opens MyPreferenceActivity on top of this screen.
        startActivity(new Intent(TipCalculatorActivity.this, MyPreferenceActivity.class));
    }
}
