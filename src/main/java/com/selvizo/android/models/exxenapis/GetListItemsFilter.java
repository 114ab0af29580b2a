package com.selvizo.android.models.exxenapis;

/**
 * A filter of a list-items request; the same fields as a custom filter.
 */
public class GetListItemsFilter extends CustomFilter {
}
