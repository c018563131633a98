/*
 * Lists the animation styles as plain constants that have no data or behavior.
 */
package app.calendar.widget;

// 动画样式
public enum FlakeStarAnimStyle {
    H3D,
    H3DINTO,
    FADEIN,
    TANDEM,
    OVERLAP
}
