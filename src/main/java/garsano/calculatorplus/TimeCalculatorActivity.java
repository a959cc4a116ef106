/*
 * Runs a two-part time calculator screen and a consent-gated banner ad. The first part parses a
 * start and an end time, moves the end to the next day when it is earlier, and shows the gap in
 * hours, minutes and seconds. The second part adds typed hour, minute and second amounts to a base
 * time on each edit and shows the wrapped clock time. tFormat, read in onResume, picks 12-hour or
 * 24-hour parsing for both parts. onCreate ends by asking for consent, which leads to an ad
 * request or a dialog, then to a background task that loads or hides the banner.
 */
package garsano.calculatorplus;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DurationFieldType;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * View references are looked up once in onCreate. Listeners read the fields' text when they fire,
 * so each calculation uses what the fields hold at that moment.
 */
public class TimeCalculatorActivity extends AppCompatActivity {

    private Spinner spFrom;
    private Spinner spTo;
    private EditText txtStartHour;
    private EditText txtStartMinute;
    private EditText txtStartSecond;
    private EditText txtEndHour;
    private EditText txtEndMinute;
    private EditText txtEndSecond;
    private TextView txtScalResult;
    private EditText txtScalcHH;
    private EditText txtScalcMM;
    private EditText txtScalcSS;
    private Spinner sspinner;
    /**
     * Static, so one value is shared by all instances of the activity. It stays false until a
     * consent status sets it, and loadAds reads it to decide on the npa extra.
     */
    private static boolean isnon_personalized;
    /**
     * Set to true only after the background task's MobileAds.initialize call returns without an
     * exception.
     */
    static boolean isAdmobInitialized;
    private ConsentInformation consentInformation;
    private SharedPreferences sharedPreferences;
    /**
     * "0" selects 12-hour parsing with AM/PM text and "1" selects 24-hour parsing. onResume
     * overwrites it from the timeformat preference, defaulting to "0", so it holds the current
     * preference by the time the user types or taps.
     */
    private String tFormat="0";
    /**
     * Static and reassigned in each onCreate, so loadAds and the task's onPostExecute act on the
     * banner of the most recently created instance.
     */
    private static AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_calculator);
        // Sets up Joda-Time for Android before any of the Joda parsing below runs.
        JodaTimeAndroid.init(this);
        mAdView = findViewById(R.id.adView);

        Button btnCalculate = findViewById(R.id.calculate_button);
        Button btnClear = findViewById(R.id.clear_button);
        // The calculate button writes the elapsed hours, minutes and seconds into these three
        // views.
        final TextView tvHours = findViewById(R.id.age_years);
        final TextView tvMinutes = findViewById(R.id.age_months);
        final TextView tvSeconds = findViewById(R.id.age_days);

        // AM/PM selectors, used in 12H time format
        spFrom = findViewById(R.id.from_am);
        spTo = findViewById(R.id.to_am);

        // AM/PM selector for the base time of the add-time calculator. Its item is appended to the
        // time string only when tFormat is "0".
        sspinner = findViewById(R.id.scalc_from_am);

        txtStartHour = findViewById(R.id.today_day);
        txtStartMinute = findViewById(R.id.today_month);
        txtStartSecond = findViewById(R.id.today_year);
        txtEndHour = findViewById(R.id.birth_day);
        txtEndMinute = findViewById(R.id.birth_month);
        txtEndSecond = findViewById(R.id.birth_year);
        txtScalResult = findViewById(R.id.scal_result);
        txtScalcHH = findViewById(R.id.scalc_hh);
        txtScalcMM = findViewById(R.id.scalc_mm);
        txtScalcSS = findViewById(R.id.scalc_ss);

        // Each watcher moves focus on once its field holds two characters. This gives one chain
        // from start hour through end second and another from base HH to MM to SS. The last field
        // of each chain has no watcher, so focus stays there.
        txtScalcMM.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 2) {
                    txtScalcSS.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void afterTextChanged(Editable s) {}
        });

        txtScalcHH.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 2) {
                    txtScalcMM.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void afterTextChanged(Editable s) {}
        });

        // Kept for onResume, which reads the time-format preference from it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        txtStartSecond.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 2) {
                    txtEndHour.requestFocus();

                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void afterTextChanged(Editable s) {}
        });

        txtStartMinute.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 2) {
                    txtStartSecond.requestFocus();

                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void afterTextChanged(Editable s) {}
        });

        txtStartHour.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 2) {
                    txtStartMinute.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void afterTextChanged(Editable s) {}
        });

        txtEndMinute.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 2) {
                    txtEndSecond.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void afterTextChanged(Editable s) {}
        });

        txtEndHour.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 2) {
                    txtEndMinute.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void afterTextChanged(Editable s) {}
        });

        // Clear the inputs when the Clear button is clicked.
        btnClear.setOnClickListener(v -> {
            // Clear input box values
            if(txtEndHour!= null && txtStartHour != null){
                // Only the six elapsed-time inputs are emptied. The result views and the add-time
                // fields keep their values.
                txtEndHour.setText("");
                txtEndMinute.setText("");
                txtEndSecond.setText("");
                txtStartHour.setText("");
                txtStartMinute.setText("");
                txtStartSecond.setText("");
            }
        });

        // new Handler() binds to the main thread's looper here, so the calculation is queued on
        // the main thread and runs after the click callback returns.
        btnCalculate.setOnClickListener(v-> new Handler().post(() -> {

            String startHour= txtStartHour.getText().toString().trim();
            String startMinute= txtStartMinute.getText().toString().trim();
            String startSecond= txtStartSecond.getText().toString().trim();
            String endHour= txtEndHour.getText().toString().trim();
            String endMinute= txtEndMinute.getText().toString().trim();
            String endSecond= txtEndSecond.getText().toString().trim();

            // Empty minutes and seconds default to 0, so a lone 9 in the hour field means 9:0:0.
            // Hours get no default, so after these lines only an empty start or end hour reaches
            // the error toast.
            if(endSecond.equals("")) {
                endSecond = "0";
            }

            if(endMinute.equals("")) {
                endMinute = "0";
            }

            if(startMinute.equals("")) {
                startMinute = "0";
            }

            if(startSecond.equals("")) {
                startSecond = "0";
            }

            if (startHour.equals("") || startMinute.equals("") || startSecond.equals("") || endHour.isEmpty() || endMinute.isEmpty()) {
                new CustomToast(this,
                        getString(R.string.invtime)).show();
            } else {
                try {
                    // The layout's today_* fields hold the start time and its birth_* fields the
                    // end time.
                    String startTime = startHour+":"+startMinute+":"+startSecond;
                    String endTime= endHour+":"+endMinute+":"+endSecond;

                    DateTimeFormatter formatter;

                    // In 24-hour mode the strings are parsed as they are. Otherwise each string
                    // gets its spinner's AM/PM text appended and is parsed with the hh pattern
                    // plus marker. An out-of-range value such as a minute of 75 throws and shows
                    // the toast.
                    if(tFormat.equals("1")) {
                        formatter= DateTimeFormat.forPattern("HH:mm:ss");
                    }
                    else {
                        startTime= startTime+" "+spFrom.getSelectedItem().toString();
                        endTime= endTime+" "+spTo.getSelectedItem().toString();
                        formatter = DateTimeFormat.forPattern("hh:mm:ss a");
                    }

                    // Neither string carries a date, so both values fall on the same day and
                    // compareTo below compares only the times.
                    LocalDateTime start = LocalDateTime.parse(startTime, formatter);
                    LocalDateTime end = LocalDateTime.parse(endTime, formatter);

                    // Limiting the period to hours, minutes and seconds keeps the whole gap in the
                    // hours field instead of spilling it into days or milliseconds.
                    PeriodType type= PeriodType.forFields(new DurationFieldType[]{DurationFieldType.hours(),
                            DurationFieldType.minutes(), DurationFieldType.seconds()});

                    // An end earlier than the start counts as the next day. For example, start
                    // 11:30:00 PM and end 1:15:00 AM give 1 h 45 min 0 s. Equal times compare as 0
                    // and give zero, not 24 hours.
                    if(end.compareTo(start) < 0){
                        end= end.plusHours(24);
                    }

                    // normalizedStandard folds the period into the three chosen fields, so minutes
                    // and seconds each show 0 to 59 and the rest goes into hours.
                    Period p = new Period(start, end).normalizedStandard(type);

                    tvHours.setText(String.valueOf(p.getHours()));
                    tvMinutes.setText(String.valueOf(p.getMinutes()));
                    tvSeconds.setText(String.valueOf(p.getSeconds()));

                } catch (Exception ex) {
                    // Any parse failure lands here and shows the same message as the empty-hour
                    // check.
                    new CustomToast(this,
                            getString(R.string.invtime)).show();
                }
            }
        }));

        // These are the amount fields of the add-time calculator. A change to any one of them
        // reruns scalc with all three; edits to the base time fields trigger nothing until an
        // amount changes.
        final EditText txtSHours = findViewById(R.id.scalc_num_hh);
        final EditText txtSMinutes = findViewById(R.id.scalc_num_mm);
        final EditText txtSSeconds = findViewById(R.id.scalc_num_ss);

        txtSSeconds.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String getTimeHH= txtScalcHH.getText().toString();
                String getTimeMM= txtScalcMM.getText().toString();
                String getTimeSS= txtScalcSS.getText().toString();

                // The base hour gets no default, so an empty hour leaves a string like :30:0.
                // scalc fails to parse it and reports a toast.
                if (getTimeMM.equals("")) {
                    getTimeMM = "0";
                }

                if (getTimeSS.equals("")) {
                    getTimeSS = "0";
                }

                // Empty amounts count as 0, so typing only 2 in hours adds exactly two hours.
                String getHH= txtSHours.getText().toString().equals("")?"0": txtSHours.getText().toString();
                String getMM= txtSMinutes.getText().toString().equals("")?"0": txtSMinutes.getText().toString();
                String getSS= txtSSeconds.getText().toString().equals("")?"0": txtSSeconds.getText().toString();

                String time= getTimeHH+":"+getTimeMM+":"+getTimeSS;

                // The AM/PM text is appended only for "0". scalc picks its pattern by the same
                // test, so the string and the pattern stay paired.
                if(tFormat.equals("0")){
                    time= time + " "+ sspinner.getSelectedItem().toString();
                }

                // An amount too long for an int fails in Integer.valueOf here and is only logged.
                try {
                    // A lone minus sign also fails in Integer.valueOf and leaves the result text
                    // unchanged. A negative amount that does parse subtracts time inside scalc.
                    scalc(time, Integer.valueOf(getHH), Integer.valueOf(getMM), Integer.valueOf(getSS));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Same computation as the seconds watcher, triggered by the minutes amount.
        txtSMinutes.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String getTimeHH= txtScalcHH.getText().toString();
                String getTimeMM= txtScalcMM.getText().toString();
                String getTimeSS= txtScalcSS.getText().toString();

                if (getTimeMM.equals("")) {
                    getTimeMM = "0";
                }

                if (getTimeSS.equals("")) {
                    getTimeSS = "0";
                }

                String getHH= txtSHours.getText().toString().equals("")?"0": txtSHours.getText().toString();
                String getMM= txtSMinutes.getText().toString().equals("")?"0": txtSMinutes.getText().toString();
                String getSS= txtSSeconds.getText().toString().equals("")?"0": txtSSeconds.getText().toString();

                String time= getTimeHH+":"+getTimeMM+":"+getTimeSS;

                if(tFormat.equals("0")){
                    time= time + " "+ sspinner.getSelectedItem().toString();
                }

                // An amount too long for an int fails in Integer.valueOf here and is only logged.
                try {
                    scalc(time, Integer.valueOf(getHH), Integer.valueOf(getMM), Integer.valueOf(getSS));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same computation again, triggered by the hours amount. All three watchers must change
        // together if the input handling changes.
        txtSHours.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String getTimeHH= txtScalcHH.getText().toString();
                String getTimeMM= txtScalcMM.getText().toString();
                String getTimeSS= txtScalcSS.getText().toString();

                if (getTimeMM.equals("")) {
                    getTimeMM = "0";
                }

                if (getTimeSS.equals("")) {
                    getTimeSS = "0";
                }

                String getHH= txtSHours.getText().toString().equals("")?"0": txtSHours.getText().toString();
                String getMM= txtSMinutes.getText().toString().equals("")?"0": txtSMinutes.getText().toString();
                String getSS= txtSSeconds.getText().toString().equals("")?"0": txtSSeconds.getText().toString();

                String time= getTimeHH+":"+getTimeMM+":"+getTimeSS;

                if(tFormat.equals("0")){
                    time= time + " "+ sspinner.getSelectedItem().toString();
                }

                try {
                    scalc(time, Integer.valueOf(getHH), Integer.valueOf(getMM), Integer.valueOf(getSS));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Consent is requested on every creation of the activity, after all listeners are wired.
        requestUserConsent();
    }

    /**
     * Starts the consent flow. Outside the EEA, ads are requested at once with isnon_personalized
     * left at its current value. Inside it, a stored choice sets the flag and requests ads, and an
     * unknown status opens the dialog.
     */
    private void requestUserConsent(){
        try {
            consentInformation = ConsentInformation.getInstance(TimeCalculatorActivity.this);
            String[] publisherIds = {"pub-0000000000000000"};

            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    if(!ConsentInformation.getInstance(TimeCalculatorActivity.this).isRequestLocationInEeaOrUnknown()){
                        requestAds();
                    }
                    else {
                        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                            isnon_personalized = true;
                            requestAds();
                        } else if (consentStatus == ConsentStatus.PERSONALIZED) {
                            isnon_personalized = false;
                            requestAds();
                        } else if (consentStatus == ConsentStatus.UNKNOWN){
                            // Provider names fill the dialog's partner line. Any exception here
                            // skips the dialog, so no ads are requested on that creation.
                            try {
                                List<AdProvider> adProviders = ConsentInformation.getInstance(TimeCalculatorActivity.this).getAdProviders();
                                showMyConsentDialog(adProviders);
                            } catch (Exception exe) {
                                exe.printStackTrace();
                            }
                        }
                    }
                }
                // If the update fails, nothing happens, so no ad request is made on that creation.
                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {}
            });
        }
        catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * Stores the choice with the consent SDK, so later updates take the PERSONALIZED or
     * NON_PERSONALIZED branch, then requests ads. Any other status is stored but requests nothing.
     */
    private void setUserConsentStatus(ConsentStatus status){
        consentInformation.setConsentStatus(status);
        switch (status){
            case PERSONALIZED:
                isnon_personalized = false;
                requestAds();
                break;
            case NON_PERSONALIZED:
                isnon_personalized = true;
                requestAds();
                break;
        }
    }

    /**
     * Each call starts a new BackTask, because an AsyncTask instance can run only once.
     */
    private void requestAds(){
        try {
            BackTask backTask = new BackTask(this);
            backTask.execute("");
        }
        catch (Exception exe){
            exe.printStackTrace();
        }
    }

    // Network check
    private boolean isNetworkAvailable(){
        // True only when an active network exists and reports connected. onPostExecute uses it to
        // choose between loading and hiding the banner.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Static because the task calls it without an activity reference. It uses the static banner
     * and consent flag, and does nothing if no banner view was found.
     */
    private static void loadAds(){
        if(mAdView != null) {
            AdRequest adRequest;
            // For non-personalized consent, the AdMob adapter gets an extras bundle with npa set
            // to 1; otherwise a plain request is built.
            if (isnon_personalized) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Builds the consent dialog from R.layout.dialog. It cannot be cancelled, so it closes only
     * through the personalized or the non-personalized button. Each button stores its choice and
     * requests ads.
     */
    private void showMyConsentDialog(List<AdProvider> adProviderList){
        Dialog myDialog = new Dialog(TimeCalculatorActivity.this);
        myDialog.setContentView(R.layout.dialog);
        myDialog.setCancelable(false);

        Button btpads = myDialog.findViewById(R.id.btpads);
        Button btnpads = myDialog.findViewById(R.id.btnpads);

        btpads.setOnClickListener(view -> {
            setUserConsentStatus(ConsentStatus.PERSONALIZED);
            myDialog.dismiss();
        });

        btnpads.setOnClickListener(v -> {
            setUserConsentStatus(ConsentStatus.NON_PERSONALIZED);
            myDialog.dismiss();
        });

        TextView txtpp = myDialog.findViewById(R.id.text3);
        // Lets links in the text3 view respond to taps.
        txtpp.setMovementMethod(LinkMovementMethod.getInstance());

        TextView txtpartner = myDialog.findViewById(R.id.text4);

        // Joins provider names with a comma and a space, for example A, B, C; the first name
        // starts the builder while it is still empty. With a null or empty list, text4 keeps its
        // layout visibility and text.
        StringBuilder partnerlist = new StringBuilder();
        if (adProviderList != null && adProviderList.size() > 0) {
            txtpartner.setVisibility(View.VISIBLE);
            for (int i = 0; i < adProviderList.size(); i++) {
                if (partnerlist.toString().equals("")) {
                    partnerlist = new StringBuilder(adProviderList.get(i).getName());
                } else {
                    partnerlist.append(", ").append(adProviderList.get(i).getName());
                }
            }
            txtpartner.setText(getString(R.string.ourpartner) + ": " + partnerlist);
        }
        myDialog.show();
    }

    /*** Scalc function is for calculating time based on time input given by the user and adding the given hours, minutes and seconds to it.*/
    private void scalc(String time, int hour, int min, int sec) {
        // The pattern follows tFormat, matching the AM/PM text the watchers append when it is "0".
        DateTimeFormatter formatter;

        if(tFormat.equals("0")) {
            formatter = DateTimeFormat.forPattern("hh:mm:ss a");
        }
        else {
            formatter = DateTimeFormat.forPattern("HH:mm:ss");
        }
        try {
            LocalTime d = LocalTime.parse(time, formatter);

            if (time != null && !time.isEmpty()) {

                // LocalTime wraps at midnight and drops the day. For example, 10:45:00 PM plus 2 h
                // 30 min gives 01:15:00, shown as 1:15:0 AM.
                LocalTime dt = d.plusHours(hour).plusMinutes(min).plusSeconds(sec);

                int x = dt.getHourOfDay();
                int y = dt.getMinuteOfHour();
                int z = dt.getSecondOfMinute();

                //Set values to calendar instance
                Calendar calendar = Calendar.getInstance();
                // Only hour, minute and second are set on a calendar for the current date, and
                // those fields are then read back to build the text.
                calendar.set(java.util.Calendar.HOUR_OF_DAY, x);
                calendar.set(java.util.Calendar.MINUTE, y);
                calendar.set(java.util.Calendar.SECOND, z);

                if(tFormat.equals("0")) {
                    int xt;
                    // Calendar.HOUR runs 0 to 11, so 0 is shown as 12. Hour of day 0 becomes 12 AM
                    // and 12 becomes 12 PM, since x decides the suffix.
                    if(calendar.get(Calendar.HOUR) == 0) {
                        xt = 12;
                    }
                    else {
                        xt = calendar.get(Calendar.HOUR);
                    }

                    if (x >= 12 ) {
                        txtScalResult.setText(xt+ ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND) + " PM");
                    } else {
                        txtScalResult.setText(xt + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND) + " AM");
                    }
                }
                else {
                    // Values are not zero-padded, so 14:05:09 shows as 14:5:9.
                    txtScalResult.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND));
                }
            }
        }
        catch (Exception exe){
            // A parse failure, such as an empty base hour, shows the invalid-time toast and leaves
            // the previous result text in place.
            new CustomToast(this,
                    getString(R.string.invtime)).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume, so a format changed elsewhere applies on return. "1" hides all
        // three AM/PM spinners; any other value shows them.
        tFormat = sharedPreferences.getString("timeformat","0");
        if(tFormat.equals("1")){
            spFrom.setVisibility(View.GONE);
            spTo.setVisibility(View.GONE);
            sspinner.setVisibility(View.GONE);
        }
        else {
            spFrom.setVisibility(View.VISIBLE);
            spTo.setVisibility(View.VISIBLE);
            sspinner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Initializes Mobile Ads off the main thread, then decides on the main thread whether to load
     * the banner. The class is static and holds the activity only weakly, so a pending task does
     * not keep a finished activity alive.
     */
    static class BackTask extends AsyncTask<String, String, Void> {

        private final WeakReference<TimeCalculatorActivity> activityWeakReference;

        BackTask(TimeCalculatorActivity activity){
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {
                // If the activity is already gone, get() returns null and that null is passed on.
                // Any exception is printed and isAdmobInitialized keeps its earlier value.
                MobileAds.initialize(activityWeakReference.get(), "ca-app-pub-0000000000000000~0000000000");
                isAdmobInitialized = true;
            }
            catch (Exception exe){
                exe.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            TimeCalculatorActivity activity = activityWeakReference.get();
            // Skips the ad work when the activity has been collected or is finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (activity.isNetworkAvailable()) {
                loadAds();
            }
            else{
                // Without a connection, the banner is hidden instead of loaded. It uses the static
                // mAdView, which belongs to the most recently created activity.
                mAdView.setVisibility(View.GONE);
            }
        }
    }
}
