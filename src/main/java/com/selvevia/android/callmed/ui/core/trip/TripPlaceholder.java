/*
 * Declares an empty public class with no fields or methods.
 */
package com.selvevia.android.callmed.ui.core.trip;

public class TripPlaceholder {

}
