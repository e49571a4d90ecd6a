/*
 * Carries a status code, a message and a page of Person items with a Total count; the page has no
 * PageIndex.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.Person;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPagePersonResponse implements Serializable {
    public int code;
    public String msg;
    public PersonData data;

    public class PersonData implements Serializable {
        public int Total;
        public ArrayList<Person> ListObj;
    }
}
