/*
 * Starts the app the way a launcher does under Robolectric. It resolves the package's launcher
 * activity, builds and resumes it, then prints the three screen TextViews and every non-empty text
 * in the latest dialog. Each window is then drawn into a PNG under target/screens. The 360x780 dp
 * xhdpi qualifiers give a 720x1560 px display at density 2, and native graphics mode makes the
 * PNGs real renderings.
 */
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltafen.ralleto.plugin.R;
import com.jaltafen.simplesdk.privacy.RalleToManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The README's start: launches the app's launcher activity under Robolectric as a phone does,
 * prints the texts on screen and writes a PNG of each window under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Takes the first match; with no launcher activity the list is empty and get(0) throws.
        String name = found.get(0).activityInfo.name;
        System.out.println("Launcher activity: " + name);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();

        for (int id : new int[]{R.id.tv_w, R.id.tv_h, R.id.tv_bar}) {
            System.out.println("Screen: " + ((TextView) activity.findViewById(id)).getText());
        }
        // The latest dialog is taken to be the consent dialog; with none shown this is null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        printTexts("Consent dialog", dialog.getWindow().getDecorView());

        // Relative to the working directory; the result of mkdirs is ignored, so a failure
        // surfaces when the file is opened.
        File dir = new File("target/screens");
        dir.mkdirs();
        save(activity.getWindow().getDecorView(), new File(dir, "activity.png"));
        save(dialog.getWindow().getDecorView(), new File(dir, "consent_dialog.png"));
        save(RalleToManager.privacyIcon, new File(dir, "privacy_icon.png"));
    }

    /**
     * Walks the tree depth first in child order, printing each TextView that has text, buttons
     * included since they are TextViews.
     */
    static void printTexts(String where, View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(where + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(where, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static void save(View window, File file) throws Exception {
        // The bitmap takes the view's laid-out size; a view not yet measured has zero size and
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file + " (" + window.getWidth() + "x" + window.getHeight() + ")");
    }
}
