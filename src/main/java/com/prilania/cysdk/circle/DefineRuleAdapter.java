/*
 * Backs a list of ElementNode rules. Each row is inflated from a packaged layout and filled with
 * the rule's numbered name, its index id, a screenshot loaded asynchronously and a content-limit
 * description. The limit state is shown as a toggle the user cannot change. ruleMode is only
 * passed through to the image loader.
 */
package com.prilania.cysdk.circle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.prilania.cysdk.beans.ElementNode;
import com.prilania.cysdk.resource.PackageResources;
import com.prilania.cysdk.callback.ImageLoadTask;
import com.prilania.cysdk.utils.ViewFinder;

import java.util.List;

public class DefineRuleAdapter extends BaseAdapter {

    private Context context;
    private List<ElementNode> rules;
    private int ruleMode;

    public DefineRuleAdapter(Context context, List<ElementNode> rules, int ruleMode) {
        this.context = context;
        this.rules = rules;
        this.ruleMode = ruleMode;
    }

    @Override
    public int getCount() {
        return rules.size();
    }

    @Override
    public Object getItem(int i) {
        return rules.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup viewGroup) {
        // convertView is ignored, so every call inflates a new row and rows are never recycled.
        View contentView = PackageResources.inflateLayout("defing_rule_item", null, false);
        TextView nameView = (TextView) ViewFinder.findCachedView(contentView, "tv_define_rule_name");
        TextView limitDescView = (TextView) ViewFinder.findCachedView(contentView, "tv_define_rule_limit_content_detail_desc");
        ImageView imgView = (ImageView) ViewFinder.findCachedView(contentView, "iv_define_rule_screenshot");
        ToggleButton limitTogBtn = (ToggleButton) ViewFinder.findCachedView(contentView, "togbtn_limit_content_check");
        TextView indexIdView = (TextView) ViewFinder.findCachedView(contentView, "tv_widget_indexid");
        ElementNode rule = rules.get(index);
        // Rows are numbered from 1: position 0 shows as number 1, followed by the rule name.
        nameView.setText("指标" + (index + 1) + ":" + rule.getName());
        new ImageLoadTask(context, imgView, ruleMode).execute(new String[]{rule.getPath()});
        String limitTmp = PackageResources.getString("limit_content_detail_desc");
        // For a selected state, the {0} placeholder in the limit template is replaced by the state
        // value; otherwise the closed-limit text is shown.
        String limitDesc = rule.getState().isSelected() ? limitTmp.replace("{0}", rule.getState().getValue()) : PackageResources.getString("close_content_limit_toggle_desc");
        indexIdView.setText("指标ID： " + rule.getText());
        limitDescView.setText(limitDesc);
        // The toggle is on only when the state is selected and its value is non-empty. A selected
        // state with an empty value therefore reads as off, while its description still uses the
        // template.
        limitTogBtn.setChecked(rule.getState().isSelected() && !TextUtils.isEmpty(rule.getState().getValue()));
        // Disabled, so the row only displays the state.
        limitTogBtn.setEnabled(false);
        return contentView;
    }
}
