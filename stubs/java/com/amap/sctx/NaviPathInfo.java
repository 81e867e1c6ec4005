package com.amap.sctx;

/**
 * Stand-in for a planned path offered by AMap's route sharing (SCTX), an SDK that no registry
 * serves. The stand-in plans no paths, so none is ever offered.
 */
public class NaviPathInfo {
}
