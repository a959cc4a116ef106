/*
 * Tests the converter screens end to end through the chooser, and the ConvertingUnits methods
 * directly. convert opens a converter, picks the from and to units by spinner position and types a
 * value, and item2 then shows the result, so the end-to-end checks rely on each spinner's order of
 * units. The direct checks chain a conversion with its inverse or with a second unit, so each pair
 * of methods checks the other.
 */
package garsano.calculatorplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.Test;

public class UnitConverterTest extends AppTest {

    /** Opens the converter behind this UnitCoverter button and converts value between two units. */
    private static Activity convert(int button, String value, int from, int to) throws Exception {
        UnitCoverter chooser = open("calunit");
        click(chooser, button);
        // Builds the converter from the intent that the button click recorded.
        Activity screen = start(shadowOf(chooser).getNextStartedActivity());
        ((Spinner) screen.findViewById(R.id.spinner1)).setSelection(from);
        ((Spinner) screen.findViewById(R.id.spinner2)).setSelection(to);
        // The value is typed after both units are set, and typing triggers the conversion.
        type(screen, R.id.item1, value);
        return screen;
    }

    private static double result(Activity screen) {
        return Double.parseDouble(text(screen, R.id.item2));
    }

    @Test
    public void eachButtonOpensAConverterThatConverts() throws Exception {
        // From the mile checks below, length position 3 is the metre and position 4 the kilometre,
        // so 1 km gives 1000 m.
        assertEquals(1000.0, result(convert(R.id.length, "1", 4, 3)), 1e-9);
        assertEquals(10000.0, result(convert(R.id.area, "1", 5, 2)), 1e-9);
        assertEquals(212.0, result(convert(R.id.temperature, "100", 0, 1)), 1e-9);
        assertEquals(0.45359237, result(convert(R.id.weight, "1", 6, 4)), 1e-12);
    }

    @Test
    public void aChangedUnitRecomputesAnEmptyValueIsZeroAndTheResultCopies() throws Exception {
        // One mile converted to position 4 gives 1.609344, and changing only the target spinner to
        // 3 recomputes 1609.344 without retyping.
        Activity screen = convert(R.id.length, "1", 8, 4);
        assertEquals(1.609344, result(screen), 1e-12);
        ((Spinner) screen.findViewById(R.id.spinner2)).setSelection(3);
        idle();
        assertEquals(1609.344, result(screen), 1e-9);
        ((Spinner) screen.findViewById(R.id.spinner2)).setSelection(8);
        idle();
        // Picking the same unit on both sides gives the input back, shown as a double.
        assertEquals("1.0", text(screen, R.id.item2));

        click(screen, R.id.item2);
        assertEquals("1.0", clipboard());
        assertEquals(screen.getString(R.string.toastcopy), toast());

        screen = convert(R.id.temperature, "100", 0, 2);
        assertEquals(373.15, result(screen), 1e-9);
        // An empty value counts as 0, and 0 °C is 273.15 K.
        type(screen, R.id.item1, "");
        assertEquals(273.15, result(screen), 1e-9);
    }

    @Test
    public void anUnfinishedNumberKeepsTheLastResult() throws Exception {
        for (int button : new int[]{R.id.area, R.id.length, R.id.temperature, R.id.weight}) {
            // Position 0 on both spinners gives 1.0, and the lone dot that follows must leave it
            // unchanged on all four screens.
            Activity screen = convert(button, "1", 0, 0);
            type(screen, R.id.item1, ".");
            assertEquals("1.0", text(screen, R.id.item2));
        }
    }

    @Test
    public void areaFactorsBothWays() {
        ConvertingUnits.Area area = new ConvertingUnits.Area();
        assertEquals(1.0, area.sqMilliToMeter(1e6), 1e-12);
        assertEquals(1e4, area.sqMeterToCenti(1), 1e-9);
        assertEquals(2.5e6, area.sqKiloToMeter(2.5), 1e-6);
        // Converting an acre and back gives 1 up to rounding.
        assertEquals(1.0, area.sqMeterToAcre(area.AcreToMeter(1)), 1e-12);
        assertEquals(4046.8564224, area.AcreToMeter(1), 1e-9);
        assertEquals(1.0, area.sqMeterToHectare(10000), 1e-12);
    }

    @Test
    public void lengthFactorsBothWays() {
        ConvertingUnits.Length length = new ConvertingUnits.Length();
        assertEquals(0.0254, length.InchToMeter(1), 1e-12);
        // 0.9144 / 0.3048 gives 3 feet per yard, and 1609.344 / 0.3048 gives 5280 feet per mile.
        assertEquals(3.0, length.MeterToFoot(length.YardToMeter(1)), 1e-12);
        assertEquals(5280.0, length.MeterToFoot(length.MileToMeter(1)), 1e-9);
        assertEquals(1e-9, length.NanoToMeter(1), 1e-21);
        assertEquals(250.0, length.MeterToCenti(length.MilliToMeter(2500)), 1e-9);
        assertEquals(0.5, length.MeterToKilo(length.CentiToMeter(50000)), 1e-12);
    }

    @Test
    public void temperatureFactorsBothWays() {
        ConvertingUnits.Temperature temperature = new ConvertingUnits.Temperature();
        assertEquals(273.15, temperature.CelsiTokelvin(0), 1e-9);
        // −40 is the same in both scales.
        assertEquals(-40.0, temperature.KelvinToCelsi(temperature.FerToKelvin(-40)), 1e-9);
        assertEquals(32.0, temperature.KelvinToFer(273.15), 1e-9);
        assertEquals(0.0, temperature.KelvinToFer(temperature.FerToKelvin(0)), 1e-9);
    }

    @Test
    public void weightFactorsBothWays() {
        ConvertingUnits.Weight weight = new ConvertingUnits.Weight();
        // Because OUNCE is POUND / 16, one pound is exactly 16 ounces up to rounding.
        assertEquals(16.0, weight.KiloToOunces(weight.PoundsToKilo(1)), 1e-9);
        assertEquals(1.0, weight.KiloToPounds(0.45359237), 1e-12);
        assertEquals(1000.0, weight.KiloToGram(weight.MetricTonnesToKilo(0.001)), 1e-9);
        assertEquals(1.0, weight.KiloToMetricTonnes(1000), 1e-12);
        // 1000 decigrams is 0.1 kg, which is 100 g, so converting back and then to grams
        // multiplies by 1000 at the end.
        assertEquals(1.0, weight.GramToKilo(weight.KiloToDeci(weight.DeciToKilo(1000))), 1e-12);
        assertEquals(100.0, weight.KiloToCenti(weight.MilliToKilo(1000)), 1e-9);
        assertEquals(1e6, weight.KiloToMilli(weight.CentiToKilo(1e5)), 1e-6);
    }
}
