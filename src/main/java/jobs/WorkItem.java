package jobs;

import android.content.Intent;

/** One piece of queued work: its intent, and what completing it does. */
public final class WorkItem {
    private final Intent intent;
    private final Runnable onComplete;

    public WorkItem(Intent intent, Runnable onComplete) {
        this.intent = intent;
        this.onComplete = onComplete;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Runs the completion given at construction; calling this twice runs it twice.
     */
    public void complete() {
        onComplete.run();
    }
}
