/*
 * Callback for day schedule clicks, reporting the selected menu as an int.
 */
package com.cydarix.pocketpat.interfaces;

public interface DayScheduleOperaterInterface {
    public void DayScheduleOnClick(int menu);
}
