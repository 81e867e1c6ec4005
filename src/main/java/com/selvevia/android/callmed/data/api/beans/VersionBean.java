/*
 * Holds version-check data: version text, description, download url, two int type codes and a
 * new-version flag; Serializable, so it works with Java object serialization.
 */
package com.selvevia.android.callmed.data.api.beans;

import java.io.Serializable;

public class VersionBean implements Serializable {

    /**
     * version : 9.9.9
     * description : 新版本：新增版本更新功能....
     * type : 1
     * updateType : 1
     * hasNewVersion : true
     */

    public String version;
    public String description;
    public String url;
    public int type;
    public int updateType;
    public boolean hasNewVersion;


}
