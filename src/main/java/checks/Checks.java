/*
 * Reports a failed check by throwing an IllegalStateException that carries the message.
 */
package checks;

public final class Checks {
    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }
}
