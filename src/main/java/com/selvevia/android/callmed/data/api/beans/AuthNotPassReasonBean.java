/*
 * Serializable holder for a list of description strings, kept in the order received.
 */
package com.selvevia.android.callmed.data.api.beans;

import java.io.Serializable;
import java.util.List;

public class AuthNotPassReasonBean implements Serializable{

    public List<String> descriptions;
}
