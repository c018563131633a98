package cn.valnetec.days.entity;

import java.util.List;

/**
 * The product list the server returns for the VIP screen.
 */
public class ProductsData {

    public List<ProductEntity> pageData;

    public List<ProductEntity> getPageData() {
        return pageData;
    }

    public void setPageData(List<ProductEntity> pageData) {
        this.pageData = pageData;
    }
}
