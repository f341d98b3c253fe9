package refs;

/** Refers to a client connection. */
public final class ConnectionRef {
    /**
     * Kind 18 disconnects this connection's client as signed out.
     */
    public final api.ClientConnection connection;

    public ConnectionRef(api.ClientConnection connection) {
        this.connection = connection;
    }
}
