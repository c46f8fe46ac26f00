/*
 * Declares one string constant naming a custom C2D_MESSAGE permission.
 */
package com.zalvaria.cc;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.easemob.chatuidemo.permission.C2D_MESSAGE";
    }
}
