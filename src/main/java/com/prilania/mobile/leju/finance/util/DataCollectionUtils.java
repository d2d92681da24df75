package com.prilania.mobile.leju.finance.util;

import android.content.Context;

import com.e.a.b;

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
        // Forwards to b.c, passing only the context.
        b.c(context);
    }

    /**
     * 上报错误
     * @param context
     */
    public static void UMengError(Context context,Throwable ex){
        // Both error overloads forward to the same-named b.a with the given context and error.
        b.a(context,ex);
    }

    /**
     * 上报错误
     * @param context
     */
    public static void UMengError(Context context,String error){
        b.a(context,error);
    }

    /**
     * 数据收集（无属性）
     * @param context
     * @param id
     */
    public static void sendUMengData(Context context, String id){
        // Overloads differ only in how many attributes go with the event id.
        b.b(context,id);
    }

    /**
     * 数据收集（单一属性）
     * @param context
     * @param id
     * @param param
     */
    public static void sendUMengData(Context context,String id,String param){
        b.a(context,id,param);
    }

    /**
     * 数据收集（多属性）
     * @param context
     * @param id
     * @param map
     */
    public static void sendUMengData(Context context,String id, HashMap<String,String> map){
        b.a(context,id,map);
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
        // UMengPageStart and UMengOnPause both call b.a, and UMengPageEnd and UMengOnResume both
        // call b.b; only the argument type, String or Context, picks the overload.
        b.a(context);
    }

    /**
     * 页面跟踪
     * @param context
     */
    public static void UMengPageEnd(String context){
        b.b(context);
    }

    /**
     * 页面跟踪
     * @param context
     */
    public static void UMengOnResume(Context context){
        b.b(context);
    }

    /**
     * 页面跟踪
     * @param context
     */
    public static void UMengOnPause(Context context){
        b.a(context);
    }
}
