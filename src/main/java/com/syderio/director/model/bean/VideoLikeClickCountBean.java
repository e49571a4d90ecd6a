/*
 * A date and a count string, with a set of IDs that cannot hold duplicates.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.HashSet;

public class VideoLikeClickCountBean implements Serializable{
    public String date;
    public String count;
    public HashSet<String> ids;
}
