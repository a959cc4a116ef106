/*
 * Builds the settings screen from an XML preference resource and turns most of its entries into
 * launchers: each keyed preference gets a click listener that starts one calculator activity,
 * opens the rate dialog, shares a store link or opens a store listing. The time-format list lives
 * in the default shared preferences under "timeformat", and its summary is set once on creation
 * and again on each change, using labels from R.array.timeformats. Every click listener returns
 * false, reporting the click as not consumed, so the framework's own click handling still runs
 * after the listener's work.
 */
package garsano.calculatorplus;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

public class MyPreferenceFragment extends PreferenceFragmentCompat {


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run before the lookups below, because every findPreference call searches the
        // hierarchy this inflates; a key absent from the resource yields null and the following
        // setOnPreferenceClickListener call would throw.
        setPreferencesFromResource(R.xml.fragment_preference, rootKey);

        // Read from the same default store the preference framework writes to, so the stored
        // "timeformat" value is the one the list itself saved.
        SharedPreferences shared_pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Preference rateMe=findPreference("rate");
        rateMe.setOnPreferenceClickListener(preference1 -> {
            // A new RateApp is built on each click and bound to the hosting activity, so its
            // dialog and intents use that activity as their context.
            RateApp rateApp=new RateApp(getActivity());
            rateApp.showRateDialog();
            return false;
        });
        Preference calAge=findPreference("calage");
        calAge.setOnPreferenceClickListener(preference1 -> {
            openAgeCalculator();
            return false;
        });

        Preference calTime=findPreference("caltime");
        calTime.setOnPreferenceClickListener(preference1 -> {
            openTimeCalculator();
            return false;
        });

        Preference calDate=findPreference("caldate");
        calDate.setOnPreferenceClickListener(preference1 -> {
            openDateCalculator();
            return false;
        });

        Preference calWeek=findPreference("calweek");
        calWeek.setOnPreferenceClickListener(preference1 -> {
            openWeekYearCalculator();
            return false;
        });

        Preference calPerc=findPreference("calperc");
        calPerc.setOnPreferenceClickListener(preference1 -> {
            openPercentCalculator();
            return false;
        });

        Preference calUnit=findPreference("calunit");
        calUnit.setOnPreferenceClickListener(preference1 -> {
            openUnitCalculator();
            return false;
        });

        Preference shareapp=findPreference("shareapp");
        shareapp.setOnPreferenceClickListener(preference1 -> {
            shareMe();
           return false;
        });

        Preference calTip=findPreference("caltip");
        calTip.setOnPreferenceClickListener(preference1 -> {
            openTipCalculator();
            return false;
        });

        // accessing the myapps from Preference
        Preference moreApps=findPreference("myapps");
        moreApps.setOnPreferenceClickListener(preference1 -> {
            moreApps();
            return false;
        });
        // Defaults to "0" when nothing is stored yet, which makes the summary show the first label
        // of the time-format array.
        String getsetting=shared_pref.getString("timeformat","0");
        final Preference timeformat=findPreference("timeformat");

        String[] listArray = getResources().getStringArray(R.array.timeformats);

        // Only the values "0" and "1" map to a label; any other stored value leaves the summary
        // unchanged. Example: a stored "1" shows listArray[1].
        if(getsetting.equals("0"))
        {
            timeformat.setSummary(listArray[0]);
        }
        else if(getsetting.equals("1"))
        {
            timeformat.setSummary(listArray[1]);
        }

        // The value is written here by hand before the summary is updated. Returning true lets the
        // framework take newValue as the list's own value too, so its dialog checks the new choice.
        timeformat.setOnPreferenceChangeListener((preference, newValue) -> {
            shared_pref.edit().putString("timeformat",newValue.toString()).apply();
            // newValue arrives as the list entry's value, so its string form is compared the same
            // way as the stored setting; "0" picks the first label and "1" the second.
            if(newValue.toString().equals("0"))
            {
                timeformat.setSummary(listArray[0]);
            }
            else if(newValue.toString().equals("1"))
            {
                timeformat.setSummary(listArray[1]);
            }

            return true;
        });
    }

    /**
     * Each open helper follows one pattern: an explicit intent to an activity class in this
     * package, with ActivityNotFoundException printed and swallowed so a failed launch leaves the
     * settings screen in place.
     */
    private void openTipCalculator() {
        try {
            Intent i= new Intent(getActivity(),TipCalculatorActivity.class);
            startActivity(i);
        }
        catch (ActivityNotFoundException n)
        {
            n.printStackTrace();
        }

    }

    private void openTimeCalculator() {
        try {
            Intent i= new Intent(getActivity(),TimeCalculatorActivity.class);
            startActivity(i);
        }
        catch (ActivityNotFoundException n)
        {
            n.printStackTrace();
        }

    }

    private void openPercentCalculator() {

           try {

                Intent i= new Intent(getActivity(),PercCalculatorActivity.class);
                startActivity(i);
            }
            catch (ActivityNotFoundException n)
            {
                n.printStackTrace();
            }


    }

    private void openSimpleCalculator() {
        try {
            Intent i= new Intent(getActivity(),MainActivity.class);
            startActivity(i);
        }
        catch (ActivityNotFoundException n)
        {
            n.printStackTrace();
        }
    }

    private void openWeekYearCalculator() {
        try {
            Intent i= new Intent(getActivity(),WeekYearCalculatorActivity.class);
            startActivity(i);
        }
        catch (ActivityNotFoundException n)
        {
            n.printStackTrace();
        }


    }

    private void openDateCalculator() {
        try {
            Intent i= new Intent(getActivity(),DateCalculatorActivity.class);
            startActivity(i);
        }
        catch (ActivityNotFoundException n)
        {
            n.printStackTrace();
        }
    }

    private void openAgeCalculator() {
        try {
            Intent i= new Intent(getActivity(),AgeCalculatorActivity.class);
            startActivity(i);
        }
        catch (ActivityNotFoundException n)
        {
            n.printStackTrace();
        }

    }
    private void openUnitCalculator() {
        try {
            Intent i= new Intent(getActivity(),UnitCoverter.class);
            startActivity(i);
        }
        catch (ActivityNotFoundException n)
        {
            n.printStackTrace();
        }

    }
    /**
     * Tries the store app's market: URI first; if no app handles that scheme, the listing is
     * opened as an http page instead, which a browser can handle.
     */
    private void moreApps()
    {
        try {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:SampleDeveloper")));
        }
        catch (ActivityNotFoundException ave)
        {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/developer?id=SampleDeveloper")));

        }

    }
    /**
     * Sends a plain-text subject and a store link through the system chooser, so the user can pick
     * any app that accepts ACTION_SEND text; the chooser title is "Share via".
     */
    private void shareMe() {
        Intent sharingIntent = new Intent(
                Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareSubText = "Calculator";
        String shareBodyText = "https://play.google.com/store/apps/details?id=com.example.calculatorplus";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubText);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        startActivity(Intent.createChooser(sharingIntent,
                "Share via"));
    }

}
