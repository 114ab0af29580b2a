package com.selvizo.android.models.dnp;

import java.io.Serializable;

/**
 * What a downloaded container keeps of its container; no caller reads its fields.
 */
public class ContainerInfo implements Serializable {
}
