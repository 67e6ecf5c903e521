/*
 * Checks that getDateRange turns date strings in a given pattern into a millisecond range of whole
 * days, and that it throws on a date that does not parse.
 */
package seldania.dtos.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;
import seldania.dtos.FilterDTOs;

class DateTimeUtilTest {
    /**
     * Midnight at the start of the given day in the JVM's default zone, as epoch milliseconds.
     */
    private static long startOf(int year, int month, int day) {
        return new DateTime(year, month, day, 0, 0).getMillis();
    }

    @Test
    void rangeRunsFromFirstDayStartToLastDayEndInEitherOrder() {
        // The end is one millisecond before the midnight after the last day, so all of that day
        // lies inside.
        FilterDTOs.Range expected = new FilterDTOs.Range(startOf(2026, 3, 1), startOf(2026, 3, 6) - 1);
        assertEquals(expected, DateTimeUtil.getDateRange(List.of("2026-03-01", "2026-03-05"), "yyyy-MM-dd"));
        assertEquals(expected, DateTimeUtil.getDateRange(List.of("2026-03-05", "2026-03-01"), "yyyy-MM-dd"));
    }

    @Test
    void oneDateGivesThatDay() {
        assertEquals(new FilterDTOs.Range(startOf(2026, 3, 1), startOf(2026, 3, 2) - 1),
                DateTimeUtil.getDateRange(List.of("01/03/2026"), "dd/MM/yyyy"));
    }

    @Test
    void unparsableDateThrows() {
        // Month 13 does not parse, and the failure comes out as an unchecked exception rather than
        // an empty range.
        assertThrows(RuntimeException.class, () -> DateTimeUtil.getDateRange(List.of("2026-13-45"), "yyyy-MM-dd"));
    }
}
