/*
 * Adds one public, directly assignable Id string to the members inherited from BaseIntendReqeust.
 */
package com.syderio.director.model.request;

public class UpdataIntendedRequest extends  BaseIntendReqeust{

    public String Id;
}
