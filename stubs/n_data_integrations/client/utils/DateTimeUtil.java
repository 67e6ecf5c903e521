// Stand-in for the n_data_integrations library, which no registry serves: only what seldania.dtos calls.
package n_data_integrations.client.utils;

import java.util.Optional;

import org.joda.time.format.DateTimeFormat;

public class DateTimeUtil {

    /**
     * Parses the date with the Joda-Time pattern in the JVM's default zone; empty when it does
     * not parse.
     */
    public static Optional<Long> toEpochTime(String date, String format) {
        try {
            return Optional.of(DateTimeFormat.forPattern(format).parseMillis(date));
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }
}
