package com.syderio.director.widget.danmakulib.danmaku;

/**
 * One danmu: its text, text size in px, how it moves and its colour ("#aarrggbb").
 */
public class DanmakuItem {

    public enum DanmakuType {
        // Runs across the screen from right to left.
        scroll
    }

    final String text;
    final int textSize;
    final DanmakuType type;
    final String color;

    public DanmakuItem(String text, int textSize, DanmakuType type, String color) {
        this.text = text;
        this.textSize = textSize;
        this.type = type;
        this.color = color;
    }
}
