// Stand-in for the IPagerIndicator interface of the net.lucode.hackware.magicindicator library.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** The mark under the selected tab. */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    /** The laid-out bounds of the title views, one per tab. */
    void onPositionDataProvide(List<PositionData> dataList);
}
