package ralleto;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * An address in an agreement page: a tap opens it, a long press copies it.
 */
public class LinkClickableSpan extends ClickableSpan implements CustomClickableSpan {
    public final String url;
    public final Context context;

    public LinkClickableSpan(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        UiUtils.openUrl(context, url);
    }

    @Override
    public void onLongClick(View view) {
        UiUtils.copyText(context, url);
    }
}
