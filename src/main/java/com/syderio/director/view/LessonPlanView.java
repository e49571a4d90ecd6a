package com.syderio.director.view;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Mostly input fields: fourteen EditText and seven TextView getters, plus one ImageView and one
 * RelativeLayout. Each field's identity rests on its numeric suffix alone.
 */
public interface LessonPlanView {
    EditText getEditText();

    TextView getTextView();

    TextView getTextView2();

    EditText getEditText2();

    EditText getEditText3();

    TextView getTextView3();

    EditText getEditText4();

    TextView getTextView4();

    EditText getEditText5();

    EditText getEditText6();

    TextView getTextView5();

    EditText getEditText7();

    TextView getTextView6();

    TextView getTextView7();

    EditText getEditText8();

    ImageView getImageView();

    EditText getEditText9();

    EditText getEditText10();

    EditText getEditText11();

    RelativeLayout getRelativeLayout();

    EditText getEditText12();

    EditText getEditText13();

    EditText getEditText14();
}
