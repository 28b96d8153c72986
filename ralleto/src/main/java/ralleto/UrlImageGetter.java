package ralleto;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The Html.ImageGetter of the agreement pages: the image at an img tag's address, at its own
 * size, or null when it can't be loaded (Html then shows its placeholder).
 */
public class UrlImageGetter implements Html.ImageGetter {

    @Override
    public Drawable getDrawable(final String source) {
        // Html asks on the main thread, where Android allows no network, so the image is fetched
        // on a thread of its own and waited for.
        FutureTask<Bitmap> fetch = new FutureTask<>(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                try (InputStream is = new URL(source).openStream()) {
                    return BitmapFactory.decodeStream(is);
                }
            }
        });
        new Thread(fetch).start();
        try {
            Bitmap bitmap = fetch.get();
            if (bitmap == null) {
                return null;
            }
            Drawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
