/*
 * Holds no state; only the implicit no-argument constructor exists.
 */
package com.selvevia.android.callmed.data.holders;

public class OpenCityListHolder {
}
