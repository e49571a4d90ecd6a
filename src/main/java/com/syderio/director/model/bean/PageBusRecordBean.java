/*
 * Serializable capture record with a direction, image path, camera name, catch time, an int
 * Maxscore, a person id and name, and an int Type.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class PageBusRecordBean implements Serializable {
    public int Direction;
    public String ImagePath;
    public String CameraName;
    public String CatchTime;
    public int Maxscore;
    public String PersonId;
    public String PersonName;
    public int Type;
}
