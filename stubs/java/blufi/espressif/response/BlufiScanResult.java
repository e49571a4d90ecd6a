// Stand-in for Espressif's BluFi Wi-Fi scan entry (blufi.espressif.response.BlufiScanResult).
package blufi.espressif.response;

public class BlufiScanResult {
    private String ssid;
    private int rssi;

    @Override
    public String toString() {
        return "ssid: " + ssid + ", rssi: " + rssi;
    }
}
