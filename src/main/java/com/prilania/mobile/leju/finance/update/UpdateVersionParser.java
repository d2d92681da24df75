/*
 * Turns the version-check JSON response into an XUpdate UpdateEntity, or null when the body has no
 * data or no latest version. Whether an update exists comes from comparing latest_version with the
 * running app's version name through compareVersion.
 */
package com.prilania.mobile.leju.finance.update;

import android.text.TextUtils;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.common.bean.UpdateVersionEntry;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.entity.UpdateEntity;

public class UpdateVersionParser implements IUpdateParser {

    @Override
    public UpdateEntity parseJson(String response) throws Exception {
        UpdateVersionEntry updateVersionEntry = GsonUtil.parseDataByGson(response, UpdateVersionEntry.class);
        if (updateVersionEntry != null) {
            UpdateVersionEntry.VersionBean data = updateVersionEntry.data;
            if (data != null && !TextUtils.isEmpty(data.latest_version)) {
                boolean hasUpdate = compareVersion(data.latest_version, LejuApplication.versionName) > 0;
                // Only the exact string "1" marks a forced update; any other value, or null, means
                // optional.
                boolean isForce = "1".equals(data.force);
                return new UpdateEntity()
                        .setHasUpdate(hasUpdate)
                        .setVersionName(data.latest_version)
                        .setUpdateContent(data.new_function)
                        .setDownloadUrl(data.web_url)
                        .setForce(isForce)
                        ;
            }
        }
        return null;
    }

    /**
     * Compares dotted versions field by field, returning 1, -1 or 0; a missing field counts as 0,
     * so "1.2" equals "1.2.0", and "1.10" is newer than "1.9" because 10 > 9.
     */
    private int compareVersion(String v1, String v2) {
        int cursor1 = 0;
        int cursor2 = 0;
        int length1 = v1.length();
        int length2 = v2.length();
        while (cursor1 < length1 || cursor2 < length2) {
            int num1 = 0;
            while (cursor1 < length1 && v1.charAt(cursor1) != '.') {
                num1 = num1 * 10 + v1.charAt(cursor1) - '0';
                cursor1++;
            }
            // Steps past the dot; running beyond the end is harmless because the loop conditions
            // check the length.
            cursor1++;
            int num2 = 0;
            while (cursor2 < length2 && v2.charAt(cursor2) != '.') {
                num2 = num2 * 10 + v2.charAt(cursor2) - '0';
                cursor2++;
            }
            cursor2++;
            if (num1 == num2) {
                continue;
            } else {
                return (num1 > num2) ? 1 : -1;
            }
        }
        return 0;
    }
}
