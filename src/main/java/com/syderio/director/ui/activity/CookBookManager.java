package com.syderio.director.ui.activity;

/**
 * Counts the screens that have attached to the cook book data: a screen attaches when its views are
 * set up and detaches when it is destroyed.
 */
final class CookBookManager {
    private static int attached;

    private CookBookManager() {
    }

    static void attach() {
        attached++;
    }

    static void detach() {
        if (attached > 0) {
            attached--;
        }
    }
}
