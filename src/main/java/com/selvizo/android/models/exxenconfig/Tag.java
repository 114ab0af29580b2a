package com.selvizo.android.models.exxenconfig;

/**
 * A tag of a UES list parameter; no caller reads its fields.
 */
public class Tag {
}
