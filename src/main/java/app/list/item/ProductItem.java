package app.list.item;

import android.graphics.Typeface;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.ProductEntity;

import java.util.List;

import g.h.a.c.a.e_2;
import g.h.a.c.a.f_2;

public class ProductItem extends e_2 {

    public ProductItem(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void o(f_2 helper, Object item) {

        ProductEntity entity = (ProductEntity) item;
        helper.x(R.id.ll_main);

        // Only isChecked 1 selects the checked background.
        int check = 1 == entity.getIsChecked() ? R.drawable.bg_product_checked:R.drawable.bg_product_unchecked;
        helper.z(R.id.ll_main).setBackgroundResource(check);

        helper.D(R.id.tv_title, entity.getProductName());

        helper.D(R.id.tv_price, entity.getPrice());

        try {

            float price = Float.parseFloat(entity.getOriginalPrice());
            float sale_price = Float.parseFloat(entity.getPrice());
            // The discount is in tenths of the original price, truncated: 75 of 100 gives 7.5,
            // shown as "7折促销". Unparseable or null prices throw, and tv_zk is cleared.
            int discount = (int) ((sale_price * 10) / price);
            helper.D(R.id.tv_zk, discount + "折促销");

        } catch (Exception e) {
            helper.D(R.id.tv_zk, "");
            e.printStackTrace();
        }

        Typeface typeface=DaysApp.fontTypeface;
        helper.F(R.id.tv_title,typeface);
        helper.F(R.id.tv_zk, typeface);
        helper.F(R.id.tv_price,typeface);

    }
}
