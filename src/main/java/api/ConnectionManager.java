/*
 * Declares no state or behaviour; ClientJobsTest hands one to TargetRunnable together with pending
 * work.
 */
package api;

public final class ConnectionManager {
}
