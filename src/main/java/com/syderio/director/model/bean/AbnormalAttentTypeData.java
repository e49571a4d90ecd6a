/*
 * Carries two string bounds, Star and End, and a list of integer type codes.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.List;

public class AbnormalAttentTypeData implements Serializable {
    public String End;
    public String Star;
    public List<Integer> Types;
}
