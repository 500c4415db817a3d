/*
 * Base frame layout for the login screens: all three constructor forms call the subclass's
 * initView, and each screen carries a tab index and a title. Callers set both after construction;
 * until then the tab index is -1 and the title is null.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 登录界面基类
 */
public abstract class AbstractLoginFrameLayout extends FrameLayout {

    protected int tabIndex = -1;
    protected String title = null;
    protected boolean selected = false;

    public AbstractLoginFrameLayout(Context context) {
        super(context);
        initView();
    }

    public AbstractLoginFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AbstractLoginFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from the superclass constructor, so a subclass's own field initializers have not run
     * yet when it executes and must not be relied on here.
     */
    protected abstract void initView();

    private int getTabIndex() {
        return this.tabIndex;
    }

    public final void setTabIndex(int position) {
        this.tabIndex = position;
    }

    private String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
