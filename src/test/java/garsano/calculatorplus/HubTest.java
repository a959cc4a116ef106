/*
 * Checks the settings hub that the launcher opens. The launcher intent resolves to MainActivity,
 * every entry key has a title, and the time format list stores its choice and shows it as a
 * summary. The rate, share and more-apps entries fire the expected dialogs, intents and toasts.
 * Intent resolution goes through Robolectric's package manager, so some tests turn on activity
 * checks or register a resolver to steer the app onto its fallback paths.
 */
package garsano.calculatorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HubTest extends AppTest {

    @Test
    public void launcherOpensTheHubWithEveryEntry() {
        // The launch intent comes from the manifest's launcher entry.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("garsano.calculatorplus");
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity main = launch();
        for (String key : new String[]{"rate", "calage", "caltime", "caldate", "calweek", "calperc",
                "calunit", "shareapp", "caltip", "myapps", "timeformat"}) {
            // A missing key fails with a NullPointerException before the assertion, and the key is
            // the message only when the title is missing.
            assertNotNull(key, hub(main).findPreference(key).getTitle());
        }
        // 12-hour is the summary before any choice is stored.
        assertEquals("12-hour", hub(main).findPreference("timeformat").getSummary());
    }

    /** Chooses an entry of the hub's time format list in its dialog, as a user does. */
    static void chooseTimeFormat(MainActivity main, int position) {
        hub(main).findPreference("timeformat").performClick();
        idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the row at this position, and position 1 is the 24-hour entry.
        dialog.getListView().performItemClick(null, position, position);
        idle();
    }

    @Test
    public void timeFormatChoiceIsStoredAndShown() {
        MainActivity main = launch();
        chooseTimeFormat(main, 1);
        assertEquals("24-hour", hub(main).findPreference("timeformat").getSummary());
        // The choice is stored in the default shared preferences under timeformat as the string
        // value "1".
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(main).getString("timeformat", null));
        // A fresh launch reads the stored value back into the summary.
        assertEquals("24-hour", hub(launch()).findPreference("timeformat").getSummary());
    }

    @Test
    public void rateDialogButtons() {
        MainActivity main = launch();
        tap(main, "rate");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each of the three buttons dismisses the dialog, and two of them also start an intent.
        dialog.findViewById(R.id.btnothank).performClick();
        assertFalse(dialog.isShowing());

        tap(main, "rate");
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btok).performClick();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity consumes the intent it gives back, so each later call sees only
        // what the next tap started.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("details?id="));

        tap(main, "rate");
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btdislike).performClick();
        assertFalse(dialog.isShowing());
        // The dislike button starts a chooser, and the mail intent it wraps is its EXTRA_INTENT,
        // with the recipient and subject filled in.
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("feedback@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(main.getString(R.string.sugtext), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateWithoutAStoreAppShowsAToast() {
        MainActivity main = launch();
        tap(main, "rate");
        // With activity checks on, starting an intent that no activity handles throws, so the ok
        // button falls back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btok).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStartsAChooserWithTheStoreLink() {
        // Share starts a chooser that wraps a plain-text send carrying the store link.
        Intent chooser = tap(launch(), "shareapp");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id="));
    }

    @Test
    public void moreAppsOpensTheMarketOrElseTheWebPage() {
        // Without activity checks, the market search intent is recorded as started even though
        // nothing handles it.
        assertTrue(tap(launch(), "myapps").getDataString().startsWith("market://search"));

        MainActivity main = launch();
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(
                "http://play.google.com/store/apps/developer?id=SampleDeveloper"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web page intent gets a handler, so with checks on the market intent fails and
        // the app falls back to the web address, which now resolves.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(tap(main, "myapps").getDataString().startsWith("http://play.google.com/"));
    }
}
