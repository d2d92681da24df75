/*
 * First-run guide that pages through five full-screen images and opens MainActivity either from
 * the start button or by tapping the last page. onCreate stores the current version name in the
 * "leju" preferences under "GuideAct". One second after creation a message measures the status-bar
 * height from the window and stores it in LejuApplication. onDestroy clears the page list and the
 * instruction layout.
 */
package com.prilania.mobile.leju.finance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;

import java.util.ArrayList;

public class GuideActivity extends Activity {

    private ViewPager viewPager;
    private ArrayList<View> views;
    private ImageView startImage;
    private LinearLayout instructionsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_layout);
        viewPager = (ViewPager) this.findViewById(R.id.guide_viewpager);
        startImage = (ImageView) this.findViewById(R.id.guide_start_image);
        instructionsLayout = (LinearLayout) this.findViewById(R.id.ll_guide_instructions);
        initListeners();
        // initPages must run before setAdapter because the adapter's getCount reads views.size().
        initPages();
        viewPager.setAdapter(pagerAdapter);
        NetworkUtils.putPrefValue(GuideActivity.this, "leju", "GuideAct", NetworkUtils.getVersionName(GuideActivity.this));

        // The measurement runs one second after onCreate rather than inside it, so it reads the
        // window's visible frame after the window has been shown.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (views != null) {
            views.clear();
            views = null;
        }
        if (instructionsLayout != null) {
            instructionsLayout.removeAllViews();
            instructionsLayout = null;
        }
    }

    private void initListeners() {
        startImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterMain();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                if (views != null && views.size() > 0) {

                } else {

                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initPages() {
        views = new ArrayList<>();
        views.add(createGuidePage(R.mipmap.guide_top_1));
        views.add(createGuidePage(R.mipmap.guide_top_2));
        views.add(createGuidePage(R.mipmap.guide_top_3));
        views.add(createGuidePage(R.mipmap.guide_top_4));
        views.add(createGuidePage(R.mipmap.guide_top_5));
    }

    /**
     * Each page inflates guide_layout with one image; the click listener compares the captured
     * resource id, so only the page showing guide_top_5 leads to the main screen.
     */
    private View createGuidePage(final int imageRes) {
        View view = View.inflate(this, R.layout.guide_layout, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.guide_top_image);
        imageView.setImageResource(imageRes);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageRes == R.mipmap.guide_top_5) {
                    enterMain();
                }
            }
        });
        return view;
    }

    /**
     * All five pages live in views for the activity's lifetime: instantiateItem attaches the
     * stored view and returns that same view as the key, isViewFromObject matches by identity, and
     * destroyItem only detaches it, so pages are never re-inflated.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inserting at index 0 places the page first among the container's children.
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(android.view.View view, Object object) {
            return view == object;
        }
    };

    private void enterMain() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        // Finishing the guide removes it from the back stack, so pressing back on the main screen
        // does not return here.
        finish();
    }

    /**
     * Created during activity construction, so messages are handled on the main thread's looper
     * and may touch the window.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // activity/viewgroup‐>view树状结构最顶层的父亲节点
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);//这里获取到的top即为状态栏高度
            // Stored as a float in a static field for other screens; it stays 0 until this message
            // has run.
            LejuApplication.statusBarHeight = rect.top;
        }
    };

}
