package work;

public final class PendingWork {
}
