/*
 * Plain Serializable holder with public status, timestamp-string, face-cert flag and count/limit
 * fields, and no behavior.
 */
package com.selvevia.android.callmed.ui.mine.face;

import java.io.Serializable;

public class DriverFaceBean implements Serializable {

    public int status;
    public String createTime;
    public String passTime;
    public boolean faceCert;
    public int certNum;
    public int certLimit;
    public String certLimitUnit;

}
