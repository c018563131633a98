/*
 * Binds each product to a card whose background marks selection. The card shows the product name,
 * the sale price and a discount label computed from two price strings. Only an isChecked value of
 * 1 selects the checked background.
 */
package app.list.item;

import android.graphics.Typeface;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.ProductEntity;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProductItem extends BaseQuickAdapter {

    public ProductItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

        ProductEntity entity = (ProductEntity) item;
        helper.addOnClickListener(R.id.ll_main);

        // A background is set on every bind, so a recycled card loses the previous product's
        // selection look.
        int check = 1 == entity.getIsChecked() ? R.drawable.bg_product_checked:R.drawable.bg_product_unchecked;
        helper.getView(R.id.ll_main).setBackgroundResource(check);

        helper.setText(R.id.tv_title, entity.getProductName());

        helper.setText(R.id.tv_price, entity.getPrice());

        try {

            // Both prices arrive as strings and are parsed only for the discount; tv_price shows
            // the sale price text unparsed.
            float price = Float.parseFloat(entity.getOriginalPrice());
            float sale_price = Float.parseFloat(entity.getPrice());
            // The discount is in tenths of the original price, truncated: 75 of 100 gives 7.5,
            // shown as "7折促销". Unparseable or null prices throw, and tv_zk is cleared.
            int discount = (int) ((sale_price * 10) / price);
            helper.setText(R.id.tv_zk, discount + "折促销");

        } catch (Exception e) {
            // Clearing the label keeps a recycled card from showing a previous product's discount.
            helper.setText(R.id.tv_zk, "");
            e.printStackTrace();
        }

        Typeface typeface=DaysApp.fontTypeface;
        helper.setTypeface(R.id.tv_title,typeface);
        helper.setTypeface(R.id.tv_zk, typeface);
        helper.setTypeface(R.id.tv_price,typeface);

    }
}
