package ralleto;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Opens an agreement page in a dialog: the HTML file assets/agreement_&lt;type&gt;.html ("1" 用户协议,
 * "2" 隐私政策, "3" 联系方式, "4" 更多精彩) under the given title, through PrivacyTextDialogView.
 */
public class AgreementOpener {

    public static void open(Context context, String title, String type) {
        String content;
        try (InputStream is = context.getAssets().open("agreement_" + type + ".html")) {
            content = new Scanner(is, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        PrivacyDialogCallback holder = new PrivacyDialogCallback();
        holder.show(context, new PrivacyTextDialogView(context, title, content, holder));
    }
}
