package com.prilania.mobile.leju.finance.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Data collection
 *
 */
public class DataCollectionUtils {

    private final static String REQUEST_URL = "api/gather/add.json";

    /**
     * 杀掉进程
     * @param context
     */
    public static void killUMengProcess(Context context){
        // Forwards to MobclickAgent.onKillProcess, passing only the context.
        MobclickAgent.onKillProcess(context);
    }

    /**
     * 上报错误
     * @param context
     */
    public static void UMengError(Context context,Throwable ex){
        // Both error overloads forward to MobclickAgent.reportError with the given context and error.
        MobclickAgent.reportError(context,ex);
    }

    /**
     * 上报错误
     * @param context
     */
    public static void UMengError(Context context,String error){
        MobclickAgent.reportError(context,error);
    }

    /**
     * 数据收集（无属性）
     * @param context
     * @param id
     */
    public static void sendUMengData(Context context, String id){
        // Overloads differ only in how many attributes go with the event id.
        MobclickAgent.onEvent(context,id);
    }

    /**
     * 数据收集（单一属性）
     * @param context
     * @param id
     * @param param
     */
    public static void sendUMengData(Context context,String id,String param){
        MobclickAgent.onEvent(context,id,param);
    }

    /**
     * 数据收集（多属性）
     * @param context
     * @param id
     * @param map
     */
    public static void sendUMengData(Context context,String id, HashMap<String,String> map){
        MobclickAgent.onEvent(context,id,map);
    }

    /**
     * Does nothing; the map passed in is ignored.
     */
    public static void sendLejuData(Context context,Map<String,String> map) {
    }

    /**********************************UMeng**********************************/
    /**
     * 页面跟踪
     * @param context
     */
    public static void UMengPageStart(String context){
        MobclickAgent.onPageStart(context);
    }

    /**
     * 页面跟踪
     * @param context
     */
    public static void UMengPageEnd(String context){
        MobclickAgent.onPageEnd(context);
    }

    /**
     * 页面跟踪
     * @param context
     */
    public static void UMengOnResume(Context context){
        MobclickAgent.onResume(context);
    }

    /**
     * 页面跟踪
     * @param context
     */
    public static void UMengOnPause(Context context){
        MobclickAgent.onPause(context);
    }
}
