// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter under its real name, for the adapter that
// binds through convert(holder, item); everything else is the shrunk-name class e_2.
package g.h.a.c.a;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class BaseQuickAdapter<T, K extends f_2> extends e_2<T, K> {

    public Context mContext;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public abstract void convert(K helper, T item);

    @Override
    public void o(K helper, T item) {
        mContext = t;
        convert(helper, item);
    }

    @Override
    public K createHolder(View view) {
        return (K) new BaseViewHolder(view);
    }
}
