// Stand-in for the IPagerNavigator interface of the net.lucode.hackware.magicindicator library.
package net.lucode.hackware.magicindicator.abs;

/** The view a MagicIndicator hosts; it receives the pager's page events. */
public interface IPagerNavigator {
    /**
     * Lacks the library's onDetachFromMagicIndicator and notifyDataSetChanged.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called once the MagicIndicator has added this navigator. */
    void onAttachToMagicIndicator();
}
