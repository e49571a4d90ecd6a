package com.syderio.datescrollerlibrary.data;

/**
 * Which parts of a date the scrollers offer.
 */
public enum DateScrollerType {
    YEAR_MONTH_DAY
}
