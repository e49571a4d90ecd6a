// Stand-in for Espressif's BluFi status reply (blufi.espressif.response.BlufiStatusResponse): the
// station the device is connected to.
package blufi.espressif.response;

public class BlufiStatusResponse {
    private String staSSID;
    private String staBSSID;

    public String getStaSSID() {
        return staSSID;
    }

    public String getStaBSSID() {
        return staBSSID;
    }

    public String generateValidInfo() {
        return "Station SSID: " + staSSID + "\nStation BSSID: " + staBSSID;
    }
}
