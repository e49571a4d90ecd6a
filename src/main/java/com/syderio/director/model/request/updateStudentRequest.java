/*
 * Carries the fourteen values of a student update as one Serializable object. The constructor sets
 * every field at once in a fixed argument order. Each field has a plain getter and setter that do
 * no checks, so callers see exactly what was last stored.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

/**
 * @Packagename：com.syderio.director.model.request.updateStudentRequest
 */
public class updateStudentRequest implements Serializable {

    /**
     * All String fields, BIRTHDAY included, are stored as given with no parsing or format check,
     * so null or empty values pass through unchanged.
     */
    private String Student_ID;
    /**
     * SEX is the only primitive field: it cannot hold null, so the constructor always needs a
     * number, and it reads 0 until something is assigned.
     */
    private int SEX;
    private String CLASS_ID;
    private String IMG;
    private String STUDENTNAME;
    private String BIRTHDAY;
    private String FATHER;
    private String MOTHER;
    private String GUARDIAN;
    private String FATHERPHONE;
    private String MOTHERPHONE;
    private String GUARDIANPHONE;
    private String CODE;
    private String ADDRESS;

    /**
     * Thirteen String arguments sit side by side, so swapping two of them, for example FATHERPHONE
     * and MOTHERPHONE, still compiles and silently stores each value in the other's field. Only
     * student_ID, sex and birthday have parameter names that differ from the fields they fill.
     */
    public updateStudentRequest(String student_ID, int sex, String CLASS_ID, String IMG, String STUDENTNAME, String birthday, String FATHER, String MOTHER, String GUARDIAN, String FATHERPHONE, String MOTHERPHONE, String GUARDIANPHONE, String CODE, String ADDRESS) {
        this.Student_ID = student_ID;
        this.SEX = sex;
        this.CLASS_ID = CLASS_ID;
        this.IMG = IMG;
        this.STUDENTNAME = STUDENTNAME;
        this.BIRTHDAY = birthday;
        this.FATHER = FATHER;
        this.MOTHER = MOTHER;
        this.GUARDIAN = GUARDIAN;
        this.FATHERPHONE = FATHERPHONE;
        this.MOTHERPHONE = MOTHERPHONE;
        this.GUARDIANPHONE = GUARDIANPHONE;
        this.CODE = CODE;
        this.ADDRESS = ADDRESS;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getBIRTHDAY() {
        return BIRTHDAY;
    }

    public void setBIRTHDAY(String BIRTHDAY) {
        this.BIRTHDAY = BIRTHDAY;
    }

    public String getCLASS_ID() {
        return CLASS_ID;
    }

    public void setCLASS_ID(String CLASS_ID) {
        this.CLASS_ID = CLASS_ID;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getFATHER() {
        return FATHER;
    }

    public void setFATHER(String FATHER) {
        this.FATHER = FATHER;
    }

    public String getFATHERPHONE() {
        return FATHERPHONE;
    }

    public void setFATHERPHONE(String FATHERPHONE) {
        this.FATHERPHONE = FATHERPHONE;
    }

    public String getGUARDIAN() {
        return GUARDIAN;
    }

    public void setGUARDIAN(String GUARDIAN) {
        this.GUARDIAN = GUARDIAN;
    }

    public String getGUARDIANPHONE() {
        return GUARDIANPHONE;
    }

    public void setGUARDIANPHONE(String GUARDIANPHONE) {
        this.GUARDIANPHONE = GUARDIANPHONE;
    }

    public String getIMG() {
        return IMG;
    }

    public void setIMG(String IMG) {
        this.IMG = IMG;
    }

    public String getMOTHER() {
        return MOTHER;
    }

    public void setMOTHER(String MOTHER) {
        this.MOTHER = MOTHER;
    }

    public String getMOTHERPHONE() {
        return MOTHERPHONE;
    }

    public void setMOTHERPHONE(String MOTHERPHONE) {
        this.MOTHERPHONE = MOTHERPHONE;
    }

    public int getSEX() {
        return SEX;
    }

    public void setSEX(int SEX) {
        this.SEX = SEX;
    }

    public String getSTUDENTNAME() {
        return STUDENTNAME;
    }

    public void setSTUDENTNAME(String STUDENTNAME) {
        this.STUDENTNAME = STUDENTNAME;
    }

    public String getStudent_ID() {
        return Student_ID;
    }

    public void setStudent_ID(String student_ID) {
        this.Student_ID = student_ID;
    }
}
