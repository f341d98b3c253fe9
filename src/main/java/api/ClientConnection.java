package api;

import common.BaseApiClient;

import java.util.ArrayDeque;

import status.ConnectionStatus;

/** An API client's connection, with the calls queued while the client was not connected. */
public final class ClientConnection {
    public final BaseApiClient client;
    public final ArrayDeque<Runnable> calls = new ArrayDeque<>();
    public ConnectionStatus lastStatus;

    public ClientConnection(BaseApiClient client) {
        this.client = client;
    }

    /** Runs the queued calls in order once the client is connected. */
    public void handle() {
        // The loop stops as soon as the client is no longer connected, and the rest of the queue
        // waits for the next handle().
        while (client.isConnected() && !calls.isEmpty()) {
            calls.poll().run();
        }
    }

    /**
     * Only the latest status is kept.
     */
    public void report(ConnectionStatus status) {
        lastStatus = status;
    }
}
