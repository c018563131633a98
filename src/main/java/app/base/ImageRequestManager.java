package app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import g.g.a.k_2;
import g.g.a.l_2;
import g.g.a.q.q;
import g.g.a.t.h_2;

public class ImageRequestManager extends l_2 {

    public ImageRequestManager(g.g.a.c_2 glide, g.g.a.q.l_2 lifecycle, q requestManagerTreeNode, Context context){
      super(glide, lifecycle, requestManagerTreeNode, context);
    }


    /**
     * Every builder made here is an ImageRequestBuilder, which the casts in k, l and loadString
     * rely on.
     */
    public k_2 e(Class cls) {
        return new ImageRequestBuilder(this.a_3, this, cls, this.b);
    }

    public k_2 k() {
        return (ImageRequestBuilder) e(Bitmap.class).B_2(l_2.k);
    }

    public k_2 l() {
        return (ImageRequestBuilder) e(Drawable.class);
    }

    public ImageRequestBuilder<Drawable> loadString(String uri) {
        return (ImageRequestBuilder)l().J(uri);
    }

    public void q(h_2 options){
        // Options of any other type are wrapped by AppRequestOptions.a first, so super.q only ever
        // receives AppRequestOptions.
        if(!(options instanceof AppRequestOptions)){
            options=new AppRequestOptions().a(options);
        }
        super.q(options);
    }

}
