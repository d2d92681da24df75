/*
 * Shows financial report rows as a fixed 105dp name column beside a horizontally scrolling strip
 * of value cells, with an optional extra view appended after the items. The constructor takes
 * pixel column widths, which layoutCells turns into cell widths, dividers and a scroll range; the
 * static measureColumnWidth produces such widths from text. Each row's scroll view carries the
 * constructor's tag, and its scroll listener moves every linked scroll view to the same offset.
 * The selection from setSelectedPosition or setSelection chooses the data set outside mode 1 and
 * makes holders built for another selection re-lay out their cells.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.bean.CompanyFinanceReportContent;
import com.prilania.mobile.leju.finance.company.bean.CompanyFinanceReportData;
import com.prilania.mobile.leju.finance.company.ui.CompanyFinaceReportActivity;
import com.widget.LinkedHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class FinanceReportAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CompanyFinanceReportData.ListBean> items;
    /**
     * Read once when the class loads; every dp-to-pixel conversion here multiplies by it.
     */
    private static float density = LejuApplication.density;
    private List<Integer> columnWidths;
    private LinearLayout.LayoutParams cellLayoutParams;

    /**
     * Scale for price text in measureColumnWidth, in units multiplied by density; it is public and
     * static, so a change affects every later measurement.
     */
    public static int textSize = 12;
    private static int cellTextSize = 16;

    /**
     * One Paint shared by all measurements; measureTextWidth sets its text size again before each
     * use.
     */
    private static Paint measurePaint = new Paint();


    private int selectedPosition = 0;
    /**
     * Only compared against a holder's boundSubPosition to decide on a re-layout; it never picks
     * data.
     */
    private int secondaryPosition = 0;
    private View headerView;

    private Object tag;
    private int mode = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContent((ContentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContentViewHolder(parent, viewType);
    }

    public FinanceReportAdapter(Object tag, Context context, List<CompanyFinanceReportData.ListBean> items, List<Integer> columnWidths) {
        this.context = context;
        this.items = items;
        this.columnWidths = columnWidths;
        // One dp rounded to whole pixels, for example density 2.75 gives (int) 3.25 = 3 px; every
        // divider shares this params object.
        cellLayoutParams = new LinearLayout.LayoutParams((int) (density + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
        this.tag = tag;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setSelection(int firstPosition, int secondPosition) {
        selectedPosition = firstPosition;
        secondaryPosition = secondPosition;
        notifyDataSetChanged();
    }

    public ContentViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // The extra view is used only when one is set; otherwise an extra-type row falls through
        // to a normal content row.
        if (viewType == 1) {
            if (headerView != null) {
                ViewParent viewParent = headerView.getParent();
                // A view can have only one parent, so the extra view is detached from any earlier
                // parent before the list adds it again.
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(headerView);
                }

                return new ContentViewHolder(headerView, viewType, selectedPosition, secondaryPosition);
            }
        }


        // Each content holder records the current selection as the one its cells were laid out
        // for.
        View inflaterView = View.inflate(parent.getContext(), R.layout.item_finance_report_content, null);
        return new ContentViewHolder(inflaterView, viewType, selectedPosition, secondaryPosition);
    }


    public void bindContent(ContentViewHolder holder, int position) {
        // The extra row after the items has no data to bind.
        if (position == items.size()) {
            return;
        }

        final CompanyFinanceReportData.ListBean cdata = items.get(position);

        if (cdata == null) {
            return;
        }
        if (cdata.data == null || cdata.data.size() == 0) {
            return;
        }
        List<CompanyFinanceReportContent> fdata = null;

        // Mode 1 shows the first data set with the row name and opens the report on click. Other
        // modes show the selected data set with show_time, and rows lacking that index are shown
        // blank.
        if (mode == 1) {
            fdata = cdata.data.get(0);
            holder.nameText.setText(cdata.name);
            holder.itemView.setOnClickListener(v -> openReport(cdata, v));
            holder.scrollView.setOnClickListener(v -> openReportItem(cdata, v));
        } else {
            // For example, selectedPosition 2 with only two data sets gives 2 <= 2, so the row is
            // blanked and given listeners that do nothing.
            if (cdata.data.size() <= selectedPosition) {
                holder.nameText.setText("");
                holder.itemView.setOnClickListener(v -> noOpSecond(v));
                holder.scrollView.setOnClickListener(v -> noOpFirst(v));
                for (TextView cellView : holder.cells) {
                    cellView.setText("");
                }
                return;
            }
            fdata = cdata.data.get(selectedPosition);
            holder.nameText.setText(cdata.show_time);
            holder.itemView.setOnClickListener(v -> noOpSecond(v));
            holder.scrollView.setOnClickListener(v -> noOpFirst(v));
        }

        if (fdata == null) {
            return;
        }

        // A holder is re-laid out only when the selection differs from the one it was built for.
        // In either case its old text is cleared so recycled rows show no stale values.
        if (holder.boundPosition != selectedPosition
                || holder.boundSubPosition != secondaryPosition) {
            layoutCells(holder.cells, holder.scrollView);
            holder.boundPosition = selectedPosition;
            holder.boundSubPosition = secondaryPosition;
            for (TextView cellView : holder.cells) {
                cellView.setText("");
            }
        } else {
            for (TextView cellView : holder.cells) {
                cellView.setText("");
            }
        }

        // Shows at most one value per cell: 8 values with 6 cells fill all 6; 4 values leave the
        // last 2 cells blank after the clearing above.
        int max = fdata.size();
        int cellCount = holder.cells.size();
        if (max > cellCount) max = cellCount;
        for (int i = 0; i < max; i++) {
            CompanyFinanceReportContent content = fdata.get(i);
            TextView cellView = holder.cells.get(i);
            if (cellView != null) {
                cellView.setText(content.price);
            }
        }
    }

    private void openReport(CompanyFinanceReportData.ListBean getData, View view) {
        // The id is turned into a string with + "" and sent under the "request_data" extra.
        context.startActivity(new Intent(context, CompanyFinaceReportActivity.class).putExtra("request_data", getData.id + ""));
    }

    private void openReportItem(CompanyFinanceReportData.ListBean getData, View view) {
        context.startActivity(new Intent(context, CompanyFinaceReportActivity.class).putExtra("request_data", getData.id + ""));
    }


    /**
     * Builds a divider one rounded dp wide and as tall as its parent.
     */
    private View createDivider() {
        View divider = new View(context);
        divider.setLayoutParams(cellLayoutParams);
        divider.setBackgroundColor(context.getResources().getColor(R.color.list_divider_color));
        return divider;
    }


    /**
     * Builds a centred single-line cell whose text size is cellTextSize in scaled pixels.
     */
    private TextView createCell() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.color_949799));
        textView.setTextSize(cellTextSize);
        textView.setSingleLine(true);
        return textView;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the extra view only when it is set.
        return headerView == null ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position items.size() exists only when an extra view is set, because getItemCount counts
        // it only then.
        if (position == items.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Empty handlers that replace mode 1's report-opening listeners, so recycled holders in other
     * modes do not open a report.
     */
    private static void noOpFirst(View v) {
    }

    private static void noOpSecond(View v) {
    }

    /**
     * Holder for a content row; its cells list only grows as layoutCells adds cells to match more
     * columns.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public LinkedHorizontalScrollView scrollView;
        public List<TextView> cells = new ArrayList<>();
        public int boundPosition = 0;
        public int boundSubPosition = 0;

        public ContentViewHolder(View itemView, int viewType, int selectedPosition, int secondaryPosition) {
            super(itemView);
            // The extra-view type leaves every field null; bindContent returns before touching
            // them for that position.
            if (viewType == 1) {
                return;
            }
            boundPosition = selectedPosition;
            boundSubPosition = secondaryPosition;
            nameText = itemView.findViewById(R.id.item_name);

            View line = itemView.findViewById(R.id.item_line);
            View shade = itemView.findViewById(R.id.item_shade);
            scrollView = itemView.findViewById(R.id.item_hsv);
            scrollView.setTag(tag);
            // With density 3 the name column is 315 px, the 3 px line sits at 315, and the shade
            // and scroll view start at 318.
            int parentWidth = (int) (105 * density);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) nameText.getLayoutParams();
            params.width = parentWidth;
            nameText.setLayoutParams(params);


            FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) line.getLayoutParams();
            lineParams.width = (int) density;
            lineParams.leftMargin = parentWidth;
            line.setLayoutParams(lineParams);


            FrameLayout.LayoutParams shadeParams = (FrameLayout.LayoutParams) shade.getLayoutParams();
            shadeParams.leftMargin = (int) (parentWidth + density);
            shade.setLayoutParams(shadeParams);


            FrameLayout.LayoutParams scrollParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
            scrollParams.leftMargin = (int) (parentWidth + density);
            scrollView.setLayoutParams(scrollParams);

            layoutCells(cells, scrollView);
        }
    }

    /**
     * -1 marks the width as not yet measured; the first measureColumnWidth call fills it, using
     * the density at that time.
     */
    private static float cachedMinWidth = -1;

    /**
     * Sets each cell's width from columnWidths and adds a divider and a new cell to the scroll
     * view for every column beyond the existing cells. totalWidth sums the column widths plus one
     * rounded dp for each gap between columns, and that total sets the scroll range.
     */
    private void layoutCells(List<TextView> cells, LinkedHorizontalScrollView scrollView) {
        int i;
        int cellCount = cells.size();
        int contentWidth = 0;
        int columnCount = columnWidths.size();
        int totalWidth = 0;
        if (cellCount < columnCount) {
            for (i = 0; i < cellCount; i++) {
                int width = columnWidths.get(i);

                // Existing cells already got their dividers when they were created, so here only
                // the divider width is counted.
                if (i > 0) totalWidth += (int) (density + 0.5f);
                totalWidth += width;

                TextView cell = cells.get(i);
                ViewGroup.LayoutParams layoutParams = cell.getLayoutParams();
                layoutParams.width = width;
                cell.setLayoutParams(layoutParams);
            }
            for (int j = cellCount; j < columnCount; j++) {
                int width = columnWidths.get(j);

                // The first column has no divider in front of it.
                if (j > 0) {
                    totalWidth += (int) (density + 0.5f);
                    scrollView.addView(createDivider());
                }
                totalWidth += width;

                // New cells are 45dp tall and sized to their column width.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, (int) (45 * density));
                TextView cell = createCell();
                scrollView.addView(cell, layoutParams);
                cells.add(cell);
            }
        } else {
            // 调整大小
            for (i = 0; i < columnCount; i++) {
                int width = columnWidths.get(i);
                if (i > 0) {
                    totalWidth += (int) (density + 0.5f);
                }

                totalWidth += width;
                TextView cell = cells.get(i);
                ViewGroup.LayoutParams lp = cell.getLayoutParams();
                lp.width = width;
                cell.setLayoutParams(lp);
            }

            for (int j = cellCount; j < columnCount; j++) {
                TextView cell = cells.get(j);
                ViewGroup.LayoutParams lp = cell.getLayoutParams();
                lp.width = 0;
                cell.setLayoutParams(lp);
            }
        }
        // Space the strip needs beyond the screen area right of the name column: density 2, three
        // 500 px columns and 2 px dividers give 1504 − 1080 + 210 = 634 on a 1080 px screen.
        contentWidth = (int)(totalWidth - context.getResources().getDisplayMetrics().widthPixels + 105 * density);
        scrollView.setWidth(contentWidth);

        // Each layout installs a listener that passes the new horizontal offset to syncScroll.
        scrollView.setOnScrollListener((l) -> syncScroll(scrollView, l));
    }

    /**
     * Scrolls every view in this view's linkedViews to offset l and stores l in the static
     * lastScrollX, which all scroll views share.
     */
    private static void syncScroll(LinkedHorizontalScrollView ths, int l) {
        for (LinkedHorizontalScrollView view : ths.linkedViews) {
            view.scrollTo(l, 0);
        }
        LinkedHorizontalScrollView.lastScrollX = l;
    }

    // 计算文字大小
    public static int measureColumnWidth(String price) {
        // The floor is the width of an 11-character numeric sample at cellTextSize, measured only
        // once.
        if (cachedMinWidth < 0) {
            cachedMinWidth = measureTextWidth("0.000000000", cellTextSize);
        }
        float width = measureDefaultText(price);
        // Narrow text is raised to the floor, and other text gets 10dp of padding: with density 2
        // and a 200 px floor, 150 px gives 200 and 190 px gives 210.
        if (width < cachedMinWidth - 10 * density) {
            width = cachedMinWidth;
        } else {
            width += 10 * density;
        }
        return (int) width;
    }

    private static float measureDefaultText(String text) {
        return measureTextWidth(text, textSize);
    }

    private static float measureTextWidth(String text, int textSize) {
        // Null or empty text measures as 0.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // Converts by density alone, for example size 12 at density 2 gives 24 px.
        float textSizePx = textSize * density;
        measurePaint.setTextSize(textSizePx);
        return measurePaint.measureText(text);
    }
}
