/*
 * Exposes a multi-part edit form: step images, button and content layouts numbered 1 to 3, text
 * fields and image lists that mostly have a Switch sharing their prefix, plus cover, logo and time
 * texts.
 */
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
 * TextView and four RecyclerView getters.
 */
public interface SchoolIntroducEditView {
    /**
     * getLineLeft and getLineRight return plain View, so only View methods are available without a
     * cast.
     */
    View getLineRight();

    RecyclerView getMienRecycler();

    EditText getPlanEdit();

    RecyclerView getEnvironmentRecycler();

    RecyclerView getQualificationRecycler();

    TextView getNoCoverText();

    EditText getMoneyEdit();

    /**
     * Each Switch shares a prefix with its content: Plan, Money, Object, Material and Other with
     * an EditText; Mien, Environment, Qualification and Honor with a RecyclerView; Time with
     * getTimeLayout and the two time texts.
     */
    Switch getTimeSwitch();

    EditText getAddressEdit();

    ImageView getStep3Image();

    Switch getMoneySwitch();

    /**
     * The Other prefix has the fullest set: a Switch, an EditText, an ImageView, this
     * RelativeLayout and the only ImageButton.
     */
    RelativeLayout getOtherImageLayout();

    ImageButton getOtherDelButton();

    View getLineLeft();

    LinearLayout getButton2Layout();

    Switch getHonorSwitch();

    Switch getPlanSwitch();

    LinearLayout getContent3Layout();

    ImageView getLogoImage();

    EditText getObjectEdit();

    ImageView getStep2Image();

    LinearLayout getButton1Layout();

    Switch getOtherSwitch();

    Switch getMienSwitch();

    LinearLayout getButton3Layout();

    Switch getObjectSwitch();

    EditText getMaterialEdit();

    /**
     * The Name, Address, Introduc and Telphone EditTexts have no Switch sharing their prefix.
     */
    EditText getNameEdit();

    TextView getTime2Text();

    LinearLayout getContent2Layout();

    ImageView getOtherImage();

    EditText getOtherEdit();

    RecyclerView getHonorRecycler();

    ImageView getStep1Image();

    Switch getEnvironmentSwitch();

    ImageView getCoverImage();

    TextView getMusicText();

    Switch getMaterialSwitch();

    TextView getTime1Text();

    EditText getIntroducEdit();

    TextView getNavigationText();

    Switch getQualificationSwitch();

    EditText getTelphoneEdit();

    LinearLayout getTimeLayout();

    LinearLayout getContent1Layout();
}
