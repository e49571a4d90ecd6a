// Stand-in for the Tencent X5 web SDK (com.tencent.tbs:tbssdk)
// com.tencent.smtt.export.external.interfaces.PermissionRequest: a page's request for resources
// (microphone, camera), answered through the system web view's request.
package com.tencent.smtt.export.external.interfaces;

public interface PermissionRequest {
    String[] getResources();

    void grant(String[] resources);
}
