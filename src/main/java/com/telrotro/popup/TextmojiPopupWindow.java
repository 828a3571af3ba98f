/*
 * Builds the text-emoticon picker popup for an input method: a ViewPager of pages and a row of
 * nine category tab icons kept in step with it, with drawable ids used as tab tags. Tapping an
 * icon moves the pager to that icon's index, and selecting a page highlights the icon at the same
 * index. The opening page follows the text recents store, and page 0 reloads recents when the
 * store is marked dirty.
 */
package com.telrotro.popup;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.telrotro.picker.TextmojiAdapter;
import com.telrotro.picker.TextmojiPagerAdapter;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import emoji.TextFrecencyStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TextmojiPopupWindow extends PopupWindow {
    private TextmojiPagerAdapter adapter;
    private ViewPager pager;
    private OnPageChangeListener pageSelectListener;
    View contentView;
    Context context;
    View rootView;
    LinearLayout tabLayout;
    boolean enabled = false;
    private final OnPageChangeListener tabPageListener = new TextmojiTabPageListener();
    private final View.OnClickListener tabClickListener = new TextmojiTabClickListener();
    /**
     * Keyed by each icon's drawable id, matching the tags set in populateTabs.
     */
    private final Map<Integer, ImageView> tabViews = new HashMap<Integer, ImageView>(tabIcons.length);
    private final InputMethodService inputService;
    private ImageView backspaceButton;
    /**
     * Icon ids in tab order; indexOf turns a tapped icon's id into its pager page.
     */
    private final ArrayList<Integer> tabIconList = new ArrayList<Integer>(tabIcons.length);
    TextmojiAdapter.OnTextmojiClickListener source;
    HorizontalScrollView scrollView;
    /**
     * Position i here pairs with pager page i in both directions.
     */
    public static int[] tabIcons = {DrawableIds.textmojiTabIcon1, DrawableIds.textmojiTabIcon2, DrawableIds.textmojiTabIcon3,
            DrawableIds.textmojiTabIcon4, DrawableIds.textmojiTabIcon5, DrawableIds.textmojiTabIcon6,
            DrawableIds.textmojiTabIcon7, DrawableIds.textmojiTabIcon8, DrawableIds.textmojiTabIcon9};

    public TextmojiPopupWindow(View rootView, Context context, boolean enabled, TextmojiAdapter.OnTextmojiClickListener source, InputMethodService inputService) {
        super(context);
        this.enabled = enabled;
        this.context = context;
        this.rootView = rootView;
        this.source = source;
        this.inputService = inputService;
        // setSource runs inside createContentView after the adapter is created; calling it before
        // this point would meet a null adapter.
        setContentView(createContentView());
        // Keeps the keyboard visible. setSize(-1, 255) then gives full width, since -1 is
        // MATCH_PARENT, and a height of 255 pixels.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // 指定窗口的大小
        setSize(-1, 255);
        setBackgroundDrawable(null);
    }

    private View createContentView() {
        contentView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                StyleIds.textmojiPopup, null, false);
        pager = (ViewPager) contentView.findViewById(ResourceIds.pager);
        backspaceButton = (ImageView) contentView.findViewById(ResourceIds.backspace);
        scrollView = (HorizontalScrollView) contentView.findViewById(ResourceIds.tabScroll);
        pager.addOnPageChangeListener(tabPageListener);
        pageSelectListener = new TextmojiPageSelectListener(this, context);
        // This single listener runs alongside tabPageListener added above, so both are told of
        // every page change.
        pager.setOnPageChangeListener(pageSelectListener);
        adapter = new TextmojiPagerAdapter(context);
        pager.setAdapter(adapter);
        tabLayout = (LinearLayout) contentView.findViewById(ResourceIds.tabBar);
        // Runs after setAdapter, so populateTabs' setCurrentItem(1) has pages to move to.
        populateTabs();
        setSource(source);
        return contentView;
    }

    /**
     * Selects only the icon whose id matches tag and deselects every other one.
     */
    private void highlightTab(final int tag) {
        for (Map.Entry<Integer, ImageView> entry : tabViews.entrySet()) {
            entry.getValue().setSelected(entry.getKey() == tag);
        }
    }

    private void populateTabs() {
        final LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout_params.gravity = Gravity.CENTER;
        final LinearLayout mainbar = new LinearLayout(context);
        mainbar.setOrientation(LinearLayout.HORIZONTAL);
        mainbar.setLayoutParams(layout_params);
        // Each icon asks for 50 by 50 pixels with weight 1, so spare width is shared equally, with
        // no margins.
        final LinearLayout.LayoutParams tabIcon_params = new LinearLayout.LayoutParams(50, 50, 1.0f);
        tabViews.clear();
        for (final int iconId : tabIcons) {
            ImageView tabIcon = new ImageView(context);
            tabIcon.setImageResource(iconId);
            tabIcon.setTag(iconId);
            tabIcon.setOnClickListener(tabClickListener);
            mainbar.addView(tabIcon, tabIcon_params);
            tabViews.put(iconId, tabIcon);
            tabIconList.add(iconId);
        }
        tabLayout.addView(mainbar, layout_params);
        // Fewer than five recent text entries opens page 1 and highlights the second icon;
        // otherwise page 0 stays current. For example, seven entries keeps page 0. The count is
        // also logged at warning level under the tag msg.
        TextFrecencyStore str = TextFrecencyStore.getInstance(context);
        Log.w("msg", "size---" + str.getSortedKeys().size());
        if (str.getSortedKeys().size() < 5) {
            pager.setCurrentItem(1);
            highlightTab(tabIcons[1]);
        } else {
            highlightTab(tabIcons[0]);
        }
    }

    /**
     * Textmoji页选择监听器
     */
    class TextmojiPageSelectListener implements OnPageChangeListener {
        final TextmojiPopupWindow owner;
        final Context appContext;

        TextmojiPageSelectListener(TextmojiPopupWindow owner, Context context) {
            this.owner = owner;
            appContext = context;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * On page 0 a dirty store has its flag cleared and its recents reloaded. If refreshRecents
         * returns false, the whole adapter is notified, and unlike the emoji picker, an exception
         * from that call is not caught.
         */
        @Override
        public void onPageSelected(int position) {
            owner.highlightTab(tabIcons[position]);
            if (position == 0) {
                if (TextFrecencyStore.getInstance(appContext.getApplicationContext()).isDirty()) {
                    TextFrecencyStore.getInstance(appContext.getApplicationContext()).clearDirty();
                    boolean visible = owner.adapter.refreshRecents();
                    if (!visible) {
                        owner.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Reads the tapped icon's drawable id from its tag, highlights it, and scrolls the pager
     * smoothly to that id's index in tabIconList; the fourth icon goes to page 3.
     */
    class TextmojiTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int tagIndex = (Integer) v.getTag();
            highlightTab(tagIndex);
            int index = tabIconList.indexOf(tagIndex);
            pager.setCurrentItem(index, true);
        }
    }

    class TextmojiTabPageListener implements OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Highlights the icon for a page reached by swiping, so the tab row follows the pager.
         */
        @Override
        public void onPageSelected(int position) {
            highlightTab(tabIcons[position]);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public View getPopupView() {
        return contentView;
    }

    public void setSource(TextmojiAdapter.OnTextmojiClickListener source) {
        adapter.setOnTextmojiClickListener(source);
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

}
