/*
 * Drives the date and number calculators reached from the hub (age, date arithmetic, week of year,
 * percentages and tips) by typing into fields and checking what each one shows, copies and toasts.
 * Most screens recompute as a field changes, so results are read right after typing, while the age
 * screen computes only when its calculate button is clicked. Expected values are worked out by
 * hand for fixed dates, so they do not depend on today, except where the prefilled date is
 * compared with the clock.
 */
package garsano.calculatorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class CalculatorsTest extends AppTest {

    /**
     * Types day, month and year in that order, and each type idles, so a screen that recomputes on
     * every change sees the partial dates in between.
     */
    private static void date(Activity screen, String day, String month, String year) {
        type(screen, R.id.today_day, day);
        type(screen, R.id.today_month, month);
        type(screen, R.id.today_year, year);
    }

    private static void birth(Activity screen, String day, String month, String year) {
        type(screen, R.id.birth_day, day);
        type(screen, R.id.birth_month, month);
        type(screen, R.id.birth_year, year);
    }

    @Test
    public void ageFromBirthDate() throws Exception {
        AgeCalculatorActivity age = open("calage");
        Calendar now = Calendar.getInstance();
        // The date fields open filled with today, and Calendar months count from 0, hence the +1.
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), text(age, R.id.today_year));
        assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), text(age, R.id.today_month));

        date(age, "01", "06", "2024");
        birth(age, "15", "03", "1990");
        click(age, R.id.calculate_button);
        int[] ids = {R.id.age_years, R.id.age_months, R.id.age_days, R.id.next_years, R.id.next_months,
                R.id.next_days, R.id.total_years, R.id.total_months, R.id.total_weeks, R.id.total_days,
                R.id.total_hours, R.id.total_minutes, R.id.total_seconds, R.id.birthday_name, R.id.today_dayname};
        // Age from 15 Mar 1990 to 1 Jun 2024 is 34 years, 2 months (to 15 May) and 17 days. The
        // next birthday is 9 months on to 1 Mar 2025 plus 14 days. All totals come from 12497
        // days: × 24 gives 299928 hours, × 60 gives 17995680 minutes, × 60 gives 1079740800
        // seconds, and ÷ 7 rounded down gives 1785 weeks. The months are 34 · 12 + 2 = 410.
        String[] expected = {"34", "2", "17", "0", "9", "14", "34", "410", "1785", "12497",
                "299928", "17995680", "1079740800", "Thursday", "Saturday"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(age, ids[i]));
        }

        // An empty birth day makes the input invalid, and the toast is compared with the string
        // resource, so the check holds in any language.
        type(age, R.id.birth_day, "");
        click(age, R.id.calculate_button);
        assertEquals(age.getString(R.string.invinputdate), toast());

        // Clear empties all six date inputs, today's fields included.
        click(age, R.id.clear_button);
        for (int id : new int[]{R.id.today_day, R.id.today_month, R.id.today_year, R.id.birth_day,
                R.id.birth_month, R.id.birth_year}) {
            assertEquals("", text(age, id));
        }
    }

    @Test
    public void ageRejectsAnImpossibleDateAndCountsABirthdayTodayAsAYearAway() throws Exception {
        AgeCalculatorActivity age = open("calage");
        date(age, "1", "6", "2024");
        birth(age, "1", "6", "2000");
        click(age, R.id.calculate_button);
        assertEquals("24", text(age, R.id.age_years));
        // A birthday that falls on today counts as a whole year away, not zero days.
        assertEquals("1", text(age, R.id.next_years));
        assertEquals("0", text(age, R.id.next_days));

        // 31 February does not exist, so calculating toasts and leaves the earlier results shown,
        // which is why age_years still reads 24.
        type(age, R.id.birth_day, "31");
        type(age, R.id.birth_month, "2");
        click(age, R.id.calculate_button);
        assertEquals(age.getString(R.string.invinputdate), toast());
        assertEquals("24", text(age, R.id.age_years));

        // A 29 February birthday falls on 28 February in a common year.
        date(age, "1", "3", "2025");
        birth(age, "29", "2", "2000");
        click(age, R.id.calculate_button);
        // From 1 Mar 2025 the next birthday is taken as 28 Feb 2026: 11 months reach 1 Feb and 27
        // more days reach 28 Feb.
        assertEquals("11", text(age, R.id.next_months));
        assertEquals("27", text(age, R.id.next_days));
    }

    @Test
    public void dateAddsDaysBeforeMonthsAndCopiesTheResult() throws Exception {
        DateCalculatorActivity screen = open("caldate");
        // 30 Jan 2024 plus one day is 31 Jan, and plus one month it clamps to 29 Feb in the leap
        // year. Adding the month first would clamp to 29 Feb and then step to 1 Mar.
        date(screen, "30", "01", "2024");
        type(screen, R.id.num_days, "1");
        type(screen, R.id.num_months, "1");
        assertEquals("Thursday, 29 February 2024", text(screen, R.id.label_result));
        assertEquals("Tuesday", text(screen, R.id.today_dayname));

        // Tapping the result copies its text and confirms with a toast.
        click(screen, R.id.label_result);
        assertEquals("Thursday, 29 February 2024", clipboard());
        assertEquals(screen.getString(R.string.toastcopy), toast());

        // A lone minus sign is not yet a number, so the shown result stays as it was.
        type(screen, R.id.num_years, "-");
        assertEquals("Thursday, 29 February 2024", text(screen, R.id.label_result));
        // An empty day field hides the result and toasts that the date is invalid.
        type(screen, R.id.today_day, "");
        assertEquals(View.GONE, screen.findViewById(R.id.label_result).getVisibility());
        assertEquals(screen.getString(R.string.invinputdate), toast());
    }

    @Test
    public void weekOfADateAndDatesOfAWeek() throws Exception {
        WeekYearCalculatorActivity screen = open("calweek");
        date(screen, "1", "6", "2024");
        // The week number follows the default locale's week rules.
        assertEquals("22/2024", text(screen, R.id.label_result));
        assertEquals("Saturday", text(screen, R.id.today_dayname));
        // A late-December day in week 1 belongs to the next year.
        date(screen, "30", "12", "2024");
        // The week holding 30 Dec 2024 also holds 1 Jan 2025, so with a one-day first week it is
        // week 1 and is shown with the year 2025.
        assertEquals("1/2025", text(screen, R.id.label_result));
        // Month 13 is rejected, so the result is hidden.
        type(screen, R.id.today_month, "13");
        assertEquals(View.GONE, screen.findViewById(R.id.label_result).getVisibility());

        // With weeks starting on Sunday, week 1 of 2024 begins on 31 Dec 2023, so 63 days later
        // week 10 begins on 3 March. The dates are listed one per line as dd/MM/yyyy.
        type(screen, R.id.year, "2024");
        type(screen, R.id.weeknum, "10");
        String[] days = text(screen, R.id.label_result2).split("\n");
        assertEquals(7, days.length);
        assertEquals("03/03/2024", days[0]);
        assertEquals("09/03/2024", days[6]);
        click(screen, R.id.label_result2);
        assertTrue(clipboard().startsWith("03/03/2024\n"));

        // Week 60 is beyond any year, so the list is hidden.
        type(screen, R.id.weeknum, "60");
        assertEquals(View.GONE, screen.findViewById(R.id.label_result2).getVisibility());

        // Where a first week needs four days, an early-January day can be in last year's last week.
        Locale.setDefault(Locale.GERMANY);
        date(screen, "1", "1", "2021");
        assertEquals("53/2020", text(screen, R.id.label_result));
    }

    @Test
    public void percentagesAsYouType() throws Exception {
        PercCalculatorActivity screen = open("calperc");
        String perc = screen.getString(R.string.perc);
        type(screen, R.id.txt_num1, "20");
        type(screen, R.id.txt_num2, "50");
        // 20 percent of 50 is 10.0. Further on, 25 of 200 is 12.5 percent, and going from 50 to 75
        // is a 50 percent rise.
        assertEquals("10.0", text(screen, R.id.txt_answer));
        type(screen, R.id.txt_num3, "25");
        type(screen, R.id.txt_num4, "200");
        assertEquals("12.5" + perc, text(screen, R.id.txt_answer1));
        type(screen, R.id.txt_num5, "50");
        type(screen, R.id.txt_num6, "75");
        assertEquals("50.0" + perc, text(screen, R.id.txt_answer3));

        // An unfinished number keeps the last answer.
        type(screen, R.id.txt_num6, ".");
        assertEquals("50.0" + perc, text(screen, R.id.txt_answer3));
        // 25 / 0 in double arithmetic is Infinity, which is shown without the percent suffix.
        type(screen, R.id.txt_num4, "0");
        assertEquals("Infinity", text(screen, R.id.txt_answer1));

        click(screen, R.id.txt_answer);
        assertEquals("10.0", clipboard());
    }

    @Test
    public void tipSplitBetweenPeopleAndTheMenuOpensTheHub() throws Exception {
        TipCalculatorActivity screen = open("caltip");
        type(screen, R.id.txt_num1, "15");
        type(screen, R.id.txt_num2, "40");
        // 15 percent of 40 is a 6.00 tip and a 46.00 total, both to two decimals, and the
        // whole-bill field stays hidden while no party size is given.
        assertEquals("6.00", text(screen, R.id.txt_num5));
        assertEquals("46.00", text(screen, R.id.txt_num6));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.txt_totalpay).getVisibility());

        // Two people split each amount, 3.00 and 23.00, while the whole bill of 46.00 appears in
        // its own field and the labels switch to their per-person strings.
        type(screen, R.id.txt_numpeople, "2");
        assertEquals("3.00", text(screen, R.id.txt_num5));
        assertEquals("23.00", text(screen, R.id.txt_num6));
        assertEquals("46.00", text(screen, R.id.txt_totalpay));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_totalpay).getVisibility());
        assertEquals(screen.getString(R.string.tipper), text(screen, R.id.label_tipamount));
        click(screen, R.id.txt_totalpay);
        assertEquals("46.00", clipboard());

        // Going back to one person hides the whole-bill field again and restores the total label.
        type(screen, R.id.txt_numpeople, "1");
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.txt_totalpay).getVisibility());
        assertEquals(screen.getString(R.string.totalpay), text(screen, R.id.label_totalperper));
        type(screen, R.id.txt_num2, ".");
        assertEquals("46.00", text(screen, R.id.txt_num6));

        // The options menu item starts the settings hub.
        shadowOf(screen).clickMenuItem(R.id.preferences);
        assertTrue(start(shadowOf(screen).getNextStartedActivity()) instanceof MyPreferenceActivity);
    }
}
