// Stand-in for AndroidPicker's (cn.qqtheme.framework) LinkageThird: a third-column item.
package cn.qqtheme.framework.entity;

public interface LinkageThird extends LinkageItem {
}
