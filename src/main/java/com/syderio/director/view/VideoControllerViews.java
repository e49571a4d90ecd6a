/*
 * Exposes top and bottom control Views, a StandardVideoController and, through getPlayerHelper, a
 * CommentPopupPresenter. Its getVideoController has the same signature as the one in
 * VideoControllerAccess.
 */
package com.syderio.director.view;

import android.view.View;

import com.syderio.director.util.CommentPopupPresenter;
import com.dueeeke.videocontroller.StandardVideoController;

public interface VideoControllerViews {

    View getTopControls();

    StandardVideoController getVideoController();

    View getBottomControls();

    CommentPopupPresenter getPlayerHelper();
}
