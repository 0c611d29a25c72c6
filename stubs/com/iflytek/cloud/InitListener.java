package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's init callback type: the app passes none, so it has no members here.
 */
public interface InitListener {
}
