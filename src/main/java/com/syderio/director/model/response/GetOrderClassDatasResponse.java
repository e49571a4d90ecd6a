/*
 * Lists per-class payment counts, each entry with a class id, a class name, a PaidCount and an
 * UnpaidCount.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class GetOrderClassDatasResponse  implements Serializable {

    public int code;
    public String msg;
    public List<GetOrderClassData> data;

    public  class GetOrderClassData{

        public String ClassId;
        public String ClassName;
        public int PaidCount;
        public int UnpaidCount;
    }
}
