/*
 * Abstract base for the swappable content placed in the middle of LoginDialog. Subclasses build
 * their views in initLayout and redraw them in refreshLayout, and they can read the type and
 * params handed over when layouts are switched.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hlib.sdk.lib.util.DensityUtil;

import java.util.Map;

/**
 * 放置在LoginDialog中间的布局，该布局是可变的
 * 
 */
public abstract class BaseLayout extends FrameLayout {

    private final String tag = "BaseLayout";
    /**
     * 该对象的特殊参数，在不同Layout中的解释不同，可用于布局切换时候传参的用处
     */
    protected Map<String, Object> params = null;
    /**
     * 该对象的类型type，在不同Layout中的解释不同，可用于布局切换时候传参的用处
     */
    protected int type = -1;
    /**
     * 布局的上下文环境
     */
    public Context context;

    protected int spacing;
    protected AttributeSet attributes;

    public BaseLayout(Context context) {
        super(context);
        this.context = context;
        // initLayout runs inside this superclass constructor, before any field initializers of the
        // subclass, so it must not rely on subclass fields already being set.
        initLayout();
    }

    public BaseLayout(Context context, int type, Map<String, Object> params) {
        super(context);
        this.context = context;
        this.type = type;
        this.params = params;
        // type and params are assigned before initLayout so the subclass can read them while
        // building; the one-argument constructor leaves type at -1 and params null.
        initLayout();
    }

    protected abstract void initLayout();

    public abstract void refreshLayout();
    
    /**
     * Converts dp to pixels with the layout's context, which both constructors set before
     * initLayout, so it is usable there.
     */
    protected final int dp2px(float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    private Map<String, Object> getParams() {
        return params;
    }

    public final void setParams(Map<String, Object> params){
        this.params = params;
    }

    private int getType() {
        return type;
    }

    public final void setType(int type){
        this.type = type;
    }

}
