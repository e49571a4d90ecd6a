// Stand-in for the NVR player's control bar (com.vanwei.app.avlibrary.VideoControlView): a plain
// view that keeps its listener and whether the danmaku controls show.
package com.vanwei.app.avlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoControlView extends FrameLayout {
    private ControlClick controlClick;
    private boolean showDanmuLayout;

    public VideoControlView(Context context) {
        super(context);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setControlClick(ControlClick controlClick) {
        this.controlClick = controlClick;
    }

    public void setShowDanmuLayout(boolean show) {
        showDanmuLayout = show;
    }

    public interface ControlClick {
        void screenOrientation();

        void switchDanmu(boolean isChecked);

        void sendDanmu();

        void showLast();

        void showNext();
    }
}
