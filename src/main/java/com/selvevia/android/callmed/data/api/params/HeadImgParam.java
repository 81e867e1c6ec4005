/*
 * Carries one icon string, an image URL in the sample, for a head image update.
 */
package com.selvevia.android.callmed.data.api.params;

import com.evriza.platform.base.BaseBean;

public class HeadImgParam extends BaseBean {

    /**
     * icon : http://img5.duitang.com/uploads/item/201308/20/20130820185420_eE5Ym.jpeg
     */

    public String icon;
}
