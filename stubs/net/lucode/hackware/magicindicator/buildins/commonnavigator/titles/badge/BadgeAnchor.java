// Stand-in for the BadgeAnchor enum of the net.lucode.hackware.magicindicator library.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** An edge of the title's content (its text) that a badge is placed from. */
public enum BadgeAnchor {
    /**
     * This stub has only two of the library's anchors.
     */
    CONTENT_RIGHT,
    CONTENT_TOP
}
