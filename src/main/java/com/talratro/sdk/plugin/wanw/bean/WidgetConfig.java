/*
 * A mutable holder for the float button's settings, filled through its setters and read by
 * FloatButtonEvents' constructor. initX and initY place the main button, visibility sets the
 * strip's starting state, moveable enables dragging, and description becomes the main button's
 * content description.
 */
package com.talratro.sdk.plugin.wanw.bean;

/**
 * The float button's settings, one {@code <widget>} element of hgod/widget_config.xml.
 */
public final class WidgetConfig {
    private String description;
    private long delay;
    private boolean moveable;
    private boolean visibility;
    /**
     * Pixel coordinates of the main button's top-left corner inside the overlay. FloatButtonEvents
     * subtracts the side-button length along the strip's axis to find where the strip itself
     * starts.
     */
    private int initX;
    private int initY;
    /**
     * Called before each show. The values are used as parsed, so there is nothing to derive.
     */
    public void prepare() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public boolean isMoveable() {
        return moveable;
    }

    public void setMoveable(boolean moveable) {
        this.moveable = moveable;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public int getInitX() {
        return initX;
    }

    public void setInitX(int initX) {
        this.initX = initX;
    }

    public int getInitY() {
        return initY;
    }

    public void setInitY(int initY) {
        this.initY = initY;
    }
}
