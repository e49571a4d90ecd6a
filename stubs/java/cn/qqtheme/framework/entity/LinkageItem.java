// Stand-in for AndroidPicker's (cn.qqtheme.framework) LinkageItem: a wheel item with an id.
package cn.qqtheme.framework.entity;

public interface LinkageItem extends WheelItem {
    Object getId();
}
