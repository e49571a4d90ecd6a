/*
 * Carries a status code, a message and two counters, NewCommentCount and NewLikeCount, rather than
 * any list of items.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

public class GetParentAppMessagePageDataResponse implements Serializable {
    public int code;
    public String msg;
    public GetParentAppMessagePageData data;

    public class GetParentAppMessagePageData implements Serializable {
        public int NewCommentCount;
        public int NewLikeCount;
    }

}
