/*
 * Shared helpers let a test reach a screen as a user does: it builds the launcher, taps an entry
 * of the hub fragment it hosts, and then builds the activity that the recorded intent names. Each
 * helper that changes a view then drains the main looper, so listeners and posted work have run
 * before the test reads text, a toast or the clipboard.
 */
package garsano.calculatorplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts screens as a user does: the launcher, then a hub entry. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static PreferenceFragmentCompat hub(Activity hubActivity) {
        // The fragment sits in android.R.id.content because MyPreferenceActivity places it there,
        // and the casts throw if another activity or fragment type is passed.
        return (PreferenceFragmentCompat) ((MyPreferenceActivity) hubActivity).getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
    }

    /** Taps the hub entry with this key and returns what it started. */
    static Intent tap(MainActivity main, String key) {
        // findPreference gives null for an unknown key, which shows up here as a
        // NullPointerException.
        hub(main).findPreference(key).performClick();
        idle();
        // Robolectric only records the started intent and does not launch it, and this gives null
        // if the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Launches the app, taps the hub entry and starts the screen that it opens. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(String key) throws Exception {
        return (T) start(tap(launch(), key));
    }

    static Activity start(Intent intent) throws Exception {
        // Resolves the screen by its class name, so the caller need not know which activity an
        // entry opens, and an intent without a component throws here.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is passed on so that the built screen can read its extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The text of the last CustomToast shown. */
    static String toast() {
        // Expects the toast view to be a group whose first child is the message TextView, and a
        // toast without such a view fails here.
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }

    static String clipboard() {
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // Reads only the first item of the primary clip, and it throws if nothing was ever copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
