/*
 * Holds one seller's profile as a serializable bean: identifiers, names, type, scores, service
 * flags and timestamps. Almost every getter and setter passes its field straight through. The
 * exception is getShopName, which copies sellerName into shopName when no shop name has been set,
 * so the first read can change the object's state. Comment support comes from CommentBase:
 * getComments and setComments read and write the inherited comments field, and getFilePath always
 * reports null.
 */
package com.cyrirex.product.domain.core;

import com.cyrirex.product.domain.Comment;
import com.cyrirex.product.domain.CommentBase;
import com.cyrirex.product.domain.enums.SellerType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The serialVersionUID is set explicitly, so adding or removing fields does not by itself change
 * the stream identifier. Changing the number makes instances serialized under the old number
 * unreadable.
 */
public class CoreSellerInfo extends CommentBase implements Serializable {
    private static final long serialVersionUID = -3351512606078748516L;
    private Long id; 
    private String sellerName;              /*卖家名称*/
    private String shopName;                 /*卖家店铺名称*/
    private Long sellerId;                        /*淘宝卖家ID*/
    private Long shopId;                        /*淘宝店铺ID*/
    /**
     * Null until it is set, and toString then prints it as "null".
     */
    private SellerType sellerType;
    private String homeUrl;                     /*卖家URL*/
    private String shopLogoUrl;                 /*店铺LOGO URL*/
    /**
     * The scores and counts below are Integer wrappers. An unset value is null, not 0, and
     * unboxing it into an int throws NullPointerException.
     */
    private Integer creditGrade;                /*信用等级*/
    private Integer deliveryScore;              /*发货评分*/
    private Integer serviceScore;               /*服务评分*/
    private Integer productsScore;              /*产品评分*/
    private Integer appraisalPercent;           /*好评率*/
    private Long brandId;                       /*品牌ID*/
    private String mainProductCategory;         /*主要类目*/
    private String sellerAddress;               /*卖家地址*/
    private Integer salesVolumn;                /*销量*/
    private Integer onSaleProductCount;         /*出售中商品*/
    /**
     * These flags are Boolean objects, so an unset flag is null rather than false. Using one
     * directly in an if condition unboxes it and throws NullPointerException when it is null.
     */
    private Boolean customerEnsureService;      /*消费者保障*/
    private Boolean servenDaysRejectService;    /*七天退换服务*/
    private Boolean goldSellers;                /*是否金牌卖家*/
    private Boolean deletedFlag;                /*是否删除*/
    private Date createTime;                    /*创建时间*/
    private Date modifyTime;                    /*更新时间*/
    private Boolean showFlag;                    /*是否显示标志*/
    
    
    
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getSellerName() {
        return sellerName;
    }
    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }
    
    /**
     * Falls back to sellerName when shopName is null and stores that value, so the fallback is
     * fixed at the first read. Example: sellerName "A" with shopName null returns "A" and sets
     * shopName to "A". A later setSellerName("B") still leaves getShopName returning "A". If both
     * names are null it returns null and checks again on the next call. An empty string is not
     * null, so it is returned as is.
     */
    public String getShopName() {
        if(this.shopName == null){
            this.shopName = this.sellerName;
        }
        return shopName;
    }
    
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
    
    public Long getSellerId() {
        return sellerId;
    }
    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }
    public Long getShopId() {
        return shopId;
    }
    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }
    public SellerType getSellerType() {
        return sellerType;
    }
    public void setSellerType(SellerType sellerType) {
        this.sellerType = sellerType;
    }
    public String getHomeUrl() {
        return homeUrl;
    }
    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }
    public String getShopLogoUrl() {
        return shopLogoUrl;
    }
    public void setShopLogoUrl(String shopLogoUrl) {
        this.shopLogoUrl = shopLogoUrl;
    }
    public Integer getCreditGrade() {
        return creditGrade;
    }
    public void setCreditGrade(Integer creditGrade) {
        this.creditGrade = creditGrade;
    }
    public Integer getDeliveryScore() {
        return deliveryScore;
    }
    public void setDeliveryScore(Integer deliveryScore) {
        this.deliveryScore = deliveryScore;
    }
    public Integer getServiceScore() {
        return serviceScore;
    }
    public void setServiceScore(Integer serviceScore) {
        this.serviceScore = serviceScore;
    }
    public Integer getProductsScore() {
        return productsScore;
    }
    public void setProductsScore(Integer productsScore) {
        this.productsScore = productsScore;
    }
    public Integer getAppraisalPercent() {
        return appraisalPercent;
    }
    public void setAppraisalPercent(Integer appraisalPercent) {
        this.appraisalPercent = appraisalPercent;
    }
    public Long getBrandId() {
        return brandId;
    }
    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }
    public String getMainProductCategory() {
        return mainProductCategory;
    }
    public void setMainProductCategory(String mainProductCategory) {
        this.mainProductCategory = mainProductCategory;
    }
    public String getSellerAddress() {
        return sellerAddress;
    }
    public void setSellerAddress(String sellerAddress) {
        this.sellerAddress = sellerAddress;
    }
    public Integer getSalesVolumn() {
        return salesVolumn;
    }
    public void setSalesVolumn(Integer salesVolumn) {
        this.salesVolumn = salesVolumn;
    }
    public Integer getOnSaleProductCount() {
        return onSaleProductCount;
    }
    public void setOnSaleProductCount(Integer onSaleProductCount) {
        this.onSaleProductCount = onSaleProductCount;
    }
    public Boolean getCustomerEnsureService() {
        return customerEnsureService;
    }
    public void setCustomerEnsureService(Boolean customerEnsureService) {
        this.customerEnsureService = customerEnsureService;
    }
    public Boolean getServenDaysRejectService() {
        return servenDaysRejectService;
    }
    public void setServenDaysRejectService(Boolean servenDaysRejectService) {
        this.servenDaysRejectService = servenDaysRejectService;
    }
    public Boolean getGoldSellers() {
        return goldSellers;
    }
    public void setGoldSellers(Boolean goldSellers) {
        this.goldSellers = goldSellers;
    }
    public Boolean getDeletedFlag() {
        return deletedFlag;
    }
    public void setDeletedFlag(Boolean deletedFlag) {
        this.deletedFlag = deletedFlag;
    }
    public Date getCreateTime() {
        return createTime;
    }
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
    public Date getModifyTime() {
        return modifyTime;
    }
    
    public Boolean getShowFlag() {
        return showFlag;
    }
    
    public void setShowFlag(Boolean showFlag) {
        this.showFlag = showFlag;
    }
    
    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }
    /**
     * Static accessor that returns the same constant as serialVersionUID, so it is called on the
     * class rather than on an instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    
    @Override
    public String toString() {
        // Only id, sellerName and sellerType appear, with no separators after the values. For id
        // 5, sellerName "A" and TMALL the result is "CoreSellerInfo
        // [id5sellerName=AsellerType=TMALL]".
        return "CoreSellerInfo [id" + id + "sellerName=" + sellerName + "sellerType=" + sellerType + "]";
    }
    @Override
    public String getFilePath() {
        return null;
    }
    @Override
    public List<Comment> getComments() {
        return comments;
    }
    @Override
    public void setComments(List<Comment> comments) {
        // Stores the given list reference as is. Null is accepted, and later getComments calls
        // then return null.
        this.comments = comments;
        
    }
    
}
