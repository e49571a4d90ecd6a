/*
 * Exposes a grid of fields indexed 01 to 07: for each index a Day TextView, an Am EditText and a
 * Pm EditText, plus one ImageView and one content layout.
 */
package com.syderio.director.view;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Mostly input fields: fourteen EditText and seven TextView getters, plus one ImageView and one
 * RelativeLayout.
 */
public interface LessonPlanView {
    /**
     * Getters appear out of index order, so match fields by the number in each name, not by
     * position; getEdtPm06 pairs with getTvDay06, for example.
     */
    EditText getEdtPm06();

    TextView getTvDay01();

    TextView getTvDay02();

    EditText getEdtPm07();

    EditText getEdtPm05();

    TextView getTvDay03();

    EditText getEdtPm04();

    TextView getTvDay04();

    EditText getEdtPm03();

    EditText getEdtPm02();

    TextView getTvDay05();

    EditText getEdtPm01();

    TextView getTvDay06();

    TextView getTvDay07();

    EditText getEdtAm07();

    ImageView getPvImage();

    EditText getEdtAm06();

    EditText getEdtAm05();

    EditText getEdtAm04();

    RelativeLayout getRlContent();

    EditText getEdtAm03();

    EditText getEdtAm02();

    EditText getEdtAm01();
}
