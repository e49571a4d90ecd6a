/*
 * Returns a StandardVideoController. A class implementing both this and VideoControllerViews
 * fulfils both with one getVideoController method.
 */
package com.syderio.director.view;

import com.dueeeke.videocontroller.StandardVideoController;

public interface VideoControllerAccess {

    StandardVideoController getVideoController();
}
