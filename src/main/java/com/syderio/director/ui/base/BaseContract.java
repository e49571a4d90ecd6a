/*
 * Empty generic class with a type parameter V and no members.
 */
package com.syderio.director.ui.base;

public class BaseContract<V>
{
}
