/*
 * Callback for care-service clicks, reporting the chosen menu as an int.
 */
package com.cydarix.pocketpat.interfaces;

public interface CareOperaterInterface {
    public void CareOnClick(int menu);
}
