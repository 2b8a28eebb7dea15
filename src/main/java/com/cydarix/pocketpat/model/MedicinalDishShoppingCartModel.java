/*
 * Wraps one cart entry with a checked flag used to select it in the cart. The flag starts false
 * and is independent of the wrapped info, which stays null until it is set.
 */
package com.cydarix.pocketpat.model;

import com.cydarix.pocketdoc.model.MedicinalDishShoppingCartInfo;

public class MedicinalDishShoppingCartModel
{

	private MedicinalDishShoppingCartInfo mMedicinalDishShoppingCartInfo;

	public MedicinalDishShoppingCartInfo getmMedicinalDishShoppingCartInfo()
	{
		return mMedicinalDishShoppingCartInfo;
	}

	public void setmMedicinalDishShoppingCartInfo(MedicinalDishShoppingCartInfo mMedicinalDishShoppingCartInfo)
	{
		this.mMedicinalDishShoppingCartInfo = mMedicinalDishShoppingCartInfo;
	}
	
	/**
	 * Changed only through setChecked and not linked to any state in the wrapped cart info.
	 */
	private boolean isChecked;

	public boolean isChecked()
	{
		return isChecked;
	}

	public void setChecked(boolean isChecked)
	{
		this.isChecked = isChecked;
	}
	

	
}
