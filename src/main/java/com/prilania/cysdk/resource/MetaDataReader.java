/*
 * Static helpers shared by the view-tracking code: matching stored element paths against live view
 * paths, measuring a view's screen rectangle, screen orientation, manifest meta-data, unit
 * conversion, numeric widget type codes, hashed ids and JavaScript calls into a WebView. An
 * IndexMapper stored as a view tag drives isTrackable and isIgnored.
 */
package com.prilania.cysdk.resource;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import com.prilania.android.sdk.R;
import com.prilania.cysdk.beans.IndexMapper;
import com.prilania.cysdk.collection.SdkSettings;
import com.prilania.cysdk.collection.ViewCompatHelper;
import com.prilania.cysdk.utils.Logger2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MetaDataReader {
	/**
	 * One Matcher shared by every caller, including TagStore path normalization; each use resets
	 * it onto the new input before replaceAll. It removes "#name" segments made of letters, digits
	 * and + . _ -.
	 */
	public static final Matcher HASH_MATCHER;
	
	static {
		HASH_MATCHER = Pattern.compile("#[\\+\\.a-zA-Z0-9_-]+").matcher("");
	}
	
	/**
	 * A tag path starting with '*' matches any view path with the same ending, only when
	 * normalization is on; one starting with '/' is compared whole, after stripping '#' segments
	 * from the view path when normalization is on. Any other first character never matches, and an
	 * empty tag path throws at charAt(0). Example: "*#ok" matches "/Main/Button#ok".
	 */
	public static boolean matchesPath(final String tagPath, final String viewPath) {
		if (tagPath.charAt(0) == '*') {
			return SdkSettings.normalizePaths && viewPath.endsWith(tagPath.substring(1));
		}
		if (tagPath.charAt(0) == '/') {
			if (SdkSettings.normalizePaths) {
				try {
					return tagPath.equals(MetaDataReader.HASH_MATCHER.reset(viewPath).replaceAll(""));
				}
				catch (Exception ex) {
					if (SdkSettings.debugLogging) {
						ex.printStackTrace();
					}
					return false;
				}
			}
			return tagPath.equals(viewPath);
		}
		return false;
	}
	
	/**
	 * Decides whether the natural orientation is portrait: rotation 0 or 180 with height above
	 * width, or 90 or 270 with width above height. Then 0, 90, 180, 270 map to portrait,
	 * landscape, reverse portrait, reverse landscape; otherwise, including a square screen, to
	 * landscape, portrait, reverse landscape, reverse portrait.
	 */
	public static int getScreenOrientation(final Activity activity) {
		final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		final DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int width = dm.widthPixels;
		final int height = dm.heightPixels;
		int orientation = 0;
		if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width) || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {
			switch (rotation) {
				case Surface.ROTATION_0: {
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				}
				case Surface.ROTATION_90: {
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				}
				case Surface.ROTATION_180: {
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				}
				case Surface.ROTATION_270: {
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				}
				default: {
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				}
			}
		}
		else {
			switch (rotation) {
				case Surface.ROTATION_0: {
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				}
				case Surface.ROTATION_90: {
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				}
				case Surface.ROTATION_180: {
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				}
				case Surface.ROTATION_270: {
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				}
			}
		}
		return orientation;
	}
	
	public static void fillViewRect(final View v, final Rect r, final boolean ignorePadding, final int[] scratchPointLocation) {
		if (ignorePadding) {
			v.getGlobalVisibleRect(r);
		}
		else {
			// The caller's array is reused only when it has exactly two slots; null or any other
			// length gets a fresh one. With ignorePadding the clipped visible rect is used instead
			// of the full width and height.
			final int[] locationOnScreen = (scratchPointLocation == null || scratchPointLocation.length != 2) ? new int[2] : scratchPointLocation;
			v.getLocationOnScreen(locationOnScreen);
			r.set(0, 0, v.getWidth(), v.getHeight());
			r.offset(locationOnScreen[0], locationOnScreen[1]);
		}
	}
	
	public static void fillViewRect(final View v, final Rect r, final boolean ignorePadding) {
		fillViewRect(v, r, ignorePadding, null);
	}
	
	public static Bundle readMetaData(final Context context) {
		final String pkgName = context.getPackageName();
		try {
			// 128 is PackageManager.GET_META_DATA, needed for metaData to be filled in; a missing
			// bundle becomes an empty one so callers never get null.
			final ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkgName, 128);
			final Bundle meta = appInfo.metaData;
			return (meta == null) ? new Bundle() : meta;
		}
		catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Can't configure CYIO whit package name " + pkgName, e);
		}
	}
	
	public static int dpToPx(final Context context, final float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest for positive values: 3 dp at density 1.5
		// gives 4.5 + 0.5 = 5 px.
		return (int)(dp * scale + 0.5f);
	}
	
	public static int spToPx(final Context context, final float sp) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int)(sp * scale + 0.5f);
	}
	
	public synchronized static boolean isClickableView(final View v) {
		// Also true for a non-clickable view whose direct parent is a clickable list.
		return (v != null && v.isClickable()) || (v != null && v.getParent() != null && v.getParent() instanceof AbsListView && ((AbsListView)v.getParent()).isClickable());
	}
	
	/**
	 * Builds a "javascript:" URL and loads it into a WebView; String arguments are wrapped in
	 * single quotes and others appended in string form, so callJavascript(v, "f", "a", 2) loads
	 * "javascript:f('a',2);". For any other view nothing is loaded.
	 */
	public static void callJavascript(View view, String func, Object... args) {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append(func);
        sb.append("(");
        String sep = "";
        int argCount = args.length;

        for(int i = 0; i < argCount; ++i) {
            Object arg = args[i];
            sb.append(sep);
            boolean string = arg instanceof String;
            if(string) {
                sb.append("\'");
            }

            sb.append(arg);
            if(string) {
                sb.append("\'");
            }

            sep = ",";
        }

        sb.append(");");

        try {
            if(view instanceof WebView) {
                WebView webView = (WebView)view;
                Logger2.info("","======================================调用js的方法： "+sb.toString());
                webView.loadUrl(sb.toString());
            } else {
                ViewCompatHelper.isWebView(view);
            }
        } catch (Exception e) {
        	Logger2.error("WebView", "call javascript failed " + e);
        }

    }
	
	/**
	 * Checks run from subclass to superclass: Switch, CheckBox and RadioButton are Buttons, and
	 * Button and EditText are TextViews, so moving TextView or Button earlier would misclassify
	 * them. Views matching none get "12".
	 */
	public static String getWidgetType(final View x) {
		if (x instanceof Switch) {
			return "13";
		}
		else if (x instanceof CheckBox) {
			return "9";
		}
		else if (x instanceof RadioButton) {
			return "8";
		}
		else if (x instanceof Button) {
			return "1";
		}
		else if (x instanceof EditText) {
			return "4";
		}
		else if (x instanceof ImageView) {
			return "3";
		}
		else if (x instanceof SeekBar) {
			return "10";
		}
		else if (x instanceof VideoView) {
			return "16";
		}
		else if (x instanceof Spinner) {
			return "15";
		}
		else if (x instanceof ScrollView) {
			return "11";
		}
		else if (x instanceof TextView) {
			return "2";
		}
		return "12";
	}
	
	public static String md5WithPrefix(final String prefix, final String val) {
		byte[] digest;
		try {
			final MessageDigest md = MessageDigest.getInstance("MD5");
			digest = md.digest(val.getBytes("UTF-8"));
		}
		catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		}
		catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		// Each byte is masked to 0..255 and padded to two hex digits, so the result is the prefix,
		// an underscore and 32 lowercase hex characters.
		final StringBuilder hexString = new StringBuilder(digest.length * 2);
		for (int i = 0; i < digest.length; ++i) {
			final int b = digest[i] & 0xFF;
			if (b < 16) {
				hexString.append("0");
			}
			hexString.append(Integer.toHexString(b));
		}
		return prefix + "_" + hexString.toString();
	}
	
	/**
	 * Maps numeric element type codes, partly the same ones getWidgetType produces, to display
	 * names; an unknown code keeps the default name.
	 */
	public static String getElementTypeName(int type) {
		String name = "其他元素";
		switch (type) {
		case 17:
			name = "音频";
			break;
		case 3:
			name = "图片";
			break;
		case 5:
			name = "搜索框";
			break;
		case 10:
			name = "选择条";
			break;
		case 11:
			name = "滚动视图";
			break;
		case 13:
			name = "开关按钮";
			break;
		case 4:
			name = "输入框";
			break;
		case 9:
			name = "复选框";
			break;
		case 2:
			name = "文字";
			break;
		case 6:
			name = "表格中的行";
			break;
		case 7:
			name = "表格中的列";
			break;
		case 15:
			name = "列表选择框";
			break;
		case 16:
			name = "视频";
			break;
		case 8:
			name = "单选按钮";
			break;
		case 1:
			name = "按钮";
			break;
		case 18:
			name = "画布";
			break;
		case 12:
			name = "自定义";
			break;
		}

		return name;
	}

	/**
	 * A view marked with Tracker.markView is always tracked.
	 */
	public static boolean isTrackable(final View v) {
		// The same view tag key holds an IndexMapper whose mode says how the view is treated: 1
		// here, -1 in isIgnored, 2 for index wrapping.
		Object tag = v == null ? null : v.getTag(R.id.cy_collection_cell_indexpath);
		return tag instanceof IndexMapper && ((IndexMapper) tag).mode == 1;
	}

	/**
	 * A view group passed to Tracker.ignoreViewGroup is left out.
	 */
	public static boolean isIgnored(final View v) {
		Object tag = v == null ? null : v.getTag(R.id.cy_collection_cell_indexpath);
		return tag instanceof IndexMapper && ((IndexMapper) tag).mode == -1;
	}

	/**
	 * True for a row of a list.
	 */
	public static boolean isCellView(final View v) {
		// The RecyclerView check compares the exact class name, so it needs no compile-time
		// dependency but does not match subclasses.
		return v != null && (v.getParent() instanceof AbsListView
				|| (v.getParent() != null && "androidx.recyclerview.widget.RecyclerView".equals(v.getParent().getClass().getName())));
	}
}
