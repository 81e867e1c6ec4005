package com.billy.cc.core.component;

/**
 * Stand-in for the CC library's component interface (see {@link CC}). onCall returns true when
 * the component will send its result later through {@link CC#sendCCResult}.
 */
public interface IComponent {
    String getName();

    boolean onCall(CC cc);
}
