package com.youyi.yyviewsdklibrary;

/**
 * Stand-in for the view SDK's list of signing keys.
 */
public enum SignEnum {
    yizhi
}
