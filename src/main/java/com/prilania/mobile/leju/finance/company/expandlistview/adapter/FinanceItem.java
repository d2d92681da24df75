/*
 * One reporting period's data point, stored as strings. The adapter parses price and sequential
 * into floats, so the empty defaults make an item drop out of the chart.
 */
package com.prilania.mobile.leju.finance.company.expandlistview.adapter;

public class FinanceItem
{
    public String reportTime = "";
    public String flag = "1";
    public String price = "";
    public String sequential = "";

    public String getReportTime()
    {
        return reportTime;
    }

    public void setReportTime(String reportTime)
    {
        this.reportTime = reportTime;
    }

    public String getPrice()
    {
        return price;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public String getSequential()
    {
        return sequential;
    }

    public void setSequential(String sequential)
    {
        this.sequential = sequential;
    }
}
