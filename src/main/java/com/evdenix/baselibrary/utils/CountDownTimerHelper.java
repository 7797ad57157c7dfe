/*
 * Wraps an Android CountDownTimer so its ticks and finish reach a listener, and cancels it when an
 * observed Lifecycle is destroyed. Calls must run create, then startTimer; startTimer before
 * create or after destruction does nothing.
 */
package com.evdenix.baselibrary.utils;

import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.LogUtils;

public class CountDownTimerHelper implements LifecycleObserver {

    private OnCountDownChangedListener listener;
    private CountDownTimer countDownTimer;
    private long millisInFuture;
    private long countDownInterval;

    public CountDownTimerHelper(long millisInFuture, long countDownInterval, OnCountDownChangedListener listener) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.listener = listener;
    }

    public void create(){
        // Each call builds a new timer from the stored duration and interval and replaces the
        // field's earlier timer without cancelling it.
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The listener is checked on every callback, so a null listener leaves the timer
                // running with no effect.
                if (listener != null){
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null){
                    listener.onFinish();
                }
            }
        };
    }

    public void startTimer(){
        if (countDownTimer != null){
            countDownTimer.start();
        }
    }

    private void cancelTimer() {
        LogUtils.i("cancelTimer");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling the field makes later startTimer calls no-ops until create runs again.
            countDownTimer = null;
        }
    }

    /**
     * Stops the countdown but keeps the timer, so a later startTimer restarts from the full
     * millisInFuture.
     */
    public void reSetTimer() {
        LogUtils.i("reSetTimer");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Fires only once the helper has been added as an observer of a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.i("onDestroy");
        cancelTimer();
    }


    public interface OnCountDownChangedListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
