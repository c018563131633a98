/*
 * Loads the VIP product list into VipActivity. onStart shows a progress dialog that cannot be
 * cancelled, and onFinish dismisses it. onSuccess converts the reply to ProductsData and replaces
 * the activity's products with its page data. It then preselects the first product and puts a
 * horizontal ProductItem adapter on rv_main. A ProductClickListener handles child clicks and
 * reaches the activity through this callback.
 */
package app.ui.account.callback;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.list.item.ProductItem;
import app.reminder.ThemeStyler;
import cn.valnetec.days.R;
import cn.valnetec.days.activity.user.VipActivity;
import cn.valnetec.days.entity.ProductsData;
import cn.valnetec.days.http.BaseResp;
import cn.valnetec.days.http.ResponseCallback;

import com.afollestad.materialdialogs.MaterialDialog;

public class ProductsLoadCallback extends ResponseCallback {
    @Override
    public void onFailure(Exception exception) {
        super.onFailure(exception);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
        builder.title("加载中");
        builder.content("请稍等...");
        builder.progress(true, 0);
        builder.autoDismiss(false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        activity.progressDialog = builder.show();
    }

    @Override
    public void onSuccess(Object result) {
        BaseResp resp = (BaseResp) result;
        super.onSuccess(resp);
        if (resp != null && resp.isSuccess() && resp.getData() != null) {
            ProductsData productsData = resp.getData().toJavaObject(ProductsData.class);
            // A missing or empty page list leaves the activity's existing products, selection and
            // adapter unchanged.
            if (productsData != null && productsData.getPageData() != null &&
                    productsData.getPageData().size() > 0) {
                // The list is cleared and refilled in place rather than swapped. As a result, the
                // adapter built below and ProductClickListener index the same list object by
                // position.
                activity.products.clear();
                activity.products.addAll(productsData.getPageData());
                if (activity.products != null && activity.products.size() > 0) {
                    // Example: with three products loaded, the checks are reset, then index 0 gets
                    // isChecked 1 and becomes selectedProduct, so the first card starts out
                    // selected.
                    VipActivity.resetProductChecks(activity);
                    activity.products.get(0).setIsChecked(1);
                    activity.selectedProduct = activity.products.get(0);
                    LinearLayoutManager manager = new LinearLayoutManager(activity.activity);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    activity.rv_main.setLayoutManager(manager);
                    activity.payAdapter = new ProductItem(R.layout.item_product, activity.products);
                    activity.rv_main.setAdapter(activity.payAdapter);
                    activity.payAdapter.setOnItemChildClickListener(new ProductClickListener(this));
                }
            }
        }
    }

    public final VipActivity activity;

    public ProductsLoadCallback(VipActivity activity) {
        super();
        this.activity = activity;
    }
}
