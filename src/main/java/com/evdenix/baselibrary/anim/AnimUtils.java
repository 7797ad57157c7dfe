/*
 * Starts looping and one-shot animations on a single View, mixing property animators
 * (ObjectAnimator, AnimatorSet) with the older view Animation classes, and in one case chains two
 * stages. Every method returns at once if the view is null. The looping ones run until something
 * outside stops them. doZoomAnim and doTopFullAnim put the view back and call an optional
 * OnAnimEndListener when they finish. The static isZoomAnim flag is the only shared state: while
 * one doZoomAnim run is playing, it keeps a second run from starting.
 */
package com.evdenix.baselibrary.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

/**
 * 动画
 */
public class AnimUtils {

    /**
     * Set to true when doZoomAnim starts and cleared only when its fade stage ends; while it is
     * true, further doZoomAnim calls do nothing.
     */
    public static boolean isZoomAnim;

    /**
     * 上下跳动
     */
    public static void doTopBottomAnim(View mBottomView) throws Exception {
        if (mBottomView == null) return;
        // Hidden views are skipped, so calling this on a GONE or INVISIBLE view starts nothing.
        if (mBottomView.getVisibility() != View.VISIBLE) return;
        mBottomView.clearAnimation();
        //属性动画
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(mBottomView, "translationY", new float[]{-10, 10, -10});
        // With REVERSE and INFINITE, the path -10 → 10 → -10 pixels plays forward and then
        // backward forever, each pass taking 1500 ms, so the view bobs 20 pixels up and down.
        translationYAnim.setRepeatMode(ObjectAnimator.REVERSE);
        translationYAnim.setRepeatCount(ObjectAnimator.INFINITE);
        translationYAnim.setDuration(1500);
        translationYAnim.start();
    }

    /**
     * 按钮动画
     */
    public static void doButtonZoom(View mView) {
        if (mView == null) return;
        // Scales from 80% to 110% around the view's centre (pivot 0.5 of its own size) in a linear
        // 1000 ms ramp; RESTART snaps it back to 80% at each cycle instead of shrinking it
        // smoothly.
        ScaleAnimation mScaleAnim = new ScaleAnimation(0.8f,
                1.1f, 0.8f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnim.setDuration(1000);
        mScaleAnim.setInterpolator(new LinearInterpolator());
        mScaleAnim.setRepeatCount(Animation.INFINITE);
        mScaleAnim.setRepeatMode(Animation.RESTART);
        mView.startAnimation(mScaleAnim);
    }

    /**
     * 旋转动画
     */
    public static void doRotationAnim(View mRotationView) {
        if (mRotationView == null) return;
        // 10000 full turns over 20,000,000 ms gives one turn every 2000 ms at a steady linear
        // rate; 360 × 10000 ends on a multiple of 360, so the restart lands on the same angle and
        // is not visible.
        RotateAnimation mRotateAnim = new RotateAnimation(0, 360 * 10000,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnim.setDuration(20000000);
        mRotateAnim.setInterpolator(new LinearInterpolator());
        mRotateAnim.setRepeatCount(Animation.INFINITE);
        mRotateAnim.setRepeatMode(Animation.RESTART);
        mRotationView.startAnimation(mRotateAnim);
    }

    /**
     * Callback that doZoomAnim and doTopFullAnim invoke once, after they have reset the view.
     */
    public interface OnAnimEndListener {
        void onAnimEnd();
    }

    /**
     * 缩放 + 平移动画
     */
    public static void doZoomAnim(final View mView, final OnAnimEndListener listener) {
        if (mView == null) return;
        // Guards against overlapping runs; the flag is cleared only in animatorEnd's end callback
        // below.
        if (isZoomAnim) return;
        isZoomAnim = true;
        // The sequence shows the view and hides it with GONE at the end, so it is made visible
        // first.
        if (mView.getVisibility() != View.VISIBLE)
            mView.setVisibility(View.VISIBLE);
        //属性动画
        final ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mView, "scaleX",
                new float[]{1, 2, 1, 2, 1, 2, 1});
        final ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mView, "scaleY"
                , new float[]{1, 2, 1, 2, 1, 2, 1});
        final AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleXAnim).with(scaleYAnim);
        animSet.setDuration(3000 + 1000);
        // The starting offset is captured so the drop is measured from where the view already sits
        // and can be restored exactly at the end.
        final float yValue = mView.getTranslationY();
        //属性动画
        final ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(mView, "translationY"
                , new float[]{yValue + 0, yValue + 100, yValue + 200, yValue + 300, yValue + 400, yValue + 500, yValue + 600, yValue + 700});
        final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mView, "alpha", new float[]{1, 0});
        final AnimatorSet animatorEnd = new AnimatorSet();
        animatorEnd.play(translationYAnim).with(alphaAnim);
        animatorEnd.setDuration(2000 + 500);
        // Chains the stages: the drop-and-fade starts only when the pulsing set ends.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animatorEnd.start();
            }
        });
        animatorEnd.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Undoes everything the second stage changed (visibility, alpha, offset) so the
                // next doZoomAnim starts from the same state; the listener runs last, after the
                // view is reset.
                isZoomAnim = false;
                mView.setVisibility(View.GONE);
                mView.clearAnimation();
                mView.setAlpha(1);
                mView.setTranslationY(yValue);
                if (listener != null) {
                    listener.onAnimEnd();
                }
            }
        });
        animSet.start();
    }

    /**
     * Grows the view to 130% and back through 0.1 steps in 500 ms. When listener is true, the end
     * callback restarts the same AnimatorSet, so it loops; when false, it plays once.
     */
    public static void doScaleAnim(View mView, boolean listener) {
        if (mView == null) return;
        //属性动画
        final ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mView, "scaleX",
                new float[]{1f, 1.1f, 1.2f, 1.3f, 1.2f, 1.1f, 1f});
        final ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mView, "scaleY"
                , new float[]{1f, 1.1f, 1.2f, 1.3f, 1.2f, 1.1f, 1f});
        final AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleXAnim).with(scaleYAnim);
        animSet.setDuration(500);
        if (listener) {
            // 结束后重新开始，循环播放
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    animator.start();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        animSet.start();
    }

    /**
     * 从下往上的隐藏动画
     */
    public static void doTopFullAnim(final View mView, final OnAnimEndListener listener) {
        if (mView == null) return;
        mView.setVisibility(View.VISIBLE);
        // The offset is kept so the view can return to where it started once it has moved away.
        final float yValue = mView.getTranslationY();
        final float everyValue = 50f;
        // Seven 50-pixel steps move the view 350 pixels up from yValue, spread evenly over 2000
        // ms.
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(mView, "translationY"
                , new float[]{yValue, yValue - everyValue, yValue - 2 * everyValue, yValue - 3 * everyValue
                , yValue - 4 * everyValue, yValue - 5 * everyValue, yValue - 6 * everyValue
                , yValue - 7 * everyValue});
        translationYAnim.setDuration(2000);
        translationYAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The view is hidden before it is moved back to yValue, so the return jump is not
                // seen; the listener is then notified.
                mView.setVisibility(View.GONE);
                mView.clearAnimation();
                mView.setTranslationY(yValue);
                if (listener != null) {
                    listener.onAnimEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        translationYAnim.start();
    }
}
