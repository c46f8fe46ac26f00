/*
 * Stand-in for the Easemob chat SDK, which no package registry serves (see README.md).
 * The app uses no groups: loading them does nothing.
 */
package com.easemob.chat;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public void loadAllGroups() {
    }
}
