/*
 * Serializable list entry holding an id, a file path, a name and a hot flag as public fields.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class MusicListBean implements Serializable {
    public String ID;
    public String FilePath;
    public String Name;
    public boolean IsHot;
}
