/*
 * Turns annotations on a page class into a string map and resolves a page channel from that map.
 * buildPageParams reads the class-level PageChannel value and each ContentExposure-annotated
 * declared field. getPageChannel then takes page_channel from such a map and falls back to a
 * PageChannelProvider. Either method prints any failure and returns what it has so far instead of
 * throwing.
 */
package com.ralsanex.exposure.tracking;

import android.text.TextUtils;
import android.util.Log;

import com.ralsanex.exposure.PageChannelProvider;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ExposureParams {

    private static final String TAG = "ExposureTypeParams";
    private static final String TAG_CONTENT_ID = "content_id";
    private static final String PAGE_CHANNEL = "page_channel";
    private static final String TAG_CONTENT_TYPE = "content_type";
    private static final String TAG_CONTENT_COLUMN = "content_column";
    private static final String TAG_CONTENT_LABEL = "content_label";

    /**
     * 初始化生成参数 供外部调用
     *
     * @param clazz
     * @return
     */
    public static Map<String, String> buildPageParams(Class clazz) {
        // The map holds entries in two directions: page_channel and content_id map a tag name to a
        // value, while every other entry maps an annotation value back to its tag name.
        Map<String, String> map = new HashMap<>();
        Field[] fields;
        try {
            // Only the annotation on the class itself is read, not those on methods. A null clazz
            // throws here; the exception is caught, so the method returns an empty map.
            Annotation annotation = clazz.getAnnotation(PageChannel.class);

            if (null != annotation) {
                PageChannel pageChannel = (PageChannel) annotation;
                Log.e(TAG, "channel:" + pageChannel.getChannel());
                map.put(PAGE_CHANNEL, pageChannel.getChannel());
            }

            // getDeclaredFields leaves out inherited fields, so annotated fields in a superclass
            // are not collected.
            fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (field.isSynthetic()) {
                    // Lambda 包含有合成字段，需要剔除
                    continue;
                }
                field.setAccessible(true);
                ContentExposure contentExposure = field.getAnnotation(ContentExposure.class);
                if (null == contentExposure) {
                    continue;
                }
                // Example: getContentId "newsId" with getContentType "news" adds
                // content_id→newsId, newsId→content_id and news→content_type.
                String contentId = contentExposure.getContentId();
                // Each annotated field overwrites content_id in turn, so the last field seen wins,
                // and reflection does not guarantee the order of fields.
                map.put(TAG_CONTENT_ID, contentId);
                // 字段名反向映射到 content_id
                map.put(contentId, TAG_CONTENT_ID);
                String contentType = contentExposure.getContentType();
                // An empty type, column or label value adds no entry.
                if (!TextUtils.isEmpty(contentType)) {
                    map.put(contentType, TAG_CONTENT_TYPE);
                }
                String contentColumn = contentExposure.getContentColumn();
                if (!TextUtils.isEmpty(contentColumn)) {
                    map.put(contentColumn, TAG_CONTENT_COLUMN);
                }
                String contentLabel = contentExposure.getContentLabel();
                if (!TextUtils.isEmpty(contentLabel)) {
                    map.put(contentLabel, TAG_CONTENT_LABEL);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获取渠道
     *
     * @param provider
     * @param fieldParamMap
     * @return
     */
    public static String getPageChannel(PageChannelProvider provider, Map<String, String> fieldParamMap) {
        String pageChannel = "";
        try {
            // A null or empty map returns an empty channel without asking the provider.
            if (fieldParamMap == null || fieldParamMap.size() == 0) {
                return pageChannel;
            }
            // A non-empty page_channel entry wins. Otherwise the provider supplies the channel if
            // there is one; with no provider the result stays empty.
            String pav = fieldParamMap.get(PAGE_CHANNEL);
            if (TextUtils.isEmpty(pav)) {
                if (null != provider) {
                    pageChannel = provider.getPageChannel();
                }
            } else {
                pageChannel = pav;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pageChannel;
    }


}
