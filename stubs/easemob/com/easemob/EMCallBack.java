/*
 * Stand-in for the Easemob chat SDK, which no package registry serves (see README.md).
 */
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
