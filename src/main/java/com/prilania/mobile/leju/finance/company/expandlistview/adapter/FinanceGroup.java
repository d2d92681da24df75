/*
 * Data for one expandable section: the header texts, the compare keys and the items charted in its
 * child.
 */
package com.prilania.mobile.leju.finance.company.expandlistview.adapter;

import java.util.List;

public class FinanceGroup
{
    public String title = "";
    public String value = "";
    public String nameMd5 = "";
    public String typeName = "";

    /**
     * children starts out null and must be set before the adapter binds this group.
     */
    public List<FinanceItem> children;
}
