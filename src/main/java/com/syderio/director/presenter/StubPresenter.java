/*
 * Presenter subclass with a protected constructor that passes a null activity.
 */
package com.syderio.director.presenter;

import com.syderio.director.ui.base.BasePresenter;

public class StubPresenter extends BasePresenter {

  protected StubPresenter() {
    super(null);
  }

}
