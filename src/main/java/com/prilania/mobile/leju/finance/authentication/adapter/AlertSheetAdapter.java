/*
 * Renders each IAlertSheetData entry as one row of the alert sheet list, showing only its title.
 * The base adapter calls createViewHolder to inflate item_alert_sheet and cache the title view in
 * an AlertSheetViewHolder, then bindViewHolder to fill that cached view for a given position.
 */
package com.prilania.mobile.leju.finance.authentication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.bean.IAlertSheetData;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;

import java.util.List;

public class AlertSheetAdapter<T extends IAlertSheetData> extends BaseListAdapter<T> {

    public AlertSheetAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new AlertSheetViewHolder(inflater, R.layout.item_alert_sheet, parent);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, T item, ViewGroup parent, int position, int viewType) {
        final AlertSheetViewHolder h = (AlertSheetViewHolder) holder;
        // The title is read from the list element at position, not from the item argument, and the
        // context is passed on so an implementation can resolve its text from resources.
        h.titleView.setText(items.get(position).getAlertTitle(context));
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    static class AlertSheetViewHolder extends BaseListAdapter.ViewHolder {

        TextView titleView;

        public AlertSheetViewHolder(LayoutInflater inflater, int resourceId, ViewGroup parent) {
            super(inflater, resourceId, parent);
            // The title view is looked up once here so each bind only sets text.
            titleView = (TextView) findChildView(getItemView(), R.id.tv_alert_title);
        }
    }
}
