package io.flutter;

import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Flutter engine's background Dart isolate, which can't run here: it keeps each
 * delivered (callback handle, message), in order.
 */
public final class DartIsolate {
    public final List<Pair<Long, Bundle>> received = new ArrayList<>();

    public synchronized void deliver(long callbackHandle, Bundle message) {
        received.add(new Pair<>(callbackHandle, message));
    }
}
