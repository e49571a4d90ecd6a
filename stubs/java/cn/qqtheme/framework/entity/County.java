// Stand-in for AndroidPicker's (cn.qqtheme.framework) County: the last level of an address.
package cn.qqtheme.framework.entity;

public class County extends Area implements LinkageThird {
    public County() {
    }

    public County(String areaId, String areaName) {
        super(areaId, areaName);
    }
}
