package garsano.calculatorplus;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app's launcher activity in Robolectric and prints what the hub shows.
 * Not run by `mvn test`; run it with `mvn -q test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        MainActivity activity = AppTest.launch();
        System.out.println(activity.getTitle());
        PreferenceGroup screen = AppTest.hub(activity).getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference entry = screen.getPreference(i);
            System.out.println("  " + entry.getTitle() + (entry.getSummary() == null ? "" : ": " + entry.getSummary()));
        }
    }
}
