/*
 * Holds two filter modes, AND_WHEN_EXISTS and NOT; the trailing comma after NOT is legal Java.
 */
package com.selvizo.android.models.enums;

public enum FilterModes
{
    AND_WHEN_EXISTS,
    NOT,
}
