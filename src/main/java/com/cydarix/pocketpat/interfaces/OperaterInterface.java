/*
 * General click callback carrying the item position, the clicked View and an int menu code.
 */
package com.cydarix.pocketpat.interfaces;

import android.view.View;

public interface OperaterInterface
{
    public void OnClick(int position, View v, int menu);
}
