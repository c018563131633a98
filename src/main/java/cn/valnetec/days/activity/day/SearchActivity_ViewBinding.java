/*
 * Binds SearchActivity's seven view fields to views found in the given source view, and nulls them
 * all in unbind. findRequiredViewAsType fails when an id is missing or the view has another type,
 * so a layout change must keep these ids and types.
 */
package cn.valnetec.days.activity.day;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.valnetec.days.R;

import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
    public SearchActivity target;

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.iv_content_bg = Utils.findRequiredViewAsType(source, R.id.iv_content_bg, "field 'iv_content_bg'", ImageView.class);
        target.im_back = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'im_back'", ImageView.class);
        target.bg_et_search = Utils.findRequiredViewAsType(source, R.id.bg_et_search, "field 'bg_et_search'", ImageView.class);
        target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
        target.icon_del = Utils.findRequiredViewAsType(source, R.id.icon_del, "field 'icon_del'", ImageView.class);
        // v_line is declared as a plain View, so findRequiredView is used without a type check.
        target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
        target.rv_main = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rv_main'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // target is cleared on the first unbind, so calling unbind again throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_content_bg = null;
        target.im_back = null;
        target.bg_et_search = null;
        target.et_search_content = null;
        target.icon_del = null;
        target.v_line = null;
        target.rv_main = null;
    }
}
