/*
 * Percentage calculator screen with three independent pairs of inputs, each pair recomputed on
 * every keystroke in either of its fields. num1 and num2 give num1 percent of num2, num3 and num4
 * give num3 as a percentage of num4, and num5 and num6 give the percentage change from num5 to
 * num6. Each text watcher rereads both fields of its pair and calls the matching cal method, which
 * writes to one of three result views held as members. Tapping a result view copies its text to
 * the clipboard. A result is only written when both inputs are non-empty and parse, so a view
 * keeps its last value while input is incomplete or cleared.
 */
package garsano.calculatorplus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class PercCalculatorActivity extends AppCompatActivity {
    /**
     * The three result views, written by the cal methods and read by the copy listeners;
     * txt_answer2 is bound to the view id txt_answer3.
     */
    private EditText txt_answer,txt_answer1,txt_answer2;

    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_percentage_calculator);
        final EditText num1= findViewById(R.id.txt_num1);
        final EditText num2= findViewById(R.id.txt_num2);
        final EditText num3= findViewById(R.id.txt_num3);
        final EditText num4= findViewById(R.id.txt_num4);
        final EditText num5= findViewById(R.id.txt_num5);
        final EditText num6= findViewById(R.id.txt_num6);
       txt_answer=findViewById(R.id.txt_answer);
        txt_answer1=findViewById(R.id.txt_answer1);
        txt_answer2=findViewById(R.id.txt_answer3);
        // Each result view copies its current text when tapped; copyText ignores empty text, so a
        // tap before any result exists does nothing.
        txt_answer.setOnClickListener(v -> copyText(txt_answer.getText().toString()));
        txt_answer1.setOnClickListener(v -> copyText(txt_answer1.getText().toString()));
        txt_answer2.setOnClickListener(v -> copyText(txt_answer2.getText().toString()));



        // onTextChanged runs once the new characters are in place, so num1.getText() already holds
        // the edited value; both fields are reread instead of using s so the pair is always
        // computed together.
        num1.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                String numb1=num1.getText().toString();
                String numb2=num2.getText().toString();
                cal1(numb1,numb2);

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        num2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String numb1=num1.getText().toString();
                String numb2=num2.getText().toString();
                cal1(numb1,numb2);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The num3 and num4 watchers both pass num3 first and num4 second to cal2, so editing
        // either field of this pair refreshes txt_answer1 with the same formula.
        num4.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String numb1=num3.getText().toString();
                String numb2=num4.getText().toString();
                cal2(numb1,numb2);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        num3.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String numb1=num3.getText().toString();
                String numb2=num4.getText().toString();
                cal2(numb1,numb2);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same pairing for num5 and num6, both feeding cal3 in a fixed order so the change is
        // always measured from num5 to num6.
        num5.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String numb1=num5.getText().toString();
                String numb2=num6.getText().toString();
                cal3(numb1,numb2);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        num6.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String numb1=num5.getText().toString();
                String numb2=num6.getText().toString();
                cal3(numb1,numb2);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }





    // num1 percent of num2
    private void cal1(String num1,String num2)
    {
        double answer;
        // num1 is trimmed for the emptiness check but num2 is not, so a num2 of only spaces passes
        // here and is then rejected by the parse, which throws NumberFormatException on blank
        // text.
        if(!num1.trim().isEmpty() && !num2.isEmpty())
        {
            try {
                // Dividing by 100 first turns num1 into a fraction: 50 and 80 give 0.5 * 80 =
                // 40.0, shown via String.valueOf, so a whole result still carries ".0".
                answer =(Double.valueOf(num1)/100)*Double.valueOf(num2);
                txt_answer.setText(String.valueOf(answer));
            }
            catch (NumberFormatException e)
            {
                // incomplete number such as "." or "-"
            }


        }

    }
    // num1 as a percentage of num2
    private void cal2(String num1,String num2)
    {
        double answer;
        if(!num1.trim().isEmpty() && !num2.isEmpty())
        {
            try {
                // Double division does not throw on a zero divisor; 5 and 0 give Infinity, which
                // is shown without the percent suffix. Example: 25 and 200 give 2500 / 200 = 12.5
                // followed by R.string.perc.
                double check=Double.valueOf(num2);
                answer = (Double.valueOf(num1) * 100) / check;
                if (!String.valueOf(answer).equals("Infinity"))
                    txt_answer1.setText(answer + getString(R.string.perc));
                else
                    txt_answer1.setText(String.valueOf(answer));
            }

            catch (ArithmeticException e)
            {
                txt_answer1.setText("infinity");
            }
            catch (NumberFormatException e)
            {
                // incomplete number such as "." or "-"
            }
        }
    }


    /**
     * Copies non-empty text to the primary clip under the label "result text" and confirms with a
     * CustomToast; any exception from the clipboard or toast is printed and the copy is dropped.
     */
    private void copyText(String text)
    {
        try
        {
            if(!text.equals("")) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("result text", text);
                clipboard.setPrimaryClip(clip);
                CustomToast toast = new CustomToast(this, getString(R.string.toastcopy));
                toast.show();
            }

        }
        catch (Exception r)
        {
            r.printStackTrace();
        }


    }

    // percentage change from num1 to num2
    private void cal3(String num1,String num2)
    {
        double answer;
        if(!num1.trim().isEmpty() && !num2.isEmpty())
        {
            try {
                double check=Double.valueOf(num1);
                // Change is measured against num1 as the base: 40 then 50 gives (50 - 40) / 40 *
                // 100 = 25.0 plus the suffix, and a smaller num2 gives a negative result. A base
                // of 0 with a positive num2 gives Infinity, shown without the suffix.
                answer = ((Double.valueOf(num2) - check) / check) * 100;

                if (!String.valueOf(answer).equals("Infinity"))
                    txt_answer2.setText(answer + getString(R.string.perc));
                else
                    txt_answer2.setText(String.valueOf(answer));

            }
            catch (ArithmeticException e)
            {
                txt_answer2.setText("infinity");
            }
            catch (NumberFormatException e)
            {
                // incomplete number such as "." or "-"
            }
        }



    }



}
