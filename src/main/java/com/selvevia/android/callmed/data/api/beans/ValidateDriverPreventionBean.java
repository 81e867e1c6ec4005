/*
 * Declares an empty class with no fields, so instances carry no values.
 */
package com.selvevia.android.callmed.data.api.beans;

public class ValidateDriverPreventionBean {
}
