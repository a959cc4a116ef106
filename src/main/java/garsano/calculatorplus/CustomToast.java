/*
 * Shows a short toast whose view is a black layout holding the message in white; context and
 * message are fixed at construction, and each show() call builds a new view and Toast.
 */
package garsano.calculatorplus;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

class CustomToast {

    private final Context context;
    private final String message;

    public CustomToast(final Context context, final String message) {
        this.context = context;
        this.message = message;
    }

    public void show() {
        final LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.BLACK);
        final TextView tv = new TextView(context);
        tv.setText(message);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(5, 5, 5, 1);
        // The text view is always exactly two lines tall, so a one-line message leaves a blank
        // second line.
        tv.setLines(2);
        layout.addView(tv);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
