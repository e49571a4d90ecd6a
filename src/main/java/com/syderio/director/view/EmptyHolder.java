/*
 * Declares no methods; implementing it adds only the type itself.
 */
package com.syderio.director.view;

public interface EmptyHolder {
}
