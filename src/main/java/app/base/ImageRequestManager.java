package app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context){
      super(glide, lifecycle, requestManagerTreeNode, context);
    }


    /**
     * Every builder made here is an ImageRequestBuilder, which the casts in asBitmap, asDrawable and loadString
     * rely on.
     */
    public RequestBuilder as(Class cls) {
        return new ImageRequestBuilder(this.glide, this, cls, this.context);
    }

    public RequestBuilder asBitmap() {
        return (ImageRequestBuilder) super.asBitmap();
    }

    public RequestBuilder asDrawable() {
        return (ImageRequestBuilder) as(Drawable.class);
    }

    public ImageRequestBuilder<Drawable> loadString(String uri) {
        return (ImageRequestBuilder)asDrawable().load(uri);
    }

    public void setRequestOptions(RequestOptions options){
        // Options of any other type are wrapped by AppRequestOptions.apply first, so super.setRequestOptions only ever
        // receives AppRequestOptions.
        if(!(options instanceof AppRequestOptions)){
            options=new AppRequestOptions().apply(options);
        }
        super.setRequestOptions(options);
    }

}
