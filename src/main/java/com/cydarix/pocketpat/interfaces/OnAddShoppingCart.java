/*
 * Callback fired when an item is added to the shopping cart, given its list position.
 */
package com.cydarix.pocketpat.interfaces;

public interface OnAddShoppingCart {
    public void onAddShoppingCart(int position);
}
