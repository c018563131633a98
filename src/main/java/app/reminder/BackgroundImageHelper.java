/*
 * Applies a configured background to an ImageView: a remote picture, a picture file under the
 * image directory, or a solid color. Remote pictures load asynchronously through Glide with a
 * BgLoadCallback, which posts a BlurBitmapTask to the UI thread; files and colors are handled
 * inline. Each path keeps the source bitmap in background, passes it through PayResultActivity.a.X
 * with the blur level when that level is non-zero, then sets alpha from the transparency
 * percentage and a black tint from the cover percentage. Two small string helpers sit alongside.
 */
package app.reminder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.valnetec.days.R;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.ImageBgEntity;

import com.alipay.sdk.app.PayResultActivity;

import java.io.File;
import java.util.List;

import app.base.StoragePaths;
import app.base.Snippets;

/**
 * 背景图片辅助工具
 */
public class BackgroundImageHelper {
    /**
     * Source bitmap of the last applied background, before X. It is cleared at each
     * applyBackground call and, for remote pictures, filled later by BlurBitmapTask, so it can
     * still be null right after applyBackground returns.
     */
    public Bitmap background;
    public BackgroundImageHelper(){
        background = null;
    }

    public void applyBackground(final Context context, final ImageBgEntity bg, final ImageView imageView){
        background = null;
        // Only isImageBg 1 with a non-empty url shows anything. Depending on type, the url field
        // holds an http address, a file name, or a decimal color integer. A type other than
        // picture or color leaves the view visible and unchanged.
        if (1 == bg.getIsImageBg() && !TextUtils.isEmpty(bg.getUrl())){
            imageView.setVisibility(View.VISIBLE);
            if ("picture".equals(bg.getType())){
                // The prefix check also accepts https addresses. Glide fetches at a 900x1600
                // request size, the same size the color path builds.
                if (bg.getUrl().startsWith("http")){
                    com.bumptech.glide.Glide.with(context)
                            .load(bg.getUrl())
                            .error(R.mipmap.error)
                            .listener(new BgLoadCallback(this,bg,imageView))
                            .submit(900, 1600);
                } else {
                    // A missing file, or one BitmapFactory cannot decode (it returns null),
                    // changes nothing and leaves the view visible with its previous image.
                    File source = com.blankj.utilcode.util.FileUtils.getFileByPath(StoragePaths.getImageDir() + "/" + bg.getUrl());
                    if (source.exists()){
                        background = BitmapFactory.decodeFile(source.getAbsolutePath());
                        if (null != background){
                            // A null result from X hides the view instead of showing the
                            // unprocessed bitmap.
                            if (0 != bg.getBlur()){
                                Bitmap blurResult = PayResultActivity.a.X(background, bg.getBlur());
                                if (blurResult != null) {
                                    imageView.setImageBitmap(blurResult);
                                } else {
                                    imageView.setVisibility(View.GONE);
                                }
                            } else {
                                imageView.setImageBitmap(background);
                            }
                            // Percentages become fractions: trans 80 gives alpha 0.8, and cover 40
                            // passes 0.4 with opaque black to withAlpha for the tint color.
                            imageView.setAlpha((float)(bg.getTrans())/100f);
                            imageView.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha((float)(bg.getCover())/100f,Color.parseColor("#000000"))));
                        }
                    }
                }
            } else if ("color".equals(bg.getType())){
                try {
                    background = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
                    // The url is parsed as a signed ARGB integer, e.g. "-16777216" is 0xFF000000,
                    // opaque black. A non-numeric url throws NumberFormatException, which is
                    // reported and hides the view.
                    background.eraseColor(Integer.parseInt(bg.getUrl()));
                    if (null != background){
                        if (0 != bg.getBlur()){
                            Bitmap blurResult = PayResultActivity.a.X(background, bg.getBlur());
                            if (blurResult != null) {
                                imageView.setImageBitmap(blurResult);
                            } else {
                                imageView.setVisibility(View.GONE);
                            }
                        } else {
                            imageView.setImageBitmap(background);
                        }
                        imageView.setAlpha((float)(bg.getTrans())/100f);
                        imageView.setImageTintList(ColorStateList.valueOf(AppUtils.getInstance().withAlpha((float)(bg.getCover())/100f,Color.parseColor("#000000"))));
                    }
                }catch (Exception e){
                    Snippets.reportError(e, e);
                    imageView.setVisibility(View.GONE);
                }
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends each record's getNum() to the running string in list order, with no separator. A
     * null or empty list gives an empty string.
     */
    public String joinNumbers(List<RemindBean> listRecords){
        String result = "";
        if (listRecords != null && listRecords.size() > 0) {
            for (RemindBean record : listRecords) {
                result = Snippets.builderOf(result).append(record.getNum()).toString();
            }
        }
        return result;
    }

    public boolean isUsableValue(String value){
        // True only for a non-empty value that is neither of the two excluded codes.
        return !TextUtils.isEmpty(value) && !"24jq".equals(value) && !"rmjr".equals(value);
    }

    /**
     * 网络背景图片加载回调
     */
    public static class BgLoadCallback implements com.bumptech.glide.request.RequestListener {
        /**
         * Helper whose background field BlurBitmapTask fills once the picture arrives.
         */
        public final BackgroundImageHelper outer;
        public final ImageBgEntity entity;
        public final ImageView imageView;

        public BgLoadCallback(BackgroundImageHelper outer, ImageBgEntity entity, ImageView imageView) {
            this.outer = outer;
            this.entity = entity;
            this.imageView = imageView;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
            // The cast assumes Glide delivers a Drawable. The view work moves to the UI thread
            // through ThreadUtils, and returning true marks the result as handled by this
            // listener.
            Drawable drawable = (Drawable) resource;
            com.blankj.utilcode.util.ThreadUtils.runOnUiThread(new BlurBitmapTask(this, drawable));
            return true;
        }

        @Override
        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
            // On failure the view is hidden on the UI thread; returning true marks the failure as
            // handled here.
            com.blankj.utilcode.util.ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageView.setVisibility(View.GONE);
                }
            });
            return true;
        }
    }
}
