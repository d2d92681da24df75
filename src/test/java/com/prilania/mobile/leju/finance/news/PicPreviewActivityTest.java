/*
 * Follows an image tap from an article to the image viewer. The article's answer holds HTML with
 * two img tags, and a content_imgs list that pairs each tag with an image address. The detail
 * screen loads the body into its WebView with tap calls to the imagelistener bridge. The bridge
 * object, taken from the WebView's shadow, is called directly in place of the page. The intent it
 * starts builds PicPreviewActivity, whose pager and counter are checked.
 */
package com.prilania.mobile.leju.finance.news;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.ApiStandIn;
import com.prilania.mobile.leju.finance.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image viewer, opened by tapping a picture in an article's body (the page's "imagelistener" bridge). */
@RunWith(RobolectricTestRunner.class)
public class PicPreviewActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void tappingAnArticlesSecondPictureShowsAllPicturesFromTheSecond() throws Exception {
        api.answer("v32/details/newNewsDetails", "{\"result\":\"1\",\"message\":\"\",\"data\":{\"news\":{\"id\":\"n1\",\"title\":\"图文\","
                + "\"content\":\"<p>甲<img src=\\\"a\\\"/>乙<img src=\\\"b\\\"/></p>\",\"content_imgs\":["
                + "{\"img_tag\":\"<img src=\\\"a\\\"/>\",\"src\":\"https://img.example/a.jpg\"},"
                + "{\"img_tag\":\"<img src=\\\"b\\\"/>\",\"src\":\"https://img.example/b.jpg\"}]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("parameter_key", "n1");
        NewsDetailActivity article = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        WebView body = article.findViewById(R.id.news_conent_webview);
        // This article's answer, not a cached body that an earlier test left for the same id.
        ApiStandIn.await(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null && shadowOf(body).getLastLoadDataWithBaseURL().data.contains("乙"));
        String html = shadowOf(body).getLastLoadDataWithBaseURL().data;
        // The second image's tag gets a call with index 1, so indexes count from 0 in content_imgs
        // order.
        assertTrue(html, html.contains("window.imagelistener.onImageClick(1)"));

        NewsDetailActivity.JavascriptInterface bridge = (NewsDetailActivity.JavascriptInterface) shadowOf(body).getJavascriptInterface("imagelistener");
        // Index 2 is past the two images, and starts nothing.
        bridge.onImageClick(2);
        // Idling the main looper runs whatever the bridge call queued there before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(article).getNextStartedActivity());
        bridge.onImageClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(article).getNextStartedActivity();
        assertEquals(PicPreviewActivity.class.getName(), preview.getComponent().getClassName());

        PicPreviewActivity viewer = Robolectric.buildActivity(PicPreviewActivity.class, preview).setup().get();
        ViewPager pager = viewer.findViewById(R.id.pic_preview_pager);
        TextView index = viewer.findViewById(R.id.pic_preview_count);
        // The viewer gets both images and opens on the tapped one; the counter shows position plus
        // one over the count, 2/2 here and 1/2 after moving to page 0.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", index.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/2", index.getText().toString());
    }
}
