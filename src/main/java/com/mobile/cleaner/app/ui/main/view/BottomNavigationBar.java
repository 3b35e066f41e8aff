package com.mobile.cleaner.app.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.smart.mobile.cleaner.android.R;

public class BottomNavigationBar extends LinearLayout implements OnClickListener, ViewPager.OnPageChangeListener {

    protected View[] itemViews;
    protected TextView[] titleViews;
    protected ImageView[] imageViews;
    protected int[] titleResTable;
    protected int[] iconResTable;
    protected int[] iconSelectedResTable;
    protected View[] retDots;
    protected int selectedIndex = -1;
    protected OnItemSelectedListener onItemSelectedListener;


    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSelectedItemIndex() {
        return selectedIndex;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (itemViews != null && imageViews.length > 0)
            for (int i = 0; i < imageViews.length; i++) {
                if (itemViews[i] == v) {
                    if (selectedIndex != i) {
                        if (selectedIndex >= 0 && selectedIndex < imageViews.length) {
                            imageViews[selectedIndex].setImageResource(iconResTable[selectedIndex]);
                        }
                        imageViews[i].setImageResource(iconSelectedResTable[i]);
                        itemViews[selectedIndex].setSelected(false);
                        itemViews[i].setSelected(true);
                        selectedIndex = i;
                        if (onItemSelectedListener != null)
                            onItemSelectedListener.onItemSelected(selectedIndex);
                    }
                    return;
                }
            }
    }

    @Override
    public void onPageScrolled(int choice, float offset, int index) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int i) {
        setSelectedItem(i);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setRedDotVisibility(int index, boolean visible) {
        if (index >= 0 && index < retDots.length)
            retDots[index].setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSelectedItem(int index) {
        if (itemViews == null || imageViews.length <= 0 || index < 0 || index >= imageViews.length || selectedIndex == index)
            return;
        itemViews[selectedIndex].setSelected(false);
        itemViews[index].setSelected(true);
        imageViews[selectedIndex].setImageResource(iconResTable[selectedIndex]);
        titleViews[selectedIndex].setText(titleResTable[selectedIndex]);
        imageViews[index].setImageResource(iconSelectedResTable[index]);
        titleViews[index].setText(titleResTable[index]);
        selectedIndex = index;
        if (onItemSelectedListener != null)
            onItemSelectedListener.onItemSelected(selectedIndex);
    }

    public void setupItems(int[] titleResTable, int[] iconResTable, int[] iconSelectedResTable) {
        setupItems(titleResTable, iconResTable, iconSelectedResTable, new boolean[] {false,false,false});
    }
    public void setupItems(int[] titleResTable, int[] iconResTable, int[] iconSelectedResTable,boolean[] redDotVisible) {
        setupItems(titleResTable, iconResTable, iconSelectedResTable, redDotVisible,0);
    }

    public void setupItems(int[] titleResTable, int[] iconResTable, int[] iconSelectedResTable, boolean[] redDotVisible,int selectedTab) {
        this.iconResTable = iconResTable;
        this.iconSelectedResTable = iconSelectedResTable;
        this.titleResTable = titleResTable;
        this.selectedIndex = selectedTab;
        removeAllViews();
        imageViews = null;
        titleViews = null;
        itemViews = null;
        retDots = null;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        imageViews = new ImageView[iconResTable.length];
        titleViews = new TextView[iconResTable.length];
        itemViews = new View[iconResTable.length];
        retDots = new View[iconResTable.length];
        for (int i = 0; i < iconResTable.length; i++) {
            View item = inflater.inflate(R.layout.jf, this, false);
            item.setOnClickListener(this);
            itemViews[i] = item;
            imageViews[i] = item.findViewById(R.id.icon);
            titleViews[i] = item.findViewById(R.id.sr);
            retDots[i] = item.findViewById(R.id.vs);
            retDots[i].setVisibility(redDotVisible[i] ? VISIBLE : GONE);
            imageViews[i].setImageResource(selectedIndex != i ? iconResTable[i] : iconSelectedResTable[i]);
            titleViews[i].setText(titleResTable[i]);
            itemViews[i].setSelected(selectedIndex == i);
            addView(item);
        }
        if (onItemSelectedListener != null)
            onItemSelectedListener.onItemSelected(selectedIndex);
    }
}
