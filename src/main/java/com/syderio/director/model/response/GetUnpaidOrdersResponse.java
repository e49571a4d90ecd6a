/*
 * Carries a status code, a message and a list of GetUnpaidOrdersData items from the model bean
 * package.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.GetUnpaidOrdersData;

import java.io.Serializable;
import java.util.List;

public class GetUnpaidOrdersResponse implements Serializable {

    public int code;
    public String msg;
    public List<GetUnpaidOrdersData> data;

}
