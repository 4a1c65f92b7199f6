/*
 * Separates a concrete category (ITEM) from a grouping category (MENU).
 */
package com.cyrirex.product.domain.enums;

public enum JhsCategoryType {

    /**
     * 具体品类
     */
    ITEM,
    
    /**
     * 分组品类
     */
    MENU,
}
