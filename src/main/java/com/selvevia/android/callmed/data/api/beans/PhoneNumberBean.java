/*
 * Pairs a placeholder phone number with the original one, both as strings.
 */
package com.selvevia.android.callmed.data.api.beans;

import java.io.Serializable;

public class PhoneNumberBean implements Serializable {
    public String phoneNoX;//占位手机号
    public String phoneNo;//原手机号
}
