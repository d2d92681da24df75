package com.prilania.mobile.leju.finance;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/** The guide after an update: its pages and the entry to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void theEntryToTheMainScreenShowsItsImage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // A missing or unresolved image would leave getDrawable null.
        assertNotNull(((ImageView) guide.findViewById(R.id.guide_start_image)).getDrawable());
    }
}
