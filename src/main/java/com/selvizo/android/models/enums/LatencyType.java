/*
 * Lists five latency event kinds in lowercase, so name() yields text such as "startup" directly.
 */
package com.selvizo.android.models.enums;

public enum LatencyType {
    startup,
    error,
    buffer,
    seek,
    abort
}
