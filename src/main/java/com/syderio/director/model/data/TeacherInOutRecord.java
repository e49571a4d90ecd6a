/*
 * Serializable holder for one capture record: a time, a camera, a person, an image path and two
 * int codes, all kept as public fields.
 */
package com.syderio.director.model.data;

import java.io.Serializable;

public class TeacherInOutRecord  implements Serializable{

    public String CatchTime;
    public String CameraName;
    public String PersonName;
    public String ImagePath;
    public int Type;
    public int Direction;
}
