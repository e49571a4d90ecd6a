/*
 * Records one capture of a person by a camera: image path, capture time, camera name and the
 * person's id and name.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class GetPagePersonRecordBean implements Serializable {
    public String ImagePath;
    public String CatchTime;
    public String CameraName;
    public String PersonId;
    public String PersonName;

}
