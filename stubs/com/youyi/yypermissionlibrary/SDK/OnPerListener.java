package com.youyi.yypermissionlibrary.SDK;

/**
 * Stand-in for the permission SDK's answer.
 */
public interface OnPerListener {
    void result(boolean isOk, String err);
}
