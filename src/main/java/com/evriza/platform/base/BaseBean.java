/*
 * Serializable base for beans; the fixed serialVersionUID keeps stream compatibility.
 */
package com.evriza.platform.base;

import java.io.Serializable;

/**
 * 所有Bean基类
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = -3487370318362864922L;
}
