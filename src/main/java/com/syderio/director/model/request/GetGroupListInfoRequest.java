/*
 * Wraps a list of group ids in one public field, set by the constructor.
 */
package com.syderio.director.model.request;

import java.util.List;

public class GetGroupListInfoRequest {
    public List<String> groupIds;

    public GetGroupListInfoRequest(List<String> groupIds ) {
        this.groupIds = groupIds;
    }
}
