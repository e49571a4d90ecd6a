/*
 * Adds no members; it carries exactly IntendChatLogBean's contents under its own type.
 */
package com.syderio.director.model.request;

import com.syderio.director.model.bean.IntendChatLogBean;

public class VisitIntendedRequest  extends IntendChatLogBean {
}
