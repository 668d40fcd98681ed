package com.mivorio.dev3.app1625;

/**
 * Single callback; execute takes no arguments and returns nothing.
 */
public interface ActionCallback {

    public void execute();

}
