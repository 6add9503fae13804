package com.obvelia.medical.obvelia.Helper;

import android.content.Context;

/** Tells whether the device has a connected network. */
public class NetworkConnection {
    private final Context context;

    public NetworkConnection(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        return Connectivity.isConnected(context);
    }
}
