/*
 * Serializable result with an integer State, a message and a video path.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class AlbumVideoBean implements Serializable {
    public String Msg;
    public int State;
    public String VideoPath;
}
