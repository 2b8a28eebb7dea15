/*
 * Wraps a MedicinalDishIntroduction together with an Integer purchase count as one serializable
 * object.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 食疗菜详情信息
 *
 */
public class MedicinalDishIntroductionInfo implements Serializable {
    /** 购买次数 */
    private Integer purchaseTrips;
    /** 食疗菜方介绍*/
    private MedicinalDishIntroduction medicinalDishIntroduction;

    public MedicinalDishIntroduction getMedicinalDishIntroduction() {
        return medicinalDishIntroduction;
    }

    public void setMedicinalDishIntroduction(MedicinalDishIntroduction medicinalDishIntroduction) {
        this.medicinalDishIntroduction = medicinalDishIntroduction;
    }

    /**
     * Returns the purchase count as set; it is not derived from orders here. It is null when
     * unset, so unboxing it to an int then throws a NullPointerException.
     */
    public Integer getPurchaseTrips() {
        return purchaseTrips;
    }

    public void setPurchaseTrips(Integer purchaseTrips) {
        this.purchaseTrips = purchaseTrips;
    }
}
