// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder under its real name; the members live in
// the shrunk-name class f_2, which the rest of the app uses.
package g.h.a.c.a;

import android.view.View;

public class BaseViewHolder extends f_2 {

    public BaseViewHolder(View view) {
        super(view);
    }
}
