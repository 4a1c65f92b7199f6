/*
 * Carries one product record taken from a platform: ids, a title and URLs, prices, seller nick and
 * credit, sales count, status flags, timestamps and a rating. Access is through plain getters and
 * setters. equals and hashCode depend only on platformProductUrl. Two instances with the same URL
 * therefore count as one product in sets and map keys even when every other field differs, and two
 * instances whose URLs are both null are equal. Since the URL has a setter, set it before an
 * instance goes into a HashSet or becomes a HashMap key; changing it afterwards leaves the entry
 * filed under the old hash.
 */
package com.cyrirex.product.domain.platform;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable with an explicit serialVersionUID, so the stream identifier stays fixed while
 * fields change.
 */
public class PlatformProductInfo implements Serializable {

    private static final long serialVersionUID = -1594733787365108157L;
    private Long id;
    private String itemId;
    /**
     * Status flags are Boolean wrappers. Unset means null, not false, so unboxing one without a
     * null check throws NullPointerException.
     */
    private Boolean isComplete;
    private Boolean isOnsale;
    private Boolean resolveStatus;
    private String platform;
    private String mainImageUrl;
    private String platformTitle;
    private String platformProductUrl;
    private String platformDirectTaobaoUrl;
    /**
     * The prices and discount are Integer wrappers and stay null until they are set.
     */
    private Integer platformOriginalPrice;
    private Integer platformActualPrice;
    private Integer platformDiscount;
    private String taobaoSellerNick;
    private String taobaoCredit;
    private Integer salesCount;
    private String type;
    private String category;
    private Boolean isAlterprice;
    private Date createTime;// 商品的创建时间
    private Date updateTime;// 更新时间
    // 评论星级
    private Float rate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Boolean getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(Boolean isComplete) {
        this.isComplete = isComplete;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public String getPlatformTitle() {
        return platformTitle;
    }

    public void setPlatformTitle(String platformTitle) {
        this.platformTitle = platformTitle;
    }

    public String getPlatformProductUrl() {
        return platformProductUrl;
    }

    public void setPlatformProductUrl(String platformProductUrl) {
        this.platformProductUrl = platformProductUrl;
    }

    public Integer getPlatformOriginalPrice() {
        return platformOriginalPrice;
    }

    public void setPlatformOriginalPrice(Integer platformOriginalPrice) {
        this.platformOriginalPrice = platformOriginalPrice;
    }

    public Integer getPlatformActualPrice() {
        return platformActualPrice;
    }

    public void setPlatformActualPrice(Integer platformActualPrice) {
        this.platformActualPrice = platformActualPrice;
    }

    public Integer getPlatformDiscount() {
        return platformDiscount;
    }

    public void setPlatformDiscount(Integer platformDiscount) {
        this.platformDiscount = platformDiscount;
    }

    public String getTaobaoSellerNick() {
        return taobaoSellerNick;
    }

    public void setTaobaoSellerNick(String taobaoSellerNick) {
        this.taobaoSellerNick = taobaoSellerNick;
    }

    public String getTaobaoCredit() {
        return taobaoCredit;
    }

    public void setTaobaoCredit(String taobaoCredit) {
        this.taobaoCredit = taobaoCredit;
    }

    public Integer getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(Integer salesCount) {
        this.salesCount = salesCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Boolean getResolveStatus() {
        return resolveStatus;
    }

    public void setResolveStatus(Boolean resolveStatus) {
        this.resolveStatus = resolveStatus;
    }

    public Boolean getIsOnsale() {
        return isOnsale;
    }

    public void setIsOnsale(Boolean isOnsale) {
        this.isOnsale = isOnsale;
    }

    @Override
    public int hashCode() {
        // Combines only the URL's hash. A null URL gives 31 * 1 + 0 = 31. Otherwise the result is
        // 31 + platformProductUrl.hashCode(), wrapping on int overflow. This matches equals, which
        // compares the same single field.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((platformProductUrl == null) ? 0 : platformProductUrl.hashCode());
        return result;
    }

    public String getPlatformDirectTaobaoUrl() {
        return platformDirectTaobaoUrl;
    }

    public void setPlatformDirectTaobaoUrl(String platformDirectTaobaoUrl) {
        this.platformDirectTaobaoUrl = platformDirectTaobaoUrl;
    }

    public Boolean getIsAlterprice() {
        return isAlterprice;
    }

    public void setIsAlterprice(Boolean isAlterprice) {
        this.isAlterprice = isAlterprice;
    }

    public Float getRate() {
        return rate;
    }

    public void setRate(Float rate) {
        this.rate = rate;
    }

    @Override
    public boolean equals(Object obj) {
        // The getClass comparison means an instance of a subclass is never equal to a plain
        // PlatformProductInfo, even with the same URL. After that check only the URLs are
        // compared, and null equals null.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PlatformProductInfo other = (PlatformProductInfo) obj;
        if (platformProductUrl == null) {
            if (other.platformProductUrl != null)
                return false;
        } else if (!platformProductUrl.equals(other.platformProductUrl))
            return false;
        return true;
    }

}
