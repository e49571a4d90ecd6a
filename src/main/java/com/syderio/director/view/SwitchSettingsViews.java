/*
 * Returns four SwitchButton toggles: auto-play, notify, Wi-Fi and dark mode.
 */
package com.syderio.director.view;

import com.suke.widget.SwitchButton;

public interface SwitchSettingsViews {

    SwitchButton getAutoPlaySwitch();

    SwitchButton getNotifySwitch();

    SwitchButton getWifiSwitch();

    SwitchButton getDarkModeSwitch();
}
