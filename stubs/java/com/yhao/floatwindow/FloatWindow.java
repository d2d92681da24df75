// Stand-in for FloatWindow (not served by any registry): see README.md.
package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/** One floating view over other apps, shown through the window manager when overlays are allowed. */
public class FloatWindow {
    private static Window instance;

    public static B with(Context context) {
        return new B(context.getApplicationContext());
    }

    public static IFloatWindow get() {
        return instance;
    }

    public static void destroy() {
        if (instance != null) {
            instance.remove();
            instance = null;
        }
    }

    public static class B {
        final Context context;
        View view;
        int x;
        int y;
        ViewStateListener viewStateListener;
        PermissionListener permissionListener;

        B(Context context) {
            this.context = context;
        }

        private int screen(int which, float ratio) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return (int) ((which == Screen.width ? dm.widthPixels : dm.heightPixels) * ratio);
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setX(int screenType, float ratio) {
            x = screen(screenType, ratio);
            return this;
        }

        public B setY(int screenType, float ratio) {
            y = screen(screenType, ratio);
            return this;
        }

        /**
         * This stub ignores all three arguments, so the view never moves; in the library, the move
         * type lets the user drag the floating view and sets how it slides back to the screen
         * edges.
         */
        public B setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            return this;
        }

        /**
         * Ignored in this stub; in the library, the duration and interpolator animate the view's
         * slide after a drag.
         */
        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            return this;
        }

        public B setViewStateListener(ViewStateListener listener) {
            viewStateListener = listener;
            return this;
        }

        public B setPermissionListener(PermissionListener listener) {
            permissionListener = listener;
            return this;
        }

        /**
         * Ignored in this stub, so the view stays shown over everything; in the library, this flag
         * decides whether the view remains visible when the user is on the home screen.
         */
        public B setDesktopShow(boolean show) {
            return this;
        }

        public void build() {
            destroy();
            instance = new Window(this);
        }
    }

    static class Window implements IFloatWindow {
        private final B b;
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        private boolean added;
        private boolean showing;

        Window(B b) {
            this.b = b;
            windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.START | Gravity.TOP;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.x = b.x;
            params.y = b.y;
        }

        @Override
        public void show() {
            if (!added) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(b.context)) {
                    if (b.permissionListener != null) {
                        b.permissionListener.onFail();
                    }
                    return;
                }
                windowManager.addView(b.view, params);
                added = true;
                if (b.permissionListener != null) {
                    b.permissionListener.onSuccess();
                }
            }
            b.view.setVisibility(View.VISIBLE);
            showing = true;
            if (b.viewStateListener != null) {
                b.viewStateListener.onShow();
            }
        }

        @Override
        public void hide() {
            if (added) {
                b.view.setVisibility(View.INVISIBLE);
            }
            showing = false;
            if (b.viewStateListener != null) {
                b.viewStateListener.onHide();
            }
        }

        @Override
        public boolean isShowing() {
            return showing;
        }

        @Override
        public void updateX(int x) {
            params.x = x;
            if (added) {
                windowManager.updateViewLayout(b.view, params);
            }
            if (b.viewStateListener != null) {
                b.viewStateListener.onPositionUpdate(params.x, params.y);
            }
        }

        void remove() {
            if (added) {
                windowManager.removeView(b.view);
                added = false;
            }
            showing = false;
            if (b.viewStateListener != null) {
                b.viewStateListener.onDismiss();
            }
        }
    }
}
