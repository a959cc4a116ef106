/*
 * Holds four groups of conversions, one per quantity, and each group turns any of its units into a
 * pivot unit and back. A screen goes from unit A to unit B by calling A-to-pivot and then
 * pivot-to-B. Every method is a pure function of its argument with no shared state, so calls can
 * come in any order. Metric prefixes scale by powers of ten, and the other units use fixed factors
 * in metres, square metres or kilograms.
 */
package garsano.calculatorplus;

/**
 * Unit conversions to and from one pivot unit per quantity: square metre, metre, kelvin and
 * kilogram. The converter screens chain two of them to go between any two units.
 */
class ConvertingUnits {

    /**
     * The pivot is the square metre, so a square prefix scales by the square of its linear factor:
     * 1 cm² is 0.01 m × 0.01 m, which is 1e-4 m², so centi divides by 1e4.
     */
    static class Area {
        /**
         * Square metres in one acre. AcreToMeter multiplies by it and sqMeterToAcre divides by it,
         * so a round trip gives back the input up to rounding.
         */
        private static final double ACRE = 4046.8564224;
        /**
         * One hectare is a square of 100 m by 100 m.
         */
        private static final double HECTARE = 10000;

        public double sqMilliToMeter(double t) { return t / 1e6; }
        public double sqCentiToMeter(double t) { return t / 1e4; }
        public double sqKiloToMeter(double t) { return t * 1e6; }
        public double AcreToMeter(double t) { return t * ACRE; }
        public double HectareToMeter(double t) { return t * HECTARE; }

        public double sqMeterToMilli(double t) { return t * 1e6; }
        public double sqMeterToCenti(double t) { return t * 1e4; }
        public double sqMeterToKilo(double t) { return t / 1e6; }
        public double sqMeterToAcre(double t) { return t / ACRE; }
        public double sqMeterToHectare(double t) { return t / HECTARE; }
    }

    /**
     * The pivot is the metre, and each pair multiplies one way and divides the other by the same
     * factor.
     */
    static class Length {
        private static final double INCH = 0.0254;
        private static final double FOOT = 0.3048;
        private static final double YARD = 0.9144;
        /**
         * One mile is 1760 yards, and 1760 × 0.9144 gives 1609.344 m.
         */
        private static final double MILE = 1609.344;

        public double NanoToMeter(double t) { return t / 1e9; }
        public double MilliToMeter(double t) { return t / 1e3; }
        public double CentiToMeter(double t) { return t / 1e2; }
        public double KiloToMeter(double t) { return t * 1e3; }
        public double InchToMeter(double t) { return t * INCH; }
        public double FootToMeter(double t) { return t * FOOT; }
        public double YardToMeter(double t) { return t * YARD; }
        public double MileToMeter(double t) { return t * MILE; }

        public double MeterToNano(double t) { return t * 1e9; }
        public double MeterToMilli(double t) { return t * 1e3; }
        public double MeterToCenti(double t) { return t * 1e2; }
        public double MeterToKilo(double t) { return t / 1e3; }
        public double MeterToInch(double t) { return t / INCH; }
        public double MeterToFoot(double t) { return t / FOOT; }
        public double MeterToYard(double t) { return t / YARD; }
        public double MeterToMile(double t) { return t / MILE; }
    }

    /**
     * These are offsets, not plain factors, and Fahrenheit goes through Celsius: 212 °F gives (212
     * − 32) · 5/9 = 100 °C, which gives 373.15 K.
     */
    static class Temperature {
        private static final double ZERO_CELSIUS = 273.15;

        public double CelsiTokelvin(double t) { return t + ZERO_CELSIUS; }
        public double FerToKelvin(double t) { return (t - 32) * 5 / 9 + ZERO_CELSIUS; }
        public double KelvinToCelsi(double t) { return t - ZERO_CELSIUS; }
        /**
         * This inverts FerToKelvin step by step, so −40 comes back as −40.
         */
        public double KelvinToFer(double t) { return (t - ZERO_CELSIUS) * 9 / 5 + 32; }
    }

    static class Weight {
        private static final double METRIC_TONNE = 1000;
        private static final double POUND = 0.45359237;
        /**
         * One ounce is a sixteenth of a pound, 0.028349523125 kg.
         */
        private static final double OUNCE = POUND / 16;

        /**
         * One milligram is 1e-6 kg, one centigram 1e-5 kg and one decigram 1e-4 kg, so each step
         * up the prefix ladder divides by ten less.
         */
        public double MilliToKilo(double t) { return t / 1e6; }
        public double CentiToKilo(double t) { return t / 1e5; }
        public double DeciToKilo(double t) { return t / 1e4; }
        public double GramToKilo(double t) { return t / 1e3; }
        public double MetricTonnesToKilo(double t) { return t * METRIC_TONNE; }
        public double PoundsToKilo(double t) { return t * POUND; }
        public double OuncesToKilo(double t) { return t * OUNCE; }

        public double KiloToMilli(double t) { return t * 1e6; }
        public double KiloToCenti(double t) { return t * 1e5; }
        public double KiloToDeci(double t) { return t * 1e4; }
        public double KiloToGram(double t) { return t * 1e3; }
        public double KiloToMetricTonnes(double t) { return t / METRIC_TONNE; }
        public double KiloToPounds(double t) { return t / POUND; }
        public double KiloToOunces(double t) { return t / OUNCE; }
    }
}
