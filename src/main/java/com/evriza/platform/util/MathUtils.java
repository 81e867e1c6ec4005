package com.evriza.platform.util;

import java.util.UUID;

public class MathUtils {

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * A random identifier, new on every call.
     */
    public static String getUniqueId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
