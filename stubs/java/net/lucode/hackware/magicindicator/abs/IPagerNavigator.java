// Stand-in for MagicIndicator (not served here): what a navigator hosted by MagicIndicator must take.
package net.lucode.hackware.magicindicator.abs;

/**
 * Unlike MagicIndicator's interface, this stub declares no notifyDataSetChanged().
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
