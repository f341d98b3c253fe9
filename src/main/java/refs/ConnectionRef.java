package refs;

/** Refers to an api.ClientConnection. */
public final class ConnectionRef {
    public final Object connection;

    public ConnectionRef(Object connection) {
        this.connection = connection;
    }
}
