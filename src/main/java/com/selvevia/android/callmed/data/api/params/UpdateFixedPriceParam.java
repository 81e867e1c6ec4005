/*
 * Two fixed-price switches; per the note, a request sets only one of them.
 */
package com.selvevia.android.callmed.data.api.params;

public class UpdateFixedPriceParam {
    /**
     * isAppointFixedPrice：预约开关
     * isInstFixedPrice：即时开关
     * 二者只会传递一个 其中一个值
     */
    public boolean isAppointFixedPrice;
    public boolean isInstFixedPrice;
}
