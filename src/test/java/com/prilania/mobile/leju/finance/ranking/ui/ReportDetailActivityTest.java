/*
 * Builds ReportDetailActivity directly from an intent carrying a title, a name, a time in epoch
 * milliseconds, HTML content and a PDF address. The first test checks the head texts and the date
 * formatted from the time. It also checks the body loaded into the simple_content WebView through
 * the page template, and that the PDF link opens WebViewActivity with the url extra. It then opens
 * the pdfjs assets WebViewActivity needs to show a PDF. The second test checks that the PDF link
 * is visible and has text.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import static com.prilania.mobile.leju.finance.Screens.*;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A report's page, started by its manifest entry (nothing in the app opens it): its head, its body in the page template, its PDF. */
@RunWith(RobolectricTestRunner.class)
public class ReportDetailActivityTest {

    @Test
    public void showsTheReportAndOpensItsPdf() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class)
                .putExtra("title", "2026年房地产市场报告").putExtra("name", "研究院").putExtra("time", "1764504000000")
                .putExtra("content", "<p>成交回暖</p><img src=\"http://img.example/1.jpg\">").putExtra("pdfUrl", "http://files.example/r.pdf");
        ReportDetailActivity screen = Robolectric.buildActivity(ReportDetailActivity.class, intent).setup().get();
        View root = layout(screen.getWindow().getDecorView());
        // The third text is the time extra formatted as a date, not the raw millisecond string.
        assertTrue(shows(root, "2026年房地产市场报告") && shows(root, "研究院") && shows(root, "2025-11-30"));
        // getLastLoadDataWithBaseURL holds what the page handed to the WebView, so the HTML can be
        // checked without rendering it.
        String page = shadowOf((WebView) screen.findViewById(R.id.simple_content)).getLastLoadDataWithBaseURL().data;
        // The first img in content must carry id news_img0, and the template's {juejin-content}
        // placeholder must not survive. The page itself is the failure message.
        assertTrue(page, page.contains("成交回暖") && page.contains("id=\"news_img0\"") && !page.contains("{juejin-content}"));

        screen.findViewById(R.id.simple_pdf).performClick();
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://files.example/r.pdf", pdf.getStringExtra("url"));
        // WebViewActivity shows a downloaded PDF in assets/pdfjs/web/viewer.html, which loads pdf.js from ../build.
        for (String asset : new String[] {"pdfjs/web/viewer.html", "pdfjs/build/pdf.min.js", "pdfjs/build/pdf.worker.min.js"}) {
            // open throws if an asset is missing, which fails the test; close releases the stream
            // again.
            screen.getAssets().open(asset).close();
        }
    }

    @Test
    public void thePdfLinkSaysWhatItOpens() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class)
                .putExtra("title", "2026年土地市场报告").putExtra("name", "研究院").putExtra("time", "1764504000000")
                .putExtra("content", "<p>土地成交</p>").putExtra("pdfUrl", "http://files.example/l.pdf");
        ReportDetailActivity screen = Robolectric.buildActivity(ReportDetailActivity.class, intent).setup().get();
        layout(screen.getWindow().getDecorView());
        android.widget.TextView pdf = screen.findViewById(R.id.simple_pdf);
        // isShown also needs every parent to be visible, so a hidden link fails even when it has
        // text.
        assertTrue(pdf.isShown() && pdf.getText().length() > 0);
    }
}
