/*
 * Static helpers for the dialog and text classes: screen size and dp-to-pixel conversion from the
 * system display metrics, rounded solid backgrounds, image loading from assets, link rewriting in
 * a TextView, opening a URL and copying text to the clipboard. No method keeps state; loadDrawable
 * alone reads the global Params.filePluginApk to choose where images come from.
 */
package ralleto;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.gngx.io.interfac.Params;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UiUtils {

    public static int getScreenHeight() {
        // Reads Resources.getSystem(), so the value comes from the system display metrics, not
        // from any app context.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.heightPixels;
    }

    @SuppressLint("NewApi")
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = null;
        boolean isPortrait = false;
        // A square screen counts as landscape.
        int currentorientation = Resources.getSystem().getDisplayMetrics().widthPixels
                < Resources.getSystem().getDisplayMetrics().heightPixels
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        if (currentorientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        }
        // Portrait returns the system width directly; landscape asks the display for its real
        // metrics instead.
        if (isPortrait) {
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        dm = new DisplayMetrics();
        Class c;
        try {
            // getRealMetrics is called by reflection; if the lookup or the call throws, the
            // exception is printed and dm keeps the unset fields of a new DisplayMetrics, so the
            // result is 0.
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dm.widthPixels;
    }

    /**
     * Multiplies dp by the system density and truncates: at density 3.0, 15 dp gives 45 px; at 1.5
     * it gives 22.5, cut to 22.
     */
    public static int dpToPx(float dp) {
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics())
                );
    }

    /**
     * The radius is in pixels, so callers pass dpToPx values as the dialog does.
     */
    public static Drawable createRoundedBackground(int color, float cornerRadius) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColor(color);
        gradient.setCornerRadius(cornerRadius);

        return gradient;
    }

    /**
     * When Params.filePluginApk is set, the image is read from assets/<fileName> inside that APK. A
     * missing entry or an IO error still returns a BitmapDrawable wrapping a null bitmap.
     * Otherwise the app's own assets are used, and null is returned on any failure.
     */
    public static Drawable loadDrawable(Context context, String fileName) {
        Bitmap bitmap = null;
        InputStream is = null;
        if (!TextUtils.isEmpty(Params.filePluginApk)) {
            ZipEntry entry = null;
            String filePluginApk = Params.filePluginApk;
            // Example: fileName logo.png is looked up as the entry assets/logo.png in that APK.
            String filePath = LayoutUtils.concat("assets/",fileName);
            // try-with-resources closes the zip when this block ends, after the bitmap has been
            // decoded.
            try (ZipFile file = new ZipFile(filePluginApk)) {
                entry = file.getEntry(filePath);
                if (entry != null) {
                    is = file.getInputStream(entry);
                    bitmap = BitmapFactory.decodeStream(is);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new BitmapDrawable(bitmap);
        }
        try (InputStream asset = context.getResources().getAssets().open(fileName)) {
            return Drawable.createFromStream(asset, null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return null;
    }

    public static void linkifyText(final Context context, TextView textView,
                                   Spanned agreementInfo) {
        // The custom movement method is set even when no links are found, so CustomClickableSpan
        // presses on this view are still handled.
        textView.setMovementMethod(new ClickableLinkMovementMethod());
        if (agreementInfo instanceof Spannable) {
            URLSpan[] urls = agreementInfo.getSpans(0, agreementInfo.length(), URLSpan.class);
            if (urls.length == 0) {
                return;
            }
            // The copy is of the TextView's whole text, which ends with agreementInfo, so span
            // positions read from agreementInfo move by the text before it.
            Spannable agreementSpan = new SpannableStringBuilder(textView.getText());
            int offset = agreementSpan.length() - agreementInfo.length();
            for (URLSpan url : urls) {
                String linkUrl = url.getURL();
                if (linkUrl.indexOf("http://") == 0
                        || linkUrl.indexOf("https://") == 0
                        || linkUrl.indexOf("bz://") == 0) {
                    BzLinkSpan bzLinkSpan = new BzLinkSpan(context, linkUrl);
                    // Example: with 6 characters of text before agreementInfo, a URLSpan at 2 to 5
                    // there lands at 8 to 11 in the copy.
                    int spanStart = offset + agreementInfo.getSpanStart(url);
                    int spanEnd = offset + agreementInfo.getSpanEnd(url);
                    agreementSpan.setSpan(bzLinkSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    agreementSpan.removeSpan(url);
                }
            }
            // Only reached when at least one URLSpan was found; the TextView then shows the
            // rewritten copy.
            textView.setText(agreementSpan);
        }
    }

    /**
     * Opens the address with an ACTION_VIEW intent; a bare www. address is opened as http.
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("www.") ? "http://" + url : url)));
    }

    public static void copyText(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label and replaces whatever the primary clip held.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
