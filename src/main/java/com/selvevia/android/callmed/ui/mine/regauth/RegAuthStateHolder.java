/*
 * Holds one process-wide RegAuthStateBean that RegAuthStateUtil updates field by field.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import com.selvevia.android.callmed.data.api.beans.RegAuthStateBean;

public class RegAuthStateHolder {
    public static final RegAuthStateBean state = new RegAuthStateBean();
}
