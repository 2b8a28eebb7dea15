/*
 * Callback that receives a payment result packed in a SerializableMap.
 */
package com.cydarix.pocketpat.interfaces;

import com.cydarix.pocketpat.model.SerializableMap;

/**
 * 支付返回值Interface
 */
public interface PayResultInterface {

    void returnPayResult(SerializableMap result);

}
