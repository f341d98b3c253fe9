package scheduling;

import java.util.logging.Logger;

/** Log lines for a task scheduler's runs. */
public final class TaskLogger {
    public static void log(Logger logger, ScheduledTask task, TaskGroup group, String message) {
        // Logged at FINE, so the logger and a handler must both be at FINE to show it.
        logger.fine(group.name + " " + task.name + ": " + message);
    }

    /** The duration written in the unit that fits: µs, ms or s. */
    public static String formatDuration(long nanos) {
        // Division truncates toward zero: 999_999 ns gives 999 µs, and -1_500_000 ns gives -1 ms.
        if (Math.abs(nanos) < 1_000_000L) {
            return nanos / 1_000L + " µs";
        }
        if (Math.abs(nanos) < 1_000_000_000L) {
            return nanos / 1_000_000L + " ms";
        }
        return nanos / 1_000_000_000L + " s";
    }
}
