package com.syderio.director.view;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Declares five EditText and four ImageView getters, one per form field.
 */
public interface AlbumMadeSchoolSetView {
    ImageView getPicView();

    TextView getAreaView();

    ImageView getDelVideoView();

    ImageView getDelPicView();

    EditText getAddressEdit();

    EditText getNameEdit();

    EditText getContentEdit();

    EditText getPhoneEdit();

    EditText getSchoolNameEdit();

    ImageView getVideoView();
}
