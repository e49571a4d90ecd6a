package com.syderio.director.widget.googlephotos.listener;

/**
 * Names the section a row belongs to, such as its day.
 */
public interface SectionKeyProvider {
    String getSectionKey(int position);
}
