package com.syderio.director.view;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Declares five EditText and four ImageView getters, each chosen solely by its numeric suffix.
 */
public interface AlbumMadeSchoolSetView {
    ImageView getImageView();

    TextView getTextView();

    ImageView getImageView2();

    ImageView getImageView3();

    EditText getEditText();

    EditText getEditText2();

    EditText getEditText3();

    EditText getEditText4();

    EditText getEditText5();

    ImageView getImageView4();
}
