/*
 * Bundles one MedicinalDishOrder with its list of MedicinalDishOrderDetail lines, so both travel
 * together as a single serializable object.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：订单实体（包含订单子项）
 */
public class MedicinalDishOrderInfo implements Serializable {

    private MedicinalDishOrder medicinalDishOrder;
    /**
     * The setter keeps the caller's list and the getter hands back that same list, so edits
     * through either side show up in both. The field is null until set.
     */
    private List<MedicinalDishOrderDetail> medicinalDishOrderDetail;


    public MedicinalDishOrder getMedicinalDishOrder() {
        return medicinalDishOrder;
    }

    public void setMedicinalDishOrder(MedicinalDishOrder medicinalDishOrder) {
        this.medicinalDishOrder = medicinalDishOrder;
    }

    public List<MedicinalDishOrderDetail> getMedicinalDishOrderDetail() {
        return medicinalDishOrderDetail;
    }

    public void setMedicinalDishOrderDetail(List<MedicinalDishOrderDetail> medicinalDishOrderDetail) {
        this.medicinalDishOrderDetail = medicinalDishOrderDetail;
    }
    
}
