// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.hiddenbrains.lib.uicontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The runtime's pager: a page per item showing its "caption"; the data file it is configured with (hbData). */
public class HBViewPager extends ViewPager {
    public static class CommonHbControlDetails {
        private String hbData = "";

        public String getHbData() {
            return hbData;
        }
    }

    private final CommonHbControlDetails details = new CommonHbControlDetails();
    private List<?> items = new ArrayList<>();
    private int selectedPosition;
    private Integer hbCaptionViewResourceId;

    public HBViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonHbControlDetails getCommonHbControlDetails() {
        return details;
    }

    /** The data file whose rows replace the items. */
    public void setHbDetailData(String dataFile) {
        details.hbData = dataFile;
    }

    public String getKeyToDataSource() {
        return "data";
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public Integer getHbCaptionViewResourceId() {
        return hbCaptionViewResourceId;
    }

    public void setHbCaptionViewResourceId(Integer resourceId) {
        hbCaptionViewResourceId = resourceId;
    }

    public List<?> getData() {
        return items;
    }

    public void setData(List<?> data) {
        items = data;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = items.get(position);
                TextView page = new TextView(getContext());
                page.setText(String.valueOf(item instanceof Map ? ((Map<?, ?>) item).get("caption") : item));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setCurrentItem(Math.min(selectedPosition, Math.max(items.size() - 1, 0)), false);
    }
}
