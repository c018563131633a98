/*
 * Reacts to a child-view click in the product list. It calls VipActivity.resetProductChecks, then
 * marks the product at the clicked position as checked and stores it in selectedProduct. Finally
 * it redraws the whole adapter so that every card reflects the new check state.
 */
package app.ui.account.callback;

import android.view.View;

import cn.valnetec.days.activity.user.VipActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ProductClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        VipActivity.resetProductChecks(loadCallback.activity);
        loadCallback.activity.selectedProduct = loadCallback.activity.products.get(position);
        loadCallback.activity.selectedProduct.setIsChecked(1);
        adapter.notifyDataSetChanged();
    }

    public final ProductsLoadCallback loadCallback;

    public ProductClickListener(ProductsLoadCallback loadCallback) {
        super();
        this.loadCallback = loadCallback;
    }
}
