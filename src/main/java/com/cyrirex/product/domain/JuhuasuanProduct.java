/*
 * Holds one deal offer: its item and deal ids, title, seller, categories, time window, prices,
 * discount and stock. validate checks the required fields and trims an overlong title. isInvalid
 * compares the price, time and stock fields against a stored copy, and isExpired tests the end
 * time against the clock. Stock treats null and -1 as unlimited and stores them as
 * Integer.MAX_VALUE.
 */
package com.cyrirex.product.domain;

import com.cyrirex.product.Validation;
import com.cyrirex.product.ValidationResult;
import com.cyrirex.product.domain.core.CoreSellerInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 存储聚划算商品信息。
 * 
 */
public class JuhuasuanProduct implements Serializable, Validation {

	private static final long serialVersionUID = 8244877657015546680L;

	private static final int MAX_TITLE_LENGTH = 100;

	private Long id;

	/**
	 * 普通物品id
	 */
	private Long itemId;

	private Long juId;

	private String title;

	private CoreSellerInfo sellerInfo;

	private String imageUrl;

	private List<JuhuasuanCategory> categories;

	private Date startDatetime;

	private Date endDatetime;

	/**
	 * 原价
	 */
	private Integer price;

	/**
	 * 折扣价
	 */
	private Integer discountPrice;

	private Integer stock;

	private Integer soldVolumn;

	private Integer discount;

	/**
	 * Both timestamps are set when the object is constructed and change only through their
	 * setters.
	 */
	private Date createDate = new Date();

	private Date updateDatetime = new Date();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getItemId() {
		return itemId;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	/**
	 * Unboxes juId, so it throws NullPointerException until setJuId has been called.
	 */
	public long getJuId() {
		return juId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public CoreSellerInfo getSellerInfo() {
		return sellerInfo;
	}

	public void setSellerInfo(CoreSellerInfo sellerInfo) {
		this.sellerInfo = sellerInfo;
	}

	public void setJuId(long juId) {
		this.juId = juId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public List<JuhuasuanCategory> getCategories() {
		return categories;
	}

	/**
	 * getCategories returns null until the first add creates the list.
	 */
	public void add(JuhuasuanCategory category) {
		if (categories == null) {
			categories = new ArrayList<JuhuasuanCategory>();
		}
		categories.add(category);
	}

	public Date getStartDatetime() {
		return startDatetime;
	}

	public void setStartDatetime(Date startDatetime) {
		this.startDatetime = startDatetime;
	}

	public Date getEndDatetime() {
		return endDatetime;
	}

	public void setEndDatetime(Date endDatetime) {
		this.endDatetime = endDatetime;
	}

	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public Integer getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(Integer discountPrice) {
		this.discountPrice = discountPrice;
	}

	public void setDiscount(Integer discount) {
		this.discount = discount;
	}

	public Integer getDiscount() {
		return discount;
	}

	public Integer getStock() {
		// Null or -1 means unlimited and is written back into the field as Integer.MAX_VALUE, so
		// the getter itself can change state.
		if (stock == null || stock == -1)
			stock = Integer.MAX_VALUE;
		return stock;
	}

	public void setStock(Integer stock) {
		if (stock == null || stock == -1)
			stock = Integer.MAX_VALUE;
		this.stock = stock;
	}

	public Integer getSoldVolumn() {
		return soldVolumn;
	}

	public void setSoldVolumn(Integer soldVolumn) {
		this.soldVolumn = soldVolumn;
	}

	@Override
	public ValidationResult validate() {

		ValidationResult result = new ValidationResult();
		// The checks run in order and only the first failure's message is set; discount must lie
		// in 0..100 inclusive.
		if (itemId == null) {
			result.setMsg("商品itemId不能为空。");
		} else if (juId == null) {
			result.setMsg("聚划算商品的juID不能为空");
		} else if (title == null) {
			result.setMsg("聚划算商品不能为空");
		} else if (discount == null || discount > 100 || discount < 0) {
			result.setMsg("聚划算的折扣不正确， 折扣只能为1～100");
		}

		if (!result.isSuccess())
			return result;

		// Runs only after the checks pass, and shortens the title in place to its first 100
		// characters.
		if (title.length() > MAX_TITLE_LENGTH) {
			title = title.substring(0, MAX_TITLE_LENGTH);
		}

		return result;
	}

	public boolean isInvalid(JuhuasuanProduct dbProduct) {
		// Returns true when any of the six fields differs; title, categories and sold volume are
		// ignored. Stock is read through getStock on both sides, so for example null here and -1
		// in dbProduct both become Integer.MAX_VALUE and match, and dbProduct's field is
		// rewritten.
		if (isSame(startDatetime, dbProduct.getStartDatetime()) && isSame(endDatetime, dbProduct.getEndDatetime())
				&& isSame(price, dbProduct.getPrice()) && isSame(discount, dbProduct.getDiscount())
				&& isSame(discountPrice, dbProduct.getDiscountPrice())
				&& isSame(getStock(), dbProduct.getStock())) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Null-safe equality: two nulls match and a single null does not; otherwise equals compares
	 * Date milliseconds or Integer values.
	 */
	private boolean isSame(Object obj1, Object obj2) {
		if (obj1 == null && obj2 == null) {
			return true;
		} else if (obj1 == null || obj2 == null) {
			return false;
		} else {
			return obj1.equals(obj2);
		}
	}

	public boolean isExpired() {
		// No end time means the offer never expires, and an end equal to the current millisecond
		// is not yet expired.
		if (endDatetime == null) {
			return false;
		} else {
			return endDatetime.getTime() < System.currentTimeMillis();
		}
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getUpdateDatetime() {
		return updateDatetime;
	}

	public void setUpdateDatetime(Date updateDatetime) {
		this.updateDatetime = updateDatetime;
	}

}
