// Stand-in for MagicIndicator (not served by any registry), with the additions this app calls: see README.md.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;

/** The app's navigator variant: titles share the width evenly. */
public class CustomCommonNavigator extends CommonNavigator {
    public CustomCommonNavigator(Context context) {
        super(context);
        setAdjustMode(true);
    }
}
