// Stand-in for Espressif's BluFi settings (blufi.espressif.params.BlufiConfigureParams): the
// Wi-Fi mode and station credentials sent to the device; Serializable so it can ride an Intent.
package blufi.espressif.params;

import java.io.Serializable;

public class BlufiConfigureParams implements Serializable {
    private int opMode;
    private byte[] staSSIDBytes;
    private String staPassword;

    public int getOpMode() {
        return opMode;
    }

    public void setOpMode(int opMode) {
        this.opMode = opMode;
    }

    public byte[] getStaSSIDBytes() {
        return staSSIDBytes;
    }

    public void setStaSSIDBytes(byte[] staSSIDBytes) {
        this.staSSIDBytes = staSSIDBytes;
    }

    public String getStaPassword() {
        return staPassword;
    }

    public void setStaPassword(String staPassword) {
        this.staPassword = staPassword;
    }
}
