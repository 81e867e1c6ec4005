/*
 * Carries one configuration key string, such as the sample key shown below.
 */
package com.selvevia.android.callmed.data.api.params;

public class GetByConfKeyParam {

    /**
     * confKey : durationOrdersCancelDuration
     */

    public String confKey;
}
