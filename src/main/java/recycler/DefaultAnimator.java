package recycler;

import java.util.ArrayList;

/** An item animator with its pending changes and the batches made from them. */
public class DefaultAnimator extends AnimatorBase {
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    /**
     * Each entry here is itself a list; after one move the tests expect movesList to be [[move]].
     */
    public final ArrayList movesList = new ArrayList();
    public final ArrayList changesList = new ArrayList();
    public final ArrayList additionsList = new ArrayList();
}
