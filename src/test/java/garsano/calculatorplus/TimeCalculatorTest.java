/*
 * Exercises the time calculator: the span between two clock times and a time plus some hours,
 * minutes and seconds. Both run in 12-hour mode and in the 24-hour mode picked on the hub, and the
 * screen's ad consent dialog and banner are checked too. The screen uses fields with date-named
 * ids, so span types the start time into the today fields and the end time into the birth fields,
 * as hour, minute and second. Background tasks run inline, so ad-related work ends before the
 * checks.
 */
package garsano.calculatorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Spinner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class TimeCalculatorTest extends AppTest {

    @Before
    public void runBackgroundTasksAtOnce() {
        // Running each task on the calling thread makes any AsyncTask the screen starts complete
        // inside the call that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void span(TimeCalculatorActivity screen, String from, String to) {
        // Each time is written "hh:mm:ss" and split into its three fields.
        String[] start = from.split(":");
        String[] end = to.split(":");
        type(screen, R.id.today_day, start[0]);
        type(screen, R.id.today_month, start[1]);
        type(screen, R.id.today_year, start[2]);
        type(screen, R.id.birth_day, end[0]);
        type(screen, R.id.birth_month, end[1]);
        type(screen, R.id.birth_year, end[2]);
        click(screen, R.id.calculate_button);
    }

    private static String result(TimeCalculatorActivity screen) {
        // The age_* fields hold the span's hours, minutes and seconds.
        return text(screen, R.id.age_years) + " h " + text(screen, R.id.age_months) + " m "
                + text(screen, R.id.age_days) + " s";
    }

    private static void select(TimeCalculatorActivity screen, int id, int position) {
        ((Spinner) screen.findViewById(id)).setSelection(position);
    }

    @Test
    public void twelveHourSpanAndTimePlusHours() throws Exception {
        TimeCalculatorActivity screen = open("caltime");
        // Spinner position 1 is PM and position 0 is AM, so the span runs from 10:00 PM to 1:30 AM
        // across midnight: 3 h 30 m.
        select(screen, R.id.from_am, 1);
        select(screen, R.id.to_am, 0);
        span(screen, "10:00:00", "01:30:00");
        assertEquals("3 h 30 m 0 s", result(screen));

        type(screen, R.id.scalc_hh, "11");
        type(screen, R.id.scalc_mm, "30");
        type(screen, R.id.scalc_ss, "00");
        select(screen, R.id.scalc_from_am, 1);
        type(screen, R.id.scalc_num_hh, "2");
        // 11:30 PM plus 2 hours wraps to 1:30 AM, and the fields are shown unpadded.
        assertEquals("1:30:0 AM", text(screen, R.id.scal_result));
        type(screen, R.id.scalc_num_mm, "30");
        assertEquals("2:0:0 AM", text(screen, R.id.scal_result));
        // Eleven-digit values exceed the int range, and the result keeps its last text.
        type(screen, R.id.scalc_num_ss, "99999999999");
        type(screen, R.id.scalc_num_mm, "99999999999");
        assertEquals("2:0:0 AM", text(screen, R.id.scal_result));

        click(screen, R.id.clear_button);
        assertEquals("", text(screen, R.id.today_day));
        // After clear the fields are empty, so calculating toasts that the time is invalid.
        click(screen, R.id.calculate_button);
        assertEquals(screen.getString(R.string.invtime), toast());
    }

    @Test
    public void twentyFourHourFormatChosenOnTheHub() throws Exception {
        MainActivity main = launch();
        // The format is chosen before the screen starts, so it is already set when the screen is
        // created.
        HubTest.chooseTimeFormat(main, 1);
        TimeCalculatorActivity screen = (TimeCalculatorActivity) start(tap(main, "caltime"));
        // In 24-hour mode the AM/PM spinners are hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.from_am).getVisibility());
        span(screen, "22:00:00", "01:30:00");
        // 22:00 to 01:30 wraps past midnight, while equal times give zero rather than 24 hours.
        assertEquals("3 h 30 m 0 s", result(screen));
        span(screen, "01:00:00", "01:00:00");
        assertEquals("0 h 0 m 0 s", result(screen));

        // Hour 25 is rejected with a toast.
        span(screen, "25:00:00", "01:00:00");
        assertEquals(screen.getString(R.string.invtime), toast());
        type(screen, R.id.scalc_hh, "23");
        type(screen, R.id.scalc_num_hh, "2");
        // 23:00 plus 2 hours wraps to 1:0:0 with no AM/PM suffix.
        assertEquals("1:0:0", text(screen, R.id.scal_result));
    }

    @Test
    public void consentIsAskedOnceAndTheBannerRequested() throws Exception {
        TimeCalculatorActivity screen = open("caltime");
        Dialog consent = ShadowDialog.getLatestDialog();
        // The first open shows the consent dialog, and the banner has no request until it is
        // answered.
        assertTrue(consent.isShowing());
        AdView banner = screen.findViewById(R.id.adView);
        assertNull(banner.getAdRequest());

        // This button leads to a request with npa set to "1" in the AdMob network extras.
        consent.findViewById(R.id.btnpads).performClick();
        idle();
        assertFalse(consent.isShowing());
        assertEquals("1", banner.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        screen = open("caltime");
        // On a second open no new dialog appears, because the latest is still the first one, and
        // the banner is requested at once with the stored choice.
        assertEquals(consent, ShadowDialog.getLatestDialog());
        banner = screen.findViewById(R.id.adView);
        assertEquals("1", banner.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void personalizedAdsWithoutExtrasAndNoBannerOffline() throws Exception {
        TimeCalculatorActivity screen = open("caltime");
        // The other consent button leads to a request with no AdMob extras bundle.
        ShadowDialog.getLatestDialog().findViewById(R.id.btpads).performClick();
        idle();
        AdView banner = screen.findViewById(R.id.adView);
        assertNull(banner.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));

        // With no active network, the next opened screen hides the banner.
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        screen = open("caltime");
        assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
    }
}
