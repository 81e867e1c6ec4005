package com.billy.cc.core.component;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the CC library's component registry, which the real library fills at build time:
 * it names the app's components and creates each once, on the first call.
 */
final class ComponentManager {
    private static final String[] COMPONENT_CLASSES = {
            "com.login.ComponentLogin",
            "com.account.ComponentAccount",
            "com.garralia.ComponentCert",
            "com.selvevia.android.callmed.component.ComponentApp",
    };
    private static Map<String, IComponent> components;

    private ComponentManager() {
    }

    static synchronized IComponent getComponent(String name) {
        if (components == null) {
            Map<String, IComponent> found = new HashMap<>();
            for (String className : COMPONENT_CLASSES) {
                try {
                    IComponent component = (IComponent) Class.forName(className).getDeclaredConstructor().newInstance();
                    found.put(component.getName(), component);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot register component " + className, e);
                }
            }
            components = found;
        }
        return components.get(name);
    }

    /** The running application, as Android's ActivityThread knows it. */
    static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
