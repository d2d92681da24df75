/*
 * Builds one row of a ranking table from a list of strings. setColumns first resolves text size,
 * colors, row height and line flags from the chosen TableType's resources. It then computes a
 * single LayoutParams from the screen width, shared by every cell, and adds one LineTextView per
 * string. Every cell but the last gets the column-divider flag. When DataUtils.isEmpty reports the
 * list empty, the method returns before styling or adding anything.
 */
package com.prilania.mobile.leju.finance.ranking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.view.LineTextView;

import java.util.List;

/**
 * Row of table cells for ranking lists
 */

public class RankingTableLayout extends LinearLayout {
    /**
     * Column count up to which cells split the screen equally. Above it, cells get a fixed width
     * narrower than a fifth of the screen.
     */
    private static final int EQUAL_WIDTH_MAX_COLUMNS = 5;
    private String tag = this.getClass().getSimpleName();
    private Context context;
    private List<String> columns;
    private LayoutParams cellParams;
    private int textSize;
    private int textColor;
    private int backgroundColor;
    private int rowHeight;
    /**
     * Holds the TableType's lineFlags for LineTextView.setSupportLines, not a Gravity constant.
     * Cell text gravity is set separately, to center.
     */
    private int gravity;

    public RankingTableLayout(Context context) {
        super(context);
        bindContext(context);
    }

    public RankingTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindContext(context);
    }

    private void bindContext(Context context) {
        this.context = context;

    }

    /**
     * The style fields must be resolved before addCells, because createCell reads them.
     * computeCellParams needs columns assigned, because it uses the column count.
     */
    public void setColumns(List<String> columns, TableType tableType) {
        this.columns = columns;
        if (DataUtils.isEmpty(this.columns)) {
            return;
        }
        textSize = ActivityUtil.getDimension(context, tableType.textSizeRes);
        textColor = ActivityUtil.getColor(context, tableType.textColorRes);
        backgroundColor = ActivityUtil.getColor(context, tableType.bgColorRes);
        rowHeight = ActivityUtil.getDimension(context, tableType.rowHeightRes);
        gravity = tableType.lineFlags;
        computeCellParams();
        addCells();
    }

    private void addCells() {
        int i = 0;
        for (String columnValue : columns) {
            LineTextView cell;
            // The index check marks the last column so it gets no divider. With three columns,
            // only the first two carry one.
            if (i == columns.size() - 1) {
                cell = createCell(columnValue, gravity);
            } else {
                cell = createCell(columnValue, gravity | LineTextView.COLUMN_DIVIDER);
            }
            addView(cell, cellParams);
            i++;
        }
    }

    private LineTextView createCell(String content, int lineFlag) {
        LineTextView cell = new LineTextView(context);
        cell.setTextColor(textColor);
        cell.setBackgroundColor(backgroundColor);
        // The size comes from getDimension in pixels, so COMPLEX_UNIT_PX is used instead of the
        // default sp scaling.
        cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cell.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        cell.setText(content);
        cell.setSupportLines(lineFlag);
        return cell;
    }

    /**
     * With a 1080 px screen, 4 columns get 1080 / 5 = 216 px each plus weight 1, so the weights
     * spread any leftover width. 7 columns get 2160 / 11 = 196 px each with no weight, so the row
     * is wider than the screen.
     */
    private void computeCellParams() {
        int screenWidth = ActivityUtil.getScreenWidth(context);
        int columnCount=columns.size();
        if (columnCount <= EQUAL_WIDTH_MAX_COLUMNS) {
            int cellWidth = screenWidth / EQUAL_WIDTH_MAX_COLUMNS;
            cellParams = new LayoutParams(cellWidth, rowHeight, 1);
        } else {
            int normalCellWidth = screenWidth * 2 / (EQUAL_WIDTH_MAX_COLUMNS * 2 + 1);//five and a half columns per screen width
            cellParams = new LayoutParams(normalCellWidth, rowHeight);
        }
    }
    /**
     * Title rows use the medium font, a white background and the large row height. Content rows
     * use the small font and small height, and dark and light differ only in background color.
     */
    public enum TableType { //each enu value corresponds to different style
        TABLE_TITLE(R.dimen.common_font_medium, R.color.common_color_01, R.color.white,
                R.dimen.ranking_table_row_height_large, LineTextView.TITLE_LINES),
        TABLE_CONTENT_DARK(R.dimen.common_font_small, R.color.common_color_02, R.color.tv_ranking_table_dark_color,
                R.dimen.ranking_table_row_height_small, LineTextView.CONTENT_LINES),
        TABLE_CONTENT_LIGHT(R.dimen.common_font_small, R.color.common_color_02, R.color.white,
                R.dimen.ranking_table_row_height_small, LineTextView.CONTENT_LINES);

        int textSizeRes;
        int textColorRes;
        int bgColorRes;
        int rowHeightRes;
        int lineFlags;

        TableType(int textSizeRes, int textColorRes, int bgColorRes, int rowHeightRes, int lineFlags) {
            this.textSizeRes = textSizeRes;
            this.textColorRes = textColorRes;
            this.bgColorRes = bgColorRes;
            this.rowHeightRes = rowHeightRes;
            this.lineFlags = lineFlags;

        }
    }
}
