/*
 * Callback for medicinal dish order actions, passing the chosen MedicinalDishOperateMenu to the
 * listener.
 */
package com.cydarix.pocketpat.interfaces;

import com.cydarix.pocketpat.medicinaldish.other.MedicinalDishOperateMenu;

public interface MedicinalDishOrderOperaterInterface {
    public void MedicinalDishOrderOnClick(MedicinalDishOperateMenu menu);
}
