/*
 * One capture record: camera, person, integer direction, image path, record ID and catch time.
 */
package com.syderio.director.model.data;

import java.io.Serializable;

public class RecordBean implements Serializable {

    public String CameraName;
    public String PersonName;
    public int Direction;
    public String ImagePath;
    public String RecordId;
    public String CatchTime;
}
