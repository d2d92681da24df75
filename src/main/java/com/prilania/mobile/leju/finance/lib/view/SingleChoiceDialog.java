/*
 * A themed Dialog that shows a ListAdapter in a list, built by the nested Builder. create inflates
 * the single-choice layout, sizes the window to 80% of the screen width and, when an item is
 * clicked, passes the dialog and the item position to the DialogInterface listener. Item clicks do
 * not dismiss the dialog; the listener has to do that when needed.
 */
package com.prilania.mobile.leju.finance.lib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.lib.R;

public class SingleChoiceDialog extends Dialog{

    public SingleChoiceDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder{
        private Context context;
        private ListAdapter adapter;
        private DialogInterface.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * The listener receives the clicked item's position as its which argument.
         */
        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            this.adapter = adapter;
            this.listener = listener;
            return this;
        }

        public SingleChoiceDialog create(){
            LayoutInflater layoutinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SingleChoiceDialog dialog = new SingleChoiceDialog(context, R.style.AlertViewDialog);
            View contentView = layoutinflater.inflate(R.layout.dialog_single_choice, null);
            // 对话框宽度为屏幕宽度的80%
            DisplayMetrics metrics = new DisplayMetrics();
            // The context must be an Activity; any other context makes this cast throw
            // ClassCastException.
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            dialog.setContentView(contentView);
            // Example: a 1080-pixel-wide screen gives an 864-pixel-wide dialog, while the height
            // wraps the content.
            dialog.getWindow().setLayout((int)(metrics.widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);

            // Without an adapter the list stays empty and no click handling is set.
            if (adapter != null) {
                ListView mListView = (ListView) contentView.findViewById(R.id.list);
                mListView.setAdapter(adapter);
                if (listener != null) {
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            listener.onClick(dialog, position);
                        }
                    });
                }
            }
            return dialog;
        }
    }
}
