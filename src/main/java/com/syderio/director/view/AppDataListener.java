/*
 * Callback that receives image data as a single String through notifyAppImageData.
 */
package com.syderio.director.view;

public interface AppDataListener {
    void notifyAppImageData(String data);
}
