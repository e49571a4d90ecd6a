// Stand-in for JPush's command message (cn.jpush.android.api.CmdMessage).
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {
    public int cmd;
    public Bundle extra;
}
