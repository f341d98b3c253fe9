package recycler;

/** The item animators' base type. */
public abstract class AnimatorBase {
}
