/*
 * Fills a news-flash card: content text, a total count, a date split into year, month and day, and
 * an optional stock block with code, name and a change indicator. The constructor finds the views
 * once, and each bind rewrites them from the bean. Each date part and the stock block hide
 * themselves when their data is missing. Taps on the report layout go to a ReportClickListener set
 * from outside. The listener is read at tap time, so it may be set before or after bind.
 */
package com.prilania.mobile.leju.finance.channel.box;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.bean.HotNewsFlashReportEntryBean;

public class NewsFlashHolder {
    private Context context;
    private TextView contentTv;
    private TextView companyNameTv;
    private TextView sharesUpDownTv;
    /**
     * Public, unlike the other view fields, so callers can reach this layout directly; bind also
     * switches its visibility.
     */
    public LinearLayout sharesLayout;
    private TextView reportCountTv;
    private TextView yearTv;
    private TextView monthTv;
    private TextView dayTv;
    private LinearLayout reportParentLayout;
    /**
     * Optional; while null, report taps do nothing.
     */
    private ReportClickListener clickListener;

    public void setClickListener(ReportClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public NewsFlashHolder(Context context, View convertView) {
        this.context = context;
        contentTv = findView(convertView, R.id.tvNewsflashContent);
        companyNameTv = findView(convertView, R.id.tvNewsflashCompanyName);
        sharesUpDownTv = findView(convertView, R.id.tvNewsflashCompanySharesUpOrDown);
        sharesLayout = findView(convertView, R.id.tvNewsflashSharesLl);
        reportCountTv = findView(convertView, R.id.news_flash_report_count);
        yearTv = findView(convertView, R.id.news_year_tv);
        monthTv = findView(convertView, R.id.news_month_tv);
        dayTv = findView(convertView, R.id.news_day_tv);
        reportParentLayout = findView(convertView, R.id.report_parent_layout);

    }

    /**
     * @param entryBean 内容
     */
    public void bind(HotNewsFlashReportEntryBean entryBean) {

        // Attached before the null check, so the card stays tappable even when entryBean is null.
        reportParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onReportClick();
                }
            }
        });

        // A null bean leaves every text view as the previous bind left it.
        if (entryBean != null) {
            contentTv.setText(entryBean.content);
            // A null or empty count shows "0" instead of a blank.
            if (TextUtils.isEmpty(entryBean.all_news_flash_count)) {
                reportCountTv.setText("0");
            } else {
                reportCountTv.setText(entryBean.all_news_flash_count);
            }
            // Each date part hides on its own, so a date with only month and day shows two parts.
            if (TextUtils.isEmpty(entryBean.year)) {
                yearTv.setVisibility(View.GONE);
            } else {
                yearTv.setVisibility(View.VISIBLE);
                yearTv.setText(entryBean.year);
            }
            if (TextUtils.isEmpty(entryBean.month)) {
                monthTv.setVisibility(View.GONE);
            } else {
                monthTv.setVisibility(View.VISIBLE);
                monthTv.setText(entryBean.month);
            }
            if (TextUtils.isEmpty(entryBean.day)) {
                dayTv.setVisibility(View.GONE);
            } else {
                dayTv.setVisibility(View.VISIBLE);
                dayTv.setText(entryBean.day);
            }
            HotNewsFlashReportEntryBean.StockInfoBean entryBeanStockInfo = entryBean.stock_info;
            // Without stock_info, the stock row and company name are hidden and the change view is
            // not touched.
            if (entryBeanStockInfo == null) {
                sharesLayout.setVisibility(View.GONE);
                companyNameTv.setVisibility(View.GONE);
            } else {
                sharesLayout.setVisibility(View.VISIBLE);
                companyNameTv.setVisibility(View.VISIBLE);
                // Builds the code, two spaces, then the name; with no code only the name shows,
                // and with no name the code keeps its trailing spaces.
                StringBuffer stringBuffer = new StringBuffer();
                if (!TextUtils.isEmpty(entryBeanStockInfo.code)) {
                    stringBuffer.append(entryBeanStockInfo.code + "  ");
                }
                if (!TextUtils.isEmpty(entryBeanStockInfo.name)) {
                    stringBuffer.append(entryBeanStockInfo.name);
                }
                companyNameTv.setText(stringBuffer);

                /**
                 * 点前股票行情，1：上升，2：下落，3：持平，0：停牌
                 */
                int status = -1;
                // A missing or non-numeric status leaves -1, which matches no case, so the change
                // view is left blank.
                try {
                    // Integer.valueOf throws on null and on text such as "1.0", and the catch
                    // keeps the -1 set above.
                    status = Integer.valueOf(entryBeanStockInfo.status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing first means each case adds only what it needs, and a recycled view
                // drops the previous arrow and percentage.
                sharesUpDownTv.setCompoundDrawables(null, null, null, null);
                sharesUpDownTv.setText("");
                switch (status) {
                    case 1:
                        // Below Lollipop no arrow is drawn, and only text and color change.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.red_up);
                            // setCompoundDrawables draws nothing without bounds, so the bounds
                            // come from the drawable's minimum size.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            sharesUpDownTv.setCompoundDrawables(drawable, null, null, null);
                        }
                        // The percent sign is added only to a non-empty zdf, so "2.35" shows
                        // "2.35%"; a null or empty zdf leaves the text blank.
                        if (!TextUtils.isEmpty(entryBeanStockInfo.zdf)) {
                            sharesUpDownTv.setText(entryBeanStockInfo.zdf + "%");
                        } else {
                            sharesUpDownTv.setText(entryBeanStockInfo.zdf);
                        }
                        sharesUpDownTv.setTextColor(Color.parseColor("#F63C39"));
                        break;
                    case 2:
                        // Same steps as case 1, with the down drawable and a different text color.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.down_new);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            sharesUpDownTv.setCompoundDrawables(drawable, null, null, null);
                        }
                        if (!TextUtils.isEmpty(entryBeanStockInfo.zdf)) {
                            sharesUpDownTv.setText(entryBeanStockInfo.zdf + "%");
                        } else {
                            sharesUpDownTv.setText(entryBeanStockInfo.zdf);
                        }
                        sharesUpDownTv.setTextColor(Color.parseColor("#019F13"));
                        break;
                    case 3:
                        // Flat and suspended states set only text and color; they show no arrow
                        // drawable.
                        sharesUpDownTv.setText("0.00%");
                        sharesUpDownTv.setTextColor(Color.parseColor("#010101"));
                        break;
                    // Shows the fixed label 停牌 and ignores zdf.
                    case 0:
                        sharesUpDownTv.setText("停牌");
                        sharesUpDownTv.setTextColor(Color.parseColor("#949899"));
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Takes no arguments, so the listener gets no data from the bound bean.
     */
    public interface ReportClickListener {
        void onReportClick();
    }

    public <T extends View> T findView(View rootView, int id) {
        return rootView.findViewById(id);
    }
}
