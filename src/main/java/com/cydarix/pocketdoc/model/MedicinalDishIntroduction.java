/*
 * Describes one medicinal dish offered for sale. It holds the ID and name, main ingredients,
 * effect, suitable people, a StorageMode, shelf life, a QuantityUnit, a specification, production
 * place, a picture ID and a unit price. Shelf life, specification and the descriptive fields are
 * free-form Strings, and nothing here parses or checks them. MedicinalDishIntroductionInfo wraps
 * one instance together with a purchase count.
 */
package com.cydarix.pocketdoc.model;

import com.cydarix.pocketdoc.enums.QuantityUnit;
import com.cydarix.pocketdoc.enums.StorageMode;

import java.io.Serializable;

/**
 * 食疗菜方介绍
 *
 */
public class MedicinalDishIntroduction implements Serializable {
    /** 食疗菜方ID */
    private Long medicinalDishID;
    /** 食疗菜方名称 */
    private String medicinalDishName;
    /** 主要配料 */
    private String mainIngredient;
    /** 功效 */
    private String effect;
    /** 适用人群 */
    private String applicablePeople;
    /** 保存方式 */
    private StorageMode storageMode;
    /** 保质期 */
    private String shelfLife;
    /** 数量单位 */
    private QuantityUnit quantityUnit;
    /** 规格 */
    private String weight;
    /** 产地 */
    private String productionPlace;
    /** 菜方图片 */
    private Long pictureID;
    /** 单价 */
    private Double unitPrice;
    public Long getMedicinalDishID() {
        return medicinalDishID;
    }

    public void setMedicinalDishID(Long medicinalDishID) {
        this.medicinalDishID = medicinalDishID;
    }

    public String getMedicinalDishName() {
        return medicinalDishName;
    }

    public void setMedicinalDishName(String medicinalDishName) {
        this.medicinalDishName = medicinalDishName;
    }

    public String getMainIngredient() {
        return mainIngredient;
    }

    public void setMainIngredient(String mainIngredient) {
        this.mainIngredient = mainIngredient;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getApplicablePeople() {
        return applicablePeople;
    }

    public void setApplicablePeople(String applicablePeople) {
        this.applicablePeople = applicablePeople;
    }

    public StorageMode getStorageMode() {
        return storageMode;
    }

    public void setStorageMode(StorageMode storageMode) {
        this.storageMode = storageMode;
    }

    /**
     * Shelf life is text, not a duration, so comparing it or computing an expiry needs parsing
     * elsewhere.
     */
    public String getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(String shelfLife) {
        this.shelfLife = shelfLife;
    }

    public QuantityUnit getQuantityUnit() {
        return quantityUnit;
    }

    public void setQuantityUnit(QuantityUnit quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    /**
     * The weight field is a String holding the specification text, so any unit is part of the
     * value and it is not numeric.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getProductionPlace() {
        return productionPlace;
    }

    public void setProductionPlace(String productionPlace) {
        this.productionPlace = productionPlace;
    }

    /**
     * The dish picture is held only as an ID, which is null when no picture is set.
     */
    public Long getPictureID() {
        return pictureID;
    }

    public void setPictureID(Long pictureID) {
        this.pictureID = pictureID;
    }

    /**
     * Returns the unit price as a Double, or null when unset. This class holds no quantity, so a
     * total for several units must be computed by the caller.
     */
    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }
}
