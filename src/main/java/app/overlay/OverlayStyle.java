/*
 * An immutable value object carrying the overlay button's appearance, all fixed at construction.
 */
package app.overlay;

/**
 * How the debug overlay's button looks: its alpha, colours, margin and text size.
 */
public class OverlayStyle {
    public final float alpha;
    public final int backgroundColor;
    public final int textColor;
    public final int marginVertical;
    public final int textSize;
    public final int gravity;

    /**
     * Values are stored exactly as given, with no unit conversion or range check; gravity is kept
     * as a raw int.
     */
    public OverlayStyle(float alpha, int backgroundColor, int textColor, int marginVertical, int textSize, int gravity) {
        this.alpha = alpha;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.marginVertical = marginVertical;
        this.textSize = textSize;
        this.gravity = gravity;
    }
}
