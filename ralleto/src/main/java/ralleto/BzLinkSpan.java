package ralleto;

import android.content.Context;

/**
 * An &lt;a href&gt; link of an agreement page. http and https addresses are used as they are; for
 * bz://N/_blank/&lt;address&gt; and bz://N/_self/&lt;address&gt; the address after that prefix.
 */
public class BzLinkSpan extends LinkClickableSpan {

    public BzLinkSpan(Context context, String url) {
        super(url.replaceFirst("^bz://[^/]*/_(blank|self)/", ""), context);
    }
}
