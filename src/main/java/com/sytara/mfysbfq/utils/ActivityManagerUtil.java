package com.sytara.mfysbfq.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities: BaseActivity pushes each one when created and pops it when
 * destroyed.
 */
public class ActivityManagerUtil {

    private static final ActivityManagerUtil instance = new ActivityManagerUtil();
    private final Stack<Activity> activityStack = new Stack<>();

    public static ActivityManagerUtil getInstance() {
        return instance;
    }

    public void pushOneActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void popOneActivity(Activity activity) {
        activityStack.remove(activity);
    }
}
