/*
 * Shows a three-button rating dialog over the given activity and routes each choice: decline only
 * closes it, accept opens the app's store page in a viewer, and dislike opens an email chooser
 * prefilled with a feedback address and a subject from R.string.sugtext. Every intent is started
 * from the stored activity, and a missing handler is reported by log or toast instead of being
 * thrown.
 */
package garsano.calculatorplus;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

class RateApp {

    private final Activity activity;

    public RateApp(Activity activity) {
        this.activity = activity;
    }

    private void composeEmail(String[] addresses, String subject) {

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The mailto: data together with ACTION_SENDTO limits the chooser to apps that handle
        // email; recipients and subject travel as extras rather than inside the URI.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);


        Intent chooser=Intent.createChooser(intent,subject);
        try {

            activity.startActivity(chooser);
        } catch (ActivityNotFoundException ex) {
            Log.e("RateApp", ex.getMessage());
        }
    }

    public void showRateDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.rate_dialog);
        Button btnothanks = dialog.findViewById(R.id.btnothank);
        btnothanks.setOnClickListener(v -> dialog.dismiss());
        Button btnok = dialog.findViewById(R.id.btok);
        btnok.setOnClickListener(v -> {
            // Dismissed before launching, so the dialog is already closed when the user comes back
            // to the activity from the store.
            dialog.dismiss();
            rateMe();
        });
        Button btndislike = dialog.findViewById(R.id.btdislike);
        btndislike.setOnClickListener(v -> {
            dialog.dismiss();
            composeEmail(new String[]{"feedback@mail.example"}, activity.getResources().getString(R.string.sugtext));
        });
        dialog.show();
    }

    private void rateMe() {
        try {
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.calculatorplus"));
            activity.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
