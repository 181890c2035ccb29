package com.fenvolor.drawing;

/**
 * One tile of the grid: its name, its picture and the overlay drawn over it (lock or transparent).
 */
public class Images {
    private String name;
    private int icon;
    private int overlay;

    public Images(String name, int icon, int overlay) {
        this.name = name;
        this.icon = icon;
        this.overlay = overlay;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getOverlay() {
        return overlay;
    }
}
