package api;

/** Reports sign-in outcomes to its connection. */
public final class SignInCoordinator {
    /**
     * TargetRunnable kind 19 reports its status to this connection.
     */
    public final ClientConnection callback;

    public SignInCoordinator(ClientConnection callback) {
        this.callback = callback;
    }
}
