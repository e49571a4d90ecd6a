// Stand-in for the NVR streaming client (com.vanwei.netclient.WW_MTS_ClientSDK). There is no NVR
// and no native client here; Init only marks the client as set up.
package com.vanwei.netclient;

public class WW_MTS_ClientSDK {
    private static boolean initialized;

    public static void Init() {
        initialized = true;
    }
}
