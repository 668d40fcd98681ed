/*
 * Five choices for when an action runs relative to showing, closing or failing.
 */
package com.mivorio.dev3.app1625;

public enum ShowTiming {
    RUN_BEFORE_SHOWING,
    RUN_AFTER_SHOWING,
    RUN_ON_CLOSED,
    RUN_ON_CLOSED_OR_FAILED,
    HANDLED_BY_SUBCLASS;
}
