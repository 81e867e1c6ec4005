/*
 * Message thread for one order: order, member and driver ids plus a list of short entries, each
 * with text m and integer sender code t.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

import java.util.List;

public class LeaveMessageBean extends BaseBean {


    /**
     * orderId : 46316
     * membershipId : 64589
     * driverId : 29305
     * list : [{"m":"司机亲切",
     *      "t":1},{"m":"webcmd11","t":0},{"m":"司机亲切","t":1},{"m":"webcmd22","t":0},{"m":"司机亲切","t":1},{"m":"webcmd33","t":0}]{"m":"司机亲切","t":1},{"m":"webcmd44","t":0}]
     */

    public int orderId;
    public int membershipId;
    public int driverId;
    public List<Message> list;

    public static class Message{
        /**
         * m : content
         * t : user  1 / driver 2/ off 0
         */

        public String m;
        /**
         * The sample above uses 1 and 0 for t. Nothing here rejects a value outside the codes
         * listed, so readers must handle unknown codes themselves.
         */
        public int t;
    }
}
