/*
 * Carries one VIP product as public fields with plain getters and setters. Prices stay as the
 * server's text, so "9.90" keeps its trailing zero and is never rounded here.
 */
package cn.valnetec.days.entity;

/**
 * A VIP product offered on VipActivity. Prices are decimal text; isChecked 1 marks the product the
 * user has picked.
 */
public class ProductEntity {

    public String productId;
    public String productName;
    public String price;
    public String originalPrice;
    /**
     * Starts at 0, so every product is unpicked until a caller sets 1. setIsChecked accepts any
     * int.
     */
    public int isChecked = 0;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }
}
