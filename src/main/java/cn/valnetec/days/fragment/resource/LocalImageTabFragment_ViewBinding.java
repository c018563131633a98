/*
 * Binds LocalImageTabFragment's rv_main to the RecyclerView with id rv_main in the given source
 * view, and sets it to null on unbind.
 */
package cn.valnetec.days.fragment.resource;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valnetec.days.R;

public class LocalImageTabFragment_ViewBinding implements Unbinder {
    public LocalImageTabFragment target;

    public LocalImageTabFragment_ViewBinding(LocalImageTabFragment target, View source) {
        this.target = target;

        // Throws when the source has no view with this id or the view is not a RecyclerView.
        target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LocalImageTabFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_main = null;
    }
}
