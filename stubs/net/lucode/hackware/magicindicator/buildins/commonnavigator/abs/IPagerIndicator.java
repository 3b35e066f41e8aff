// Stand-in for MagicIndicator (not served by any registry): the mark under the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of each tab title, in the navigator's coordinates. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
