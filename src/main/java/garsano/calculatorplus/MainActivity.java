package garsano.calculatorplus;

/**
 * The launcher: it opens on the settings hub, whose entries lead to every calculator.
 */
public class MainActivity extends MyPreferenceActivity {
}
