/*
 * Callback for address clicks, passing an int type chosen by the caller.
 */
package com.cydarix.pocketpat.interfaces;

public interface AddressOperaterInterface {
    public void AddressOnClick(int type);
}
