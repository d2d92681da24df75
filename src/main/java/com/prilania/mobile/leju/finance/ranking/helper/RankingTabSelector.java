package com.prilania.mobile.leju.finance.ranking.helper;

/**
 * Holds the position (1 to 5) of the bottom tab that MainActivity selected last.
 */
public class RankingTabSelector {
    private static final RankingTabSelector INSTANCE = new RankingTabSelector();

    /**
     * Starts at 0, outside the 1 to 5 range, until setPosition is first called.
     */
    private int position;

    public static RankingTabSelector getInstance() {
        return INSTANCE;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
