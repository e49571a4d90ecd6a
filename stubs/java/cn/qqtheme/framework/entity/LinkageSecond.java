// Stand-in for AndroidPicker's (cn.qqtheme.framework) LinkageSecond: a second-column item and its thirds.
package cn.qqtheme.framework.entity;

import java.util.List;

public interface LinkageSecond<Trd> extends LinkageItem {
    List<Trd> getThirds();
}
