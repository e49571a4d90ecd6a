package com.syderio.director.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Large form surface with nine EditText, ten Switch, seven LinearLayout, six ImageView, five
 * TextView and four RecyclerView getters. Every same-typed widget is picked by its numeric suffix
 * alone, so no number may shift.
 */
public interface SchoolIntroducEditView {
    /**
     * Returns a plain View, and getView2 is a second one also typed only as View.
     */
    View getView();

    RecyclerView getRecyclerView();

    EditText getEditText();

    RecyclerView getRecyclerView2();

    RecyclerView getRecyclerView3();

    TextView getTextView();

    EditText getEditText2();

    Switch getSwitch();

    EditText getEditText3();

    ImageView getImageView();

    Switch getSwitch2();

    RelativeLayout getRelativeLayout();

    ImageButton getImageButton();

    View getView2();

    LinearLayout getLinearLayout();

    Switch getSwitch3();

    Switch getSwitch4();

    LinearLayout getLinearLayout2();

    ImageView getImageView2();

    EditText getEditText4();

    ImageView getImageView3();

    LinearLayout getLinearLayout3();

    Switch getSwitch5();

    Switch getSwitch6();

    LinearLayout getLinearLayout4();

    Switch getSwitch7();

    EditText getEditText5();

    EditText getEditText6();

    TextView getTextView2();

    LinearLayout getLinearLayout5();

    ImageView getImageView4();

    EditText getEditText7();

    RecyclerView getRecyclerView4();

    ImageView getImageView5();

    Switch getSwitch8();

    ImageView getImageView6();

    TextView getTextView3();

    Switch getSwitch9();

    TextView getTextView4();

    EditText getEditText8();

    TextView getTextView5();

    Switch getSwitch10();

    EditText getEditText9();

    LinearLayout getLinearLayout6();

    LinearLayout getLinearLayout7();
}
