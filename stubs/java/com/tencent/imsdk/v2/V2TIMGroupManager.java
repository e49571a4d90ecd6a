// Stand-in for Tencent IM SDK (imsdk-plus) com.tencent.imsdk.v2.V2TIMGroupManager: groups of the logged-in user,
// group profiles and owner transfer, from the in-memory server of V2TIMManager.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call locks the shared V2TIMManager, needs a logged-in user and works on its in-memory group
 * and member maps, with callbacks running later on the main thread. Info for an unknown id is a
 * placeholder holding only that id. Transfer makes the new owner a member first, whether or not
 * they already were one.
 */
public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        List<V2TIMGroupInfo> result = new ArrayList<>();
        synchronized (manager) {
            String user = manager.getLoginUser();
            if (user == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (V2TIMGroupInfo group : manager.groups.values()) {
                if (manager.isMember(group.groupID, user)) {
                    result.add(group);
                }
            }
        }
        V2TIMManager.succeed(callback, result);
    }

    /**
     * One result per id, in order; a group that does not exist gives result code 10010.
     */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        synchronized (manager) {
            if (manager.getLoginUser() == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (groupIDList == null || groupIDList.isEmpty()) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no group id given");
                return;
            }
            for (String groupID : groupIDList) {
                V2TIMGroupInfoResult result = new V2TIMGroupInfoResult();
                result.groupInfo = manager.groups.get(groupID);
                if (result.groupInfo == null) {
                    result.resultCode = V2TIMManager.ERR_GROUP_NOT_FOUND;
                    result.resultMessage = "group not found";
                    result.groupInfo = new V2TIMGroupInfo();
                    result.groupInfo.groupID = groupID;
                }
                results.add(result);
            }
        }
        V2TIMManager.succeed(callback, results);
    }

    /**
     * Only the owner may hand the group on; the new owner becomes a member.
     */
    public void transferGroupOwner(String groupID, String userID, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        synchronized (manager) {
            String user = manager.getLoginUser();
            if (user == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (TextUtils.isEmpty(groupID) || TextUtils.isEmpty(userID)) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "groupID or userID is empty");
                return;
            }
            V2TIMGroupInfo group = manager.groups.get(groupID);
            if (group == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (!user.equals(group.owner)) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NO_PERMISSION, "only the group owner can transfer the group");
                return;
            }
            manager.groupOf(groupID, userID);
            group.owner = userID;
        }
        V2TIMManager.succeed(callback);
    }
}
