package com.selvizo.android.models.exxencrmapis;

/**
 * A product of the user's; callers only pass the list on and check whether it is empty.
 */
public class Product {
}
