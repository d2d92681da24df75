/*
 * Checks when the class loads which optional view libraries are on the classpath, and caches
 * reflective Method handles for reading child positions and scroll directions of a
 * RecyclerView-like ViewGroup. The static block sets the availability flags once.
 * initScrollMethods walks up from a given ViewGroup class with findChildPositionClass, fills the
 * static Method fields and sets resolved, after which later calls return at once. The isViewPager,
 * isWebView and isWebChromeClient checks pair a flag with an instanceof test.
 */
package com.prilania.cysdk.collection;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Method;

/**
 * 查看兼容工具类
 */
public class ViewCompatHelper {
    /**
     * Cleared only when the androidx RecyclerView class cannot be loaded.
     */
    public static boolean recyclerViewPresent = true;//是否存在RecyclerView
    public static Method getLayoutManagerMethod;
    public static Method canScrollHorizontallyMethod;
    public static Method canScrollVerticallyMethod;
    /**
     * False when the androidx RecyclerView is missing or does not declare
     * getChildAdapterPosition(View).
     */
    public static boolean childPositionAvailable = true;//存在获取ChildAdapterPosition与ChildPosition方法
    public static Method childPositionMethod;
    /**
     * Stays false unless the androidx SwipeRefreshLayout class loads.
     */
    public static boolean swipeRefreshAvailable;
    public static Class swipeRefreshLayoutClass;
    public static boolean viewPagerAvailable = true;//存在ViewPager
    /**
     * Cleared when the alternate WebView class named in the static block cannot be loaded.
     */
    public static boolean tbsWebViewAvailable = true;//存在腾讯的Web View

    /**
     * Set by initScrollMethods once all reflective handles are found, and never cleared
     * afterwards.
     */
    public static boolean resolved;//当各种方法已经获取到了

    public static Class adapterViewClass;

    //静态代码块
    static {
        try {//检测本地是否有RecyclerView
            // Only tests that the method exists; the Method found here is not kept.
            Class.forName("androidx.recyclerview.widget.RecyclerView")
                    .getDeclaredMethod("getChildAdapterPosition", View.class);//看是否存在RecyclerView.getChildAdapterPosition(View)方法
        }catch(ClassNotFoundException e){
            childPositionAvailable = false;//不存在ChildAdapteoPosition与ChildPosition
            recyclerViewPresent = false;
        }catch(NoSuchMethodException e){//不存在ChildAdapteoPosition与ChildPosition
            childPositionAvailable = false;
        }
        try {
            swipeRefreshLayoutClass = Class.forName("androidx.swiperefreshlayout.widget.SwipeRefreshLayout");
            swipeRefreshAvailable = true;
        }catch(ClassNotFoundException e){
            e.printStackTrace();
        }

        try {//查看是否有ViewPager
            Class.forName("androidx.viewpager.widget.ViewPager");
        }catch(ClassNotFoundException e){
            viewPagerAvailable = false;
        }

        try{//查看是否存在TBS web view
            Class.forName("com.tencent.smtt.sdk.WebView");
        }catch(ClassNotFoundException e){
            tbsWebViewAvailable = false;
        }
    }

    /**
     * 确定ViewGroup类是否有用于确定子级位置的方法。
     * @param vgClass ViewGroup类
     * @param vgClassName ViewGroup名字
     */
    public static void initScrollMethods(Class vgClass, String vgClassName){
        // Goes on only when the androidx RecyclerView class was not found, nothing is resolved yet
        // and the name contains "RecyclerView". With androidx present, the call does nothing.
        // vgClassName must not be null, since contains runs before the try.
        if(recyclerViewPresent || resolved || !vgClassName.contains("RecyclerView")) return;
        // A missing method or class is printed and leaves resolved false, so a later call tries
        // again. A NullPointerException is swallowed without output.
        try{
            Class currentClass = ViewCompatHelper.findChildPositionClass(vgClass);//ViewGroup
            // Both must be set, which happens only when some class from vgClass up to ViewGroup
            // declares a position method.
            if(currentClass != null && childPositionMethod != null){
                getLayoutManagerMethod = currentClass.getDeclaredMethod("getLayoutManager");

                // The layout manager is loaded as the nested class named after the declaring
                // class, such as Foo$LayoutManager, using that class's own loader.
                Class managerClass = currentClass.getClassLoader().loadClass(currentClass.getName() + "$LayoutManager");
                canScrollHorizontallyMethod = managerClass.getMethod("canScrollHorizontally");
                canScrollVerticallyMethod = managerClass.getMethod("canScrollVertically");

                // Stores the class passed in, not the superclass that declared the position
                // method.
                ViewCompatHelper.adapterViewClass = vgClass;
                resolved = true;
            }
        }catch(NoSuchMethodException e){
            e.printStackTrace();
        }catch(NullPointerException e){
        }catch(ClassNotFoundException e){
            e.printStackTrace();
        }
    }


    /**
     * Walks from vgClass up to, but not including, ViewGroup. On each class it looks for a
     * declared getChildAdapterPosition(View), then getChildPosition(View), and returns the first
     * class where childPositionMethod is set. It returns null when the walk reaches ViewGroup or
     * the top of the hierarchy.
     */
    private static Class findChildPositionClass(Class vgClass){
        while(vgClass != null && !vgClass.equals(ViewGroup.class)) {
            try {
                childPositionMethod = vgClass.getDeclaredMethod("getChildAdapterPosition", new Class[]{View.class});//获取名字与方法的signature
            } catch (NoSuchMethodException e){//找不到就继续循环

            }

            // getChildPosition is tried only while no Method is held in childPositionMethod.
            if(childPositionMethod == null){
                try {
                    childPositionMethod = vgClass.getDeclaredMethod("getChildPosition", new Class[]{View.class});//获取名字与方法的signature
                } catch (NoSuchMethodException e){//找不到就继续循环

                }
            }
            if(childPositionMethod != null) return vgClass;
            vgClass = vgClass.getSuperclass();
        }

        return null;
    }

    public static boolean isViewPager(Object obj){
        // A false flag short-circuits, so the instanceof test is not evaluated.
        return (viewPagerAvailable && obj instanceof ViewPager);
    }
    public static boolean isWebView(Object obj){
        // Tests the flag for the alternate WebView class, while the instanceof test is against the
        // platform WebView.
        return (tbsWebViewAvailable && obj instanceof WebView);
    }
    public static boolean isWebChromeClient(Object obj){
        return (tbsWebViewAvailable && obj instanceof WebChromeClient);
    }
}
