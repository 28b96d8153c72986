package ralleto;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

import java.util.List;

/**
 * An image of an agreement page, loaded from its address; a tap opens the address, a long press
 * copies it. imageUrls lists every image address of the page, in order.
 */
public class ClickableImageSpan extends ImageSpan implements CustomClickableSpan {
    public final Context context;
    public final List<String> imageUrls;

    public ClickableImageSpan(Context context, String source, List<String> imageUrls) {
        super(loadImage(source), source);
        this.context = context;
        this.imageUrls = imageUrls;
    }

    /**
     * An image that can't be loaded shows as a grey square.
     */
    static Drawable loadImage(String source) {
        Drawable drawable = new UrlImageGetter().getDrawable(source);
        if (drawable == null) {
            drawable = new ColorDrawable(Color.LTGRAY);
            drawable.setBounds(0, 0, UiUtils.dpToPx(24), UiUtils.dpToPx(24));
        }
        return drawable;
    }

    @Override
    public void onClick(View view) {
        UiUtils.openUrl(context, getSource());
    }

    @Override
    public void onLongClick(View view) {
        UiUtils.copyText(context, getSource());
    }
}
