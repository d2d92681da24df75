package com.prilania.cysdk.collection;

import android.content.Context;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;

import com.prilania.cysdk.callback.GestureListener;
import com.prilania.cysdk.callback.GlobalLayoutListener;
import com.prilania.cysdk.callback.ScrollChangedListener;
import com.prilania.cysdk.net.TaskRunner;
import com.prilania.cysdk.task.MessageDispatchTask;
import com.prilania.cysdk.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the first child of a window's root view so that touches in that window pass through here
 * first. The constructor does the swap itself, or returns early and leaves the hierarchy
 * untouched.
 */
public class HViewGroup extends FrameLayout {
    private String TAG = "HViewGroup";
    private String label;
    private ActivityLifecycleListener messageProcessor;
    private View contentView;
    private boolean hasInfiniteAnimation = false;
    private boolean hasTimedAnimation = false;
    private List<Animation> pendingAnimations = new ArrayList<>();
    private int counter = 0;
    private boolean settingTag = false;
    private GestureDetector gestureDetector;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new GlobalLayoutListener(this);
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ScrollChangedListener(this);

    public HViewGroup(Context context, ViewGroup parent, String label) {
        super(context);
        this.label = label;
        gestureDetector = new GestureDetector(context, new GestureListener());
        // Asks the parent to lay out again so the view tree is refreshed around the upcoming child
        // swap.
        parent.requestLayout();

        messageProcessor = getMessageProcessor();

        final View child = parent.getChildAt(0);

        // Walks the whole child subtree. As a side effect it sets the two animation flags and
        // fills pendingAnimations, so it must run before anything reads them.
        long maxAnimationDuration = getMaxAnimationDuration(child);
        // 有限时长的动画正在播放时不进行hook
        if (hasTimedAnimation && maxAnimationDuration > 0) {
            // Only PHViewGroup on API levels below M ignores the parent for good. Every other case
            // just skips this attempt and leaves the parent unwrapped.
            if (this instanceof PHViewGroup && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Logger2.info("CY.HookedViewGroup", "Can't hook PopupWindow with Animations on Lollipop or below, please use Animators instead.");
                Tracker.ignoreViewGroup(parent);
            } else {
                Logger2.debug("CY.HookedViewGroup", "skip hook for " + parent + " rehook after " + (maxAnimationDuration + 500) + " have infinite " + hasInfiniteAnimation);
            }
            return;
        }
        // Focus is captured before the child is detached, because removing the view loses it. It
        // is requested again after the child is re-added.
        View firstResponder = child.findFocus();

        // Order matters here. The child leaves the parent, goes into this group, and then this
        // group takes index 0, so the parent's child order is kept.
        parent.removeViewAt(0);
        setContent(child);
        parent.addView(this, 0);

        if (firstResponder != null) {
            firstResponder.requestFocus();
        }
        // Moving the child interrupts running animations. Infinite ones are restarted here; timed
        // ones never reach this point because of the early return above.
        for (Animation animation : pendingAnimations) {
            animation.startNow();
        }
        // The list is only needed during construction, so it is dropped here. On the early-return
        // path it is kept.
        pendingAnimations = null;
        Logger2.debug("CY.HookedViewGroup", "=====hooked window " + parent);
    }

    public void setSettingTag(boolean settingTag) {
        this.settingTag = settingTag;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listeners exist only while this view is attached; onDetachedFromWindow removes them
        // again.
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Below API 16 only the older, deprecated removal method exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        } else {
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    public ActivityLifecycleListener getMessageProcessor() {
        return ActivityLifecycleListener.getInstance();
    }

    private void setContent(View view) {
        // Keeps exactly one content child: any previous content is removed before the new view is
        // added.
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        addView(contentView);
    }

    /**
     * Returns the longest remaining duration among animations that have started but not ended, at
     * this view or anywhere below it. It returns 0 when none qualify.
     */
    private long getMaxAnimationDuration(View child) {
        long maxDuration = 0;
        Animation animation = child.getAnimation();
        if (animation != null && animation.hasStarted() && !animation.hasEnded()) {
            maxDuration = getAnimationDuration(animation);
        }
        if (child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                maxDuration = Math.max(maxDuration, getMaxAnimationDuration(group.getChildAt(i)));
            }
        }
        return maxDuration;
    }

    /**
     * Nested sets count their longest member. A timed animation sets hasTimedAnimation. An
     * infinite one sets hasInfiniteAnimation, adds 0 to the result and is queued for restart.
     */
    private long getAnimationDuration(Animation animation) {
        long duration = 0;
        if (animation instanceof AnimationSet) {
            List<Animation> animations = ((AnimationSet) animation).getAnimations();
            for (Animation member : animations) {
                duration = Math.max(duration, getAnimationDuration(member));
            }
        } else if (animation.getRepeatCount() != Animation.INFINITE) {
            // The duration is multiplied by the repeat count, treating 0 as 1. For example, 300 ms
            // with a repeat count of 2 gives 600 ms, and with 0 it gives 300 ms.
            duration = animation.getDuration() * ((animation.getRepeatCount() > 0) ? animation.getRepeatCount() : 1);
            Logger2.debug("GIO.HookedViewGroup", "got " + animation + " duration=" + duration);
            hasTimedAnimation = true;
        } else {
            hasInfiniteAnimation = true;
            pendingAnimations.add(animation);
            Logger2.debug("GIO.HookedViewGroup", "got infinite " + animation);
        }
        return duration;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Masking drops the pointer-index bits, so multi-touch variants map onto the base action
        // codes.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                if (SdkSettings.getInstance().isAllEnabled()) {
                    ViewParent decor = getParent();
                    if(decor != null && decor instanceof ViewGroup) {
                        ViewParent decor_decor = decor.getParent();
                        // Only the wrapper whose grandparent is not a ViewGroup reports, meaning
                        // its parent is the window's root view. This keeps nested wrappers from
                        // reporting the same tap twice.
                        if(decor_decor != null && !(decor_decor instanceof ViewGroup)) {
                            SdkSettings.location[0] = (int) event.getRawX();
                            SdkSettings.location[1] = (int) event.getRawY();
                            int[] locScreen = {(int) event.getRawX(), (int) event.getRawY()};
                            Logger2.info("", "=======================HViewGroup=======locScreen =  (" + locScreen[0] + "," + locScreen[1] + ")");
                            SdkSettings.lastTime = System.currentTimeMillis();
                            // Uses raw screen coordinates, so the point does not depend on this
                            // view's offset. The dispatch runs through TaskRunner rather than
                            // inside the touch callback.
                            TaskRunner.postTask(new MessageDispatchTask(this, locScreen), false);
                        }
                    }
                }
                break;
        }

        // Always returns false, so touches are observed but never intercepted from the children.
        return false;
    }
}
