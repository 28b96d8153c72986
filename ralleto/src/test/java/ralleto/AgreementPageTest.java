/*
 * Robolectric tests of the agreement pages. They cover opening pages from both consent cards,
 * rendering the HTML assets with bold headings, links, bare addresses and images, and the tap and
 * long-press gestures. Native graphics mode gives real text layout, so a touch can be aimed at a
 * character, and real bitmap decoding for the image test. What was opened is read from
 * Robolectric's record of started intents, and what was copied from the clipboard.
 */
package ralleto;

import static org.junit.Assert.*;
import static ralleto.ViewFinder.*;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaltafen.simplesdk.privacy.MainActivity;
import com.jaltafen.simplesdk.privacy.RalleToManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgreementPageTest {
    /**
     * A plain Activity, so no consent dialog or icon comes up before a page is shown.
     */
    Activity activity;

    @Before
    public void setUp() {
        // The icon field is static; clearing it keeps one test's icon from reaching the next.
        RalleToManager.privacyIcon = null;
        activity = Robolectric.setupActivity(Activity.class);
    }

    /** Shows content as AgreementOpener does; returns the page. */
    View showPage(String content) {
        PrivacyDialogCallback holder = new PrivacyDialogCallback();
        holder.show(activity, new PrivacyTextDialogView(activity, "标题", content, holder));
        // The decor view of the page's own dialog, which was shown last.
        return latestDialog();
    }

    @Test
    public void agreementLinksInBothCardsOpenTheirPage() throws Exception {
        // Launching MainActivity brings up the consent card whose links are touched.
        Robolectric.setupActivity(MainActivity.class);
        View consent = latestDialog();
        // Tapping the link inside the card's sentence opens the user agreement as the newest
        // dialog.
        touch(findText(consent, "《用户协议》", false), "用户协议", 0);
        View page = latestDialog();
        assertNotNull(findText(page, "用户协议", true));
        assertNotNull(findText(page, "协议全文见", false));

        // Disagree replaces the card with the not-agreed card, whose privacy policy link is tried
        // next.
        findText(consent, "不同意", true).performClick();
        View notAgreed = latestDialog();
        touch(findText(notAgreed, "《隐私政策》", false), "隐私政策", 0);
        page = latestDialog();
        assertNotNull(findText(page, "隐私政策", true));
        assertNotNull(findText(page, "政策全文见", false));
    }

    @Test
    public void pageRendersAndItsLinksOpenOnTapAndCopyOnLongPress() throws Exception {
        // Type "1" reads assets/agreement_1.html.
        AgreementOpener.open(activity, "用户协议", "1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View page = latestDialog();
        TextView content = findText(page, "协议全文见", false);
        Spanned text = (Spanned) content.getText();
        // The heading comes first, followed by a blank line, and its first four characters carry a
        // bold StyleSpan.
        assertTrue(text.toString().startsWith("用户协议\n\n欢迎使用本应用。"));
        assertEquals(android.graphics.Typeface.BOLD,
                text.getSpans(0, 4, android.text.style.StyleSpan.class)[0].getStyle());

        // Tapping a bare address starts an ACTION_VIEW intent for that same address.
        touch(content, "https://example.com/terms", 0);
        assertEquals("https://example.com/terms", nextOpened());
        // A named link opens its target, not its visible text.
        touch(content, "帮助中心", 0);
        assertEquals("https://example.com/help", nextOpened());
        // Held 700 ms, past the 500 ms threshold, the press copies instead of opening: no intent
        // starts, and the address goes to the clipboard.
        touch(content, "帮助中心", 700);
        assertNull(nextOpened());
        assertEquals("https://example.com/help", clipboard(activity));

        // A long press on the title copies the whole page as plain text, including the link
        // addresses written in it.
        assertTrue(findText(page, "用户协议", true).performLongClick());
        assertTrue(clipboard(activity).startsWith("用户协议\n\n欢迎使用本应用。"));
        assertTrue(clipboard(activity).contains("协议全文见 https://example.com/terms"));
        // The "好的" button closes the page dialog.
        findText(page, "好的", true).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void longPressTimerEndsWithItsPress() throws Exception {
        AgreementOpener.open(activity, "用户协议", "1");
        TextView content = findText(latestDialog(), "协议全文见", false);
        // Lifted off any link before 500 ms: no long press follows.
        press(content, "帮助中心", MotionEvent.ACTION_DOWN);
        press(content, "欢迎使用本应用", MotionEvent.ACTION_UP);
        // Sleeping past 500 ms and idling runs any long-press task still pending; the empty
        // clipboard shows none was left.
        Thread.sleep(700);
        idle();
        assertNull(clipboard(activity));
        // Pressed again before the first press was lifted: only the second press counts.
        press(content, "https://example.com/terms", MotionEvent.ACTION_DOWN);
        touch(content, "帮助中心", 0);
        Thread.sleep(700);
        idle();
        // Neither the abandoned first press nor the tap that followed copied anything.
        assertNull(clipboard(activity));
    }

    @Test
    public void imageLoadsFromItsAddressAndOpensOnTap() throws Exception {
        // A 40x30 red PNG served over HTTP, because UrlImageGetter fetches images from their
        // address.
        byte[] png = png(40, 30, Color.RED);
        // Port 0 lets the system pick a free port, which is read back to build the address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        try {
            String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png";
            TextView content = findText(showPage("<p>图片</p><img src=\"" + address + "\">"), "图片", false);
            ClickableImageSpan[] images = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableImageSpan.class);
            // The span keeps the img address as its source.
            assertEquals(address, images[0].getSource());
            // The drawable holds the decoded bitmap at its own size; the pixel at (20, 15) checks
            // the colour.
            Bitmap shown = ((BitmapDrawable) images[0].getDrawable()).getBitmap();
            assertEquals(40, shown.getWidth());
            assertEquals(Color.RED, shown.getPixel(20, 15));

            touch(content, "\uFFFC", 0);
            assertEquals(address, nextOpened());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void textIsSplitAroundBareAddresses() throws Exception {
        // In the HTML, &amp; becomes & in the link; the addresses are found in plain text between
        // Chinese characters.
        TextView content = findText(showPage("甲 https://a.example.com/p?x=1&amp;y=2 乙 www.example.org/q 丙"), "甲", false);
        Spanned text = (Spanned) content.getText();
        LinkClickableSpan[] links = text.getSpans(0, text.length(), LinkClickableSpan.class);
        // Only the two addresses become spans, and each span covers exactly the address text.
        assertEquals(2, links.length);
        assertEquals("https://a.example.com/p?x=1&y=2", links[0].url);
        assertEquals(links[0].url, text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("www.example.org/q", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        assertTrue(text.toString().startsWith("甲 https") && text.toString().endsWith("丙"));
        touch(content, "www.example.org/q", 0);
        assertEquals("http://www.example.org/q", nextOpened());
    }

    @Test
    public void linkifyTextTurnsHttpHttpsAndBzLinksIntoBzLinkSpans() {
        TextView content = findText(showPage("<a href=\"http://a.example.com/1\">甲</a> <a href=\"https://b.example.com/2\">乙</a> "
                + "<a href=\"bz://3/_self/https://c.example.com/3\">丙</a> <a href=\"mailto:d@example.com\">丁</a>"), "甲", false);
        Spanned text = (Spanned) content.getText();
        BzLinkSpan[] links = text.getSpans(0, text.length(), BzLinkSpan.class);
        assertEquals(3, links.length);
        assertEquals("http://a.example.com/1", links[0].url);
        assertEquals("https://b.example.com/2", links[1].url);
        assertEquals("https://c.example.com/3", links[2].url);
        // The mailto anchor is left as a plain URLSpan.
        URLSpan[] left = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, left.length);
        assertEquals("mailto:d@example.com", left[0].getURL());
        // This movement method is what turns touches into the taps and long presses tested above.
        assertTrue(content.getMovementMethod() instanceof ClickableLinkMovementMethod);
    }
}
