package androidx.fragment.app;

public final class w_2 {
    public static void d() {
        throw new IllegalStateException("Unexpected pending item");
    }
}
