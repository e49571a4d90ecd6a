// Stand-in for AndroidPicker's (cn.qqtheme.framework) LinkageFirst: a first-column item and its seconds.
package cn.qqtheme.framework.entity;

import java.util.List;

public interface LinkageFirst<Snd> extends LinkageItem {
    List<Snd> getSeconds();
}
