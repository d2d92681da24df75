/*
 * Sets up the land search screen on top of SearchActivity. It sets the title and hint, and
 * supplies a header with a map icon and label that opens LandMapSearchActivity. It also uses
 * ZhaoPaiGuaFragment as the history fragment and reports search type 4.
 */
package com.prilania.mobile.leju.finance.land.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.SearchActivity;

public class  ZhaoPaiGuaActivity extends SearchActivity {

    @Override
    protected void initListener() {
      setTitleText2("土地招拍挂");
      setSearchHint("请输入感兴趣的土地");
    }

  @Override
  protected View createHeaderView() {
    FrameLayout.LayoutParams params = createRightLayoutParams();
    // Converts 15 density units to pixels; at density 3 this gives a 45 px right margin.
    params.rightMargin = (int) (15 * LejuApplication.density);
    LinearLayout layout = new LinearLayout(ZhaoPaiGuaActivity.this);
    layout.setGravity(Gravity.CENTER);
    layout.setLayoutParams(params);

    ImageView iconView = new ImageView(ZhaoPaiGuaActivity.this);
    iconView.setImageResource(R.mipmap.land_map_icon);
    layout.addView(iconView);

    TextView textView = new TextView(ZhaoPaiGuaActivity.this);
    // Puts 3 density units of left padding between the icon and the label.
    textView.setPadding((int) (3 * LejuApplication.density), 0, 0, 0);
    textView.setText("地图");
    textView.setTextSize(13);
    textView.setTextColor(getResources().getColor(R.color.color_323538));
    layout.addView(textView);
    // The whole icon-and-label layout is the touch target; onBackClick starts
    // LandMapSearchActivity.
    layout.setOnClickListener(v -> onBackClick(v));
    return layout;
  }

  private void onBackClick(View v) {
    startActivity(new Intent(ZhaoPaiGuaActivity.this, LandMapSearchActivity.class));
  }

  @Override
  public BaseFragment2 createHistoryFragment() {
    return new ZhaoPaiGuaFragment();
  }

  @Override
  public int getSearchType() {
    return 4;
  }

}
