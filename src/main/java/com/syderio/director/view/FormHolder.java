/*
 * Collects the views of an input form: four EditText fields, four linear layouts, three text
 * views, four images, a RecyclerView and a CountDownTextView. Callers reach each one by its
 * getter; nothing here holds state or orders the calls.
 */
package com.syderio.director.view;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.widget.CountDownTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public interface FormHolder {
    RoundedImageView getAvatarImage();

    LinearLayout getSecondLayout();

    LinearLayout getThirdLayout();

    RecyclerView getRecyclerView();

    LinearLayout getFourthLayout();

    EditText getSecondInput();

    TextView getFirstLabel();

    AppCompatImageView getBadgeIcon();

    ImageView getIconView();

    LinearLayout getFirstLayout();

    /**
     * Same CountDownTextView type that InputCountdownHolder and DualInputHolder expose.
     */
    CountDownTextView getCountDownView();

    TextView getNoteText();

    EditText getThirdInput();

    TextView getSubtitleText();

    AppCompatImageView getStatusIcon();

    EditText getFourthInput();

    EditText getFirstInput();
}
