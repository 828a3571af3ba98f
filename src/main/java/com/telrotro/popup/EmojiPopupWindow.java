/*
 * Builds the emoji picker popup for an input method. It holds a ViewPager of emoji pages, a row of
 * nine category tab icons, and a backspace key that deletes through the input service's current
 * connection. Tabs and pager stay in step both ways: tapping an icon scrolls to that icon's index,
 * and selecting a page highlights the icon at the same index. The opening page depends on the
 * recents store, and returning to page 0 reloads recents when the store is marked dirty.
 */
package com.telrotro.popup;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.telrotro.picker.EmojiAdapter;
import com.telrotro.picker.EmojiPagerAdapter2;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.touch.RepeatTouchListener;

import emoji.FrecencyStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EmojiPopupWindow extends PopupWindow {
    private ImageView backspaceButton;
    private EmojiPagerAdapter2 adapter;
    private ViewPager pager;
    private OnPageChangeListener pageSelectListener;
    View contentView;
    Context context;
    View rootView;
    boolean enabled = false;
    private final InputMethodService inputService;

    LinearLayout tabLayout;
    private final Boolean pinned = false;
    private final OnPageChangeListener tabPageListener = new EmojiTabPageListener();
    private final View.OnClickListener tabClickListener = new EmojiTabClickListener();
    /**
     * Keyed by each icon's drawable id, which is also its view tag, so highlightTab compares ids
     * rather than positions.
     */
    private final Map<Integer, ImageView> tabViewsByIcon = new HashMap<Integer, ImageView>(tabIcons.length);
    /**
     * Icon ids in tab order, so indexOf turns a tapped icon's id into its pager page.
     */
    private final ArrayList<Integer> tabIconList = new ArrayList<Integer>(tabIcons.length);
    EmojiAdapter.OnEmojiClickListener source;
    /**
     * Position i in this array pairs with pager page i in both directions.
     */
    public static int[] tabIcons = {DrawableIds.emojiTabIcon1, DrawableIds.emojiTabIcon2, DrawableIds.emojiTabIcon3,
            DrawableIds.emojiTabIcon4, DrawableIds.emojiTabIcon5, DrawableIds.emojiTabIcon6,
            DrawableIds.emojiTabIcon7, DrawableIds.emojiTabIcon8, DrawableIds.emojiTabIcon9};

    public EmojiPopupWindow(View rootView, Context context, boolean enabled, EmojiAdapter.OnEmojiClickListener source, InputMethodService inputService) {
        super(context);
        this.enabled = enabled;
        this.context = context;
        this.rootView = rootView;
        this.source = source;
        this.inputService = inputService;
        // createContentView creates the adapter that setSource needs, so setSource runs inside it
        // after the adapter exists; an earlier call would meet a null adapter.
        setContentView(createContentView());

        // Keeps the soft keyboard visible. The following setSize(-1, 255) uses -1, which is
        // MATCH_PARENT, for full width and a height of 255 pixels.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // 指定窗口的大小
        setSize(-1, 255);
        setBackgroundDrawable(null);
    }

    private View createContentView() {
        contentView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                StyleIds.emojiPopup, null, false);
        pager = (ViewPager) contentView.findViewById(ResourceIds.pager);
        backspaceButton = (ImageView) contentView.findViewById(ResourceIds.backspace);

        pager.addOnPageChangeListener(tabPageListener);
        pageSelectListener = new EmojiPageSelectListener(this, context);
        // setOnPageChangeListener holds one listener apart from those added with
        // addOnPageChangeListener, so tabPageListener and pageSelectListener both run on every
        // page change.
        pager.setOnPageChangeListener(pageSelectListener);

        // 表情页适配器
        adapter = new EmojiPagerAdapter2(context);
        pager.setAdapter(adapter);

        // Each time RepeatTouchListener fires the wrapped click action, deleteLastCharacter
        // removes one character through the input service.
        backspaceButton.setOnTouchListener(new RepeatTouchListener(400, 100,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteLastCharacter(inputService);
                    }

                }));

        tabLayout = (LinearLayout) contentView.findViewById(ResourceIds.tabBar);

        // Runs after setAdapter, because ViewPager ignores setCurrentItem until it has an adapter
        // and populateTabs may move it to page 1.
        populateTabs();
        setSource(source);
        return contentView;
    }

    /**
     * Deletes the character before the cursor. Letters, digits, control chars, a lone high
     * surrogate and undefined chars take one char. Anything else looks two chars back and deletes
     * both if the first is a high surrogate. For an emoji stored as a surrogate pair, the last
     * char is the low half, which is defined and not a letter, so both halves go. Any exception,
     * such as charAt(0) on an empty field, is swallowed and nothing is deleted.
     */
    private void deleteLastCharacter(InputMethodService service) {
        try {
            char chr = (service.getCurrentInputConnection().getTextBeforeCursor(1, 0)
                    .charAt(0));
            if (Character.isLetter(chr) || Character.isISOControl(chr) || Character.isDigit(chr)) {
                service.getCurrentInputConnection().deleteSurroundingText(1, 0);
            } else if (Character.isHighSurrogate(chr)) {
                service.getCurrentInputConnection().deleteSurroundingText(1, 0);
            } else if (!Character.isDefined(chr)) {
                service.getCurrentInputConnection().deleteSurroundingText(1, 0);
            } else {
                // 代理对组成的字符需要一次删除两个字符
                if (Character.isHighSurrogate((service.getCurrentInputConnection()
                        .getTextBeforeCursor(2, 0).charAt(0)))) {
                    service.getCurrentInputConnection().deleteSurroundingText(2, 0);
                } else {
                    service.getCurrentInputConnection().deleteSurroundingText(1, 0);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Selects only the icon whose id equals tag and deselects the others; an id that is not in the
     * map leaves every icon unselected.
     */
    private void highlightTab(final int tag) {
        // 遍历源maps的所有对
        for (Map.Entry<Integer, ImageView> entry : tabViewsByIcon.entrySet()) {
            // 设置组件是否被选中
            entry.getValue().setSelected(entry.getKey() == tag);
        }
    }

    private void populateTabs() {
        final LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置布局管理器的位置
        layout_params.gravity = Gravity.CENTER;
        // 这个主要作用是添加ImageView而已
        final LinearLayout mainbar = new LinearLayout(context);
        mainbar.setOrientation(LinearLayout.HORIZONTAL);
        mainbar.setLayoutParams(layout_params);
        // Zero width with weight 1 shares the row equally among the icons, each 50 pixels high
        // with 5-pixel margins.
        final LinearLayout.LayoutParams tabIcon_params = new LinearLayout.LayoutParams(0, 50, 1.0f);
        tabIcon_params.setMargins(5, 5, 5, 5);
        tabViewsByIcon.clear();
        for (final int iconId : tabIcons) {
            ImageView tabIcon = new ImageView(context);
            tabIcon.setImageResource(iconId);
            tabIcon.setTag(iconId);
            tabIcon.setOnClickListener(tabClickListener);
            tabIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mainbar.addView(tabIcon, tabIcon_params);

            tabViewsByIcon.put(iconId, tabIcon);
            tabIconList.add(iconId);
        }
        tabLayout.addView(mainbar, layout_params);

        // With fewer than five recent keys the picker opens on page 1 with the second icon
        // highlighted; otherwise page 0 stays current with the first icon. For example, three
        // recents gives page 1.
        FrecencyStore store = FrecencyStore.getInstance(context);

        // 不足5个时加载第1页
        if (store.getSortedKeys().size() < 5) {
            pager.setCurrentItem(1);
            highlightTab(tabIcons[1]);
        } else {
            highlightTab(tabIcons[0]);
        }
    }

    /**
     * Emoji页选择监听器
     */
    class EmojiPageSelectListener implements OnPageChangeListener {
        final EmojiPopupWindow owner;
        final Context appContext;

        EmojiPageSelectListener(EmojiPopupWindow owner, Context context) {
            this.owner = owner;
            appContext = context;
        }

        /**
         * Highlights the icon for the new page. On page 0 it acts only when the store is dirty,
         * and clears the flag first so one change triggers one refresh. If refreshRecents returns
         * false, the whole adapter is notified instead, and any exception from that call is
         * ignored.
         */
        @Override
        public void onPageSelected(int position) {
            owner.highlightTab(tabIcons[position]);
            if (position == 0) {
                if (FrecencyStore.getInstance(appContext.getApplicationContext()).isDirty()) {
                    FrecencyStore.getInstance(appContext.getApplicationContext()).clearDirty();
                    boolean visible = owner.adapter.refreshRecents();
                    if (!visible) {
                        try {
                            owner.adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }

    /**
     * Emoji类别点击监听器
     */
    class EmojiTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag is the drawable id set in populateTabs, and its index in tabIconList is the
            // matching page. Tapping the third icon gives index 2, and true asks for a smooth
            // scroll.
            int tagIndex = (Integer) v.getTag();

            highlightTab(tagIndex);
            int index = tabIconList.indexOf(tagIndex);
            pager.setCurrentItem(index, true);
        }

    }

    /**
     * Emoji类别页面更改监听器
     */
    class EmojiTabPageListener implements OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Keeps the tab highlight in step when the page changes by swiping as well as by tapping.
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

    /**
     * 获取Emoji弹出窗口的视图
     */
    public View getPopupView() {
        return contentView;
    }

    /**
     * 更改EmojiPagerAdapter2的源
     *
     * @param source the source
     */
    public void setSource(EmojiAdapter.OnEmojiClickListener source) {
        adapter.setOnEmojiClickListener(source);
    }

    /**
     * 修改EmojiPopupWindow的大小
     *
     * @param width  the width
     * @param height the height
     */
    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

}
