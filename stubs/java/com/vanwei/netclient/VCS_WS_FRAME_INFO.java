// Stand-in for the NVR client's frame header (com.vanwei.netclient.VCS_WS_FRAME_INFO).
package com.vanwei.netclient;

public class VCS_WS_FRAME_INFO {
}
