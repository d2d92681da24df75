/*
 * Lays out company stock chips for a news article in wrapped horizontal rows. When the chips
 * overflow the first row, a more icon at its end collapses the view to that row or expands it to
 * all rows. Rows cannot be built until a width is known, so setData stores the list and refresh
 * runs again from the first onLayout that finds a nonzero width. refresh measures each chip with a
 * Paint set to the chips' text size and packs chips into rows, reserving room for the icon on the
 * first row. It also computes expandedHeight, which onMoreClicked uses to toggle the view's
 * height.
 */
package com.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.news.bean.NewsDetailEntry;
import com.prilania.mobile.leju.finance.news.bean.CompanyStockDataBean;

import java.util.List;

public class NewsDetailTopStockView extends LinearLayout {
    /**
     * 0 means not yet measured; it is set on the first layout with a nonzero width and never
     * updated, so later size changes do not rebuild the rows.
     */
    private int containerWidth;
    private Context context;
    private int itemPadding,horizontalPadding;
    private int rowHeight;
    private int textColor,flatColor, riseColor, fallColor,itemBackground;
    private LinearLayout.LayoutParams itemParams;
    private int moreIconSize;
    private List<NewsDetailEntry.CompanyBeanListInfo.CompanyBean> companies;
    /**
     * Height of all rows in pixels, computed at the end of refresh and used as the expanded height
     * by onMoreClicked.
     */
    private int expandedHeight;
    private Paint paint;
    /**
     * Chip text size in sp, shared by the TextViews and the measuring Paint.
     */
    private int textSize=10;
    public NewsDetailTopStockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NewsDetailTopStockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsDetailTopStockView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context=context;
        expandedHeight=0;
        setOrientation(LinearLayout.VERTICAL);

        // Pixel sizes from LejuApplication.density; moreIconSize and rowHeight are both 16 dp, so
        // collapsing to moreIconSize shows exactly one row.
        itemPadding=(int)(LejuApplication.density*2);
        horizontalPadding=(int)(LejuApplication.density*4);
        rowHeight=(int)(LejuApplication.density*16);
        moreIconSize=(int)(LejuApplication.density*16);

        itemBackground=getResources().getColor(R.color.color_f9f9fb);
        fallColor=getResources().getColor(R.color.green);
        riseColor=getResources().getColor(R.color.common_color_07);
        flatColor=getResources().getColor(R.color.common_color_03);
        textColor=getResources().getColor(R.color.color_35383b);

        itemParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,rowHeight);
        itemParams.leftMargin=itemPadding;

        paint =new Paint();
        // TextView.setTextSize takes sp, so scaling by scaledDensity makes the Paint measure text
        // at the size the chips draw.
        paint.setTextSize(textSize*getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The width check runs on every layout pass, but refresh is triggered only while
     * containerWidth is still 0.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(containerWidth==0){
            containerWidth=r-l;
            refresh();
        }
    }


    public void setData(List<NewsDetailEntry.CompanyBeanListInfo.CompanyBean> companyBeanList) {
        companies=companyBeanList;
        refresh();
    }

    public void refresh(){
        // It is hidden without data; with data but no width yet it stays visible, so the first
        // layout pass measures the width and builds the rows.
        if(companies==null||companies.size()==0||containerWidth==0){
            setVisibility(companies==null||companies.size()==0?GONE:VISIBLE);
            return;
        }
        // Rows are rebuilt from scratch on each call; the first row container is added even if
        // every company is later skipped.
        removeAllViews();
        LinearLayout lastContainer=new LinearLayout(context);
        addView(lastContainer);
        // lineWidth is the running width of the current row, rowCount the rows after the first,
        // lastNum the chips in the current row, and hiddenCount the companies without a chip.
        int hiddenCount=0, lineWidth=0,rowCount=0,lastNum=0;
        int size = companies.size();

        for(int i=0;i<size;i++){
            StockItem stockItem=createStockItem(companies.get(i));
            if(stockItem==null){
                hiddenCount++;
                continue;
            }
            lineWidth+=stockItem.width+itemPadding;
            if(rowCount==0&&lastNum<size-1){//第一行，且后面可能还有元素
                int tempStartPosition=moreIconSize+lineWidth;//多留一个按钮的空间
                // Example with containerWidth 300, moreIconSize 48, itemPadding 6 and four 100 px
                // chips: the first two reach 154 and 260 and fit, the third reaches 366, so the
                // row closes with a spacer and the icon, and that chip starts row two at lineWidth
                // 100. The reserve applies only while the first row holds fewer than size-1 chips.
                if(tempStartPosition<=containerWidth){
                    lastContainer.addView(stockItem.view);
                    lastNum++;
                    continue;
                }else {
                    View lastView=new View(context);
                    // A zero-width spacer with weight 1 pushes the more icon to the right edge of
                    // the first row.
                    LinearLayout.LayoutParams viewParam=new LinearLayout.LayoutParams(0, 1, 1);
                    lastContainer.addView(lastView,viewParam);
                    lastContainer.addView(getMore());

                    rowCount++;
                    // A new row starts at the chip width without its padding; each further chip
                    // adds its width plus itemPadding.
                    lineWidth=stockItem.width;

                    lastContainer=new LinearLayout(context);
                    LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.topMargin=itemPadding;
                    addView(lastContainer,param);

                    lastContainer.addView(stockItem.view);

                    lastNum=1;
                    continue;
                }
            }
            // Rows after the first wrap at the full containerWidth, with no room held for an icon.
            if( lineWidth<=containerWidth){
                lastContainer.addView(stockItem.view);
                lastNum++;
            }else{
                rowCount++;
                lineWidth=stockItem.width;
                lastContainer=new LinearLayout(context);
                LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                param.topMargin=itemPadding;
                addView(lastContainer,param);

                lastContainer.addView(stockItem.view);
                lastNum=1;
            }

        }
        // GONE only when createStockItem skipped every company.
        if(hiddenCount==size){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
        }
        // The first row plus rowCount further rows, each adding its top margin; at density 2
        // (itemPadding 4, rowHeight 32) with rowCount 2 this gives 2*36+32 = 104 px.
        expandedHeight=rowCount*((itemPadding+rowHeight))+rowHeight;
    }



    /**
     * Returns null, so refresh skips the company, when it has no stock data or an empty stock
     * name.
     */
    private StockItem createStockItem(NewsDetailEntry.CompanyBeanListInfo.CompanyBean companyStockDataBean){
        CompanyStockDataBean company_stock_data = companyStockDataBean.company_stock_data;
        if(company_stock_data ==null){
            return null;
        }
        if(TextUtils.isEmpty(company_stock_data.name)){
            return null;
        }
        LinearLayout itemContainer=new LinearLayout(context);
        itemContainer.setBackgroundColor(itemBackground);
        itemContainer.setGravity(Gravity.CENTER_VERTICAL);
        itemContainer.setLayoutParams(itemParams);


        TextView tvName=new TextView(context);
        tvName.setText(company_stock_data.name);
        tvName.setTextSize(textSize);
        tvName.setTextColor(textColor);
        String rateText="";
        int color=textColor;
        // Status 1 prefixes zdf with a plus in the rise color, 2 shows zdf as is in the fall
        // color, 0 shows a fixed label in the default text color, and any other value shows zxj in
        // the flat color.
        switch (company_stock_data.status) {
            case 0:
                rateText = "停牌";
                break;
            case 1:
                rateText = "+" + company_stock_data.zdf + "%";
                color=riseColor;
                break;
            case 2:
                rateText = company_stock_data.zdf + "%";
                color=fallColor;
                break;
            default:
                rateText = company_stock_data.zxj;
                color=flatColor;
                break;
        }

        TextView tvRate=new TextView(context);
        tvRate.setTextSize(textSize);
        tvRate.setText(rateText);
        tvRate.setTextColor(color);
        tvRate.setPadding(itemPadding,0,0,0);
        itemContainer.setPadding(horizontalPadding,0,horizontalPadding,0);
        itemContainer.addView(tvName);
        itemContainer.addView(tvRate);

        // Estimated chip width: both side paddings, the gap before the rate text, and the measured
        // width of the name and rate text together; at density 2 with 60 px of text this is
        // 8*2+4+60 = 80 px.
        int width=horizontalPadding*2+itemPadding+ measureTextWidth(company_stock_data.name+rateText);
        return new StockItem(itemContainer,width);
    }

    private View getMore() {
        ImageView iv=new ImageView(context);
        iv.setImageResource(R.mipmap.more_up_1);
        // About one dp of padding, rounded to the nearest pixel.
        int padding=(int)(LejuApplication.density+0.5f);
        iv.setLayoutParams(new LinearLayout.LayoutParams(moreIconSize,moreIconSize));
        iv.setPadding(padding,padding,padding,padding);
        iv.setOnClickListener(v -> onMoreClicked(iv,v));
        return iv;
    }

    /**
     * The first tap pins a WRAP_CONTENT height to the measured height. After that the height
     * toggles between moreIconSize (one row, more_1 icon) and expandedHeight (more_up_1 icon). A
     * height that matches neither is pinned but not changed.
     */
    private void onMoreClicked(ImageView iv, View v) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if(layoutParams.height==ViewGroup.LayoutParams.WRAP_CONTENT){
            layoutParams.height=getMeasuredHeight();
        }

        if(layoutParams.height==moreIconSize){
            layoutParams.height=expandedHeight;
            iv.setImageResource(R.mipmap.more_up_1);
        }else if(layoutParams.height==expandedHeight){
            layoutParams.height=moreIconSize;
            iv.setImageResource(R.mipmap.more_1);
        }

        setLayoutParams(layoutParams);

    }

    /**
     * Adding 0.5 before the cast rounds the width to the nearest pixel instead of truncating.
     */
    private int measureTextWidth(String text) {
        return (int) (paint.measureText(text) + 0.5f);
    }

    /**
     * Pairs a chip's view with the width refresh uses for row packing; the width is estimated
     * here, not measured by layout.
     */
    private class StockItem{
        public View view;
       public int width;
       public StockItem(View view,int width){
            this.view=view;
            this.width=width;
        }
    }
}
