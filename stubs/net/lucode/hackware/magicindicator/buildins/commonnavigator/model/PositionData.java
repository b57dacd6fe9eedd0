// Stand-in for the PositionData class of the net.lucode.hackware.magicindicator library.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** The horizontal bounds of one title view in its navigator. */
public class PositionData {
    public int mLeft;
    public int mRight;

    public int horizontalCenter() {
        return (mLeft + mRight) / 2;
    }
}
