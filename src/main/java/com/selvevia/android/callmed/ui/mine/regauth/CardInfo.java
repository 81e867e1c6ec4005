/*
 * Serializable holder of an int type and an identify flag, both set by the constructor.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import java.io.Serializable;

public class CardInfo implements Serializable {
    public boolean identify;
    public int type;

    public CardInfo(int type, boolean identify) {
        this.type = type;
        this.identify = identify;
    }
}
