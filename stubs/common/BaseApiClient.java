package common;

import android.util.Log;

/** Plain stand-in for the Play services API client, a sign-in service that is not rebuilt here. */
public class BaseApiClient {
    private boolean connected;

    public void connect() {
        // Connects at once, unlike GoogleApiClient.
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect(String reason) {
        Log.i("BaseApiClient", reason);
        connected = false;
    }
}
