// Stand-in for the IPagerTitleView interface of the net.lucode.hackware.magicindicator library.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A tab title, told when its page becomes or stops being the selected one. */
public interface IPagerTitleView {
    /**
     * Lacks the library's onEnter and onLeave scroll callbacks.
     */
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
