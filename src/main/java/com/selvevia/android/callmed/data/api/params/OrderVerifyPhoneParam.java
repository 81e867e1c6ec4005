/*
 * Wraps one string field, data; the sample above is an encoded value, and this class stores it as
 * given without processing it.
 */
package com.selvevia.android.callmed.data.api.params;

public class OrderVerifyPhoneParam {

    /**
     * data : NLmRCbwLWgR/
     eBaFk6LdvpzWN4UNwLehFTd6UdKsydEKN5l+Y+zi9QsWg4VTPEFcw04cmP0SQIbjQ6
     Rit31XAg7sRkvJXjrWGWJtxBwMap/C/J9dN3LcHmPKLHsMi4t2fJujfW3/dQuLD6t0AA
     6qlL3zn1KS+C0z5X+yoi5D50jiZe1fzPYTq1AgElQv5y25m0VbEchRixh5DeLjE2w0Z
     TMyRW5OszPqrZmyh50w=
     */

    public String data;
}
