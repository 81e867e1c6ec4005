/*
 * Holds the result of an upload: the stored server path and a file name, which in the sample
 * differs from the name inside the path.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

public class MediaUploadBean extends BaseBean {

    /**
     * path : uploads/images/android/2016/10/e6c9ddcc-b77a-4753-8a17-e0e9cef23876-1476367168217.png
     * fileName : IMG_20160924_085339.jpg
     */

    public String path;
    public String fileName;
}
