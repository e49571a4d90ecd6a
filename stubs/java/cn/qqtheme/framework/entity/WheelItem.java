// Stand-in for AndroidPicker's (cn.qqtheme.framework) WheelItem: an item a wheel shows by its name.
package cn.qqtheme.framework.entity;

import java.io.Serializable;

public interface WheelItem extends Serializable {
    String getName();
}
