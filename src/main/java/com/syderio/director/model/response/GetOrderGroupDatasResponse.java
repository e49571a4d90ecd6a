/*
 * Returns a page of order groups with Total and PageIndex; each entry has a name, paid and unpaid
 * counts, and three date strings.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class GetOrderGroupDatasResponse  implements Serializable {

    public int code;
    public String msg;
    public GetOrderGroupDatas data;


    public class  GetOrderGroupDatas{

        public int Total;
        public int PageIndex;
        public List<ListObjBean> ListObj;

    }

    public  class ListObjBean{

        public String Name;
        public int PaidCount;
        public int UnpaidCount;
        /**
         * The dates stay as strings, so sorting them or checking ranges needs parsing first.
         */
        public String CreatedTime;
        public String BeginDate;
        public String EndDate;

    }

}
