/*
 * Carries one order record entirely as strings: ids for the order, product and user, order and pay
 * status, three amounts, and who created and last updated it and when. No field is parsed or
 * checked here, so amounts and dates keep whatever text they were given.
 */
package cn.valnetec.days.entity;

public class OrderEntity {

    /**
     * Every field starts null, so code reading a partly filled order must handle null for any of
     * them.
     */
    public String orderId;
    public String productId;
    public String orderStatus;
    public String payStatus;
    /**
     * The three amounts are strings, so arithmetic needs parsing first, and comparing the strings
     * orders by text: "9" sorts after "10".
     */
    public String orderAmount;
    public String payAmount;
    public String totalAmount;
    public String userId;
    /**
     * createDate and updateDate are plain strings with no format enforced here.
     */
    public String createDate;
    public String createBy;
    public String updateDate;
    public String updateBy;

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getProductId() {
        return productId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
