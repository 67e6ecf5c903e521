/*
 * Turns one or two formatted date strings into an epoch-millisecond range, putting the earlier
 * date first and pushing the end one day forward, less one millisecond.
 */
package seldania.dtos.util;

import java.util.List;

import seldania.dtos.FilterDTOs;

import org.joda.time.DateTime;

public class DateTimeUtil {
    public static FilterDTOs.Range getDateRange(List<String> localDates, String dateFormat) {
        long minTime = n_data_integrations.client.utils.DateTimeUtil.toEpochTime(localDates.get(0), dateFormat).get();
        // With only one date, both bounds come from it, so the range covers that single day.
        long maxTime = localDates.size() > 1 ? n_data_integrations.client.utils.DateTimeUtil.toEpochTime(localDates.get(1), dateFormat).get() : minTime;

        // Input order doesn't matter: reversed dates are swapped here.
        long dateFrom = minTime < maxTime ? minTime : maxTime;
        long dateTo = minTime < maxTime ? maxTime : minTime;

        // make it inclusive, move end date to the end of day
        dateTo = new DateTime(dateTo).plusDays(1).getMillis() - 1;

        return new FilterDTOs.Range(dateFrom, dateTo);
    }
}
