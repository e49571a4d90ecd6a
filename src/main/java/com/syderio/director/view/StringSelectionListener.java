/*
 * Reports one chosen String to its listener. With a single abstract method, it can be implemented
 * by a lambda or method reference.
 */
package com.syderio.director.view;

public interface StringSelectionListener {

    void onTextSelected(String value);
}
