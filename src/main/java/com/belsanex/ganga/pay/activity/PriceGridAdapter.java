/*
 * Grid adapter that shows six fixed price labels as TextViews built in code. Each cell's height
 * comes from the parent's height, and its background drawable is looked up by name through
 * ResourceUtil.
 */
package com.belsanex.ganga.pay.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsanex.ganga.blockgame.sdk.ResourceUtil;

public class PriceGridAdapter extends BaseAdapter
{
    private Activity activity;
    /**
     * A cell's position indexes this array directly, so getCount is 6 and positions 0 to 5 are
     * valid.
     */
    private final String[] priceStrMap = { "50", "100", "200", "500", "1000", "2000" };

    public PriceGridAdapter(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        return priceStrMap.length;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the boxed position rather than the label text, and returns null at or past the
        // end.
        return position >= getCount() ? null : position;
    }

    @Override
    public long getItemId(int positon)
    {
        return positon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        if (convertView == null)
        {
            TextView grid = new TextView(activity);
            // Each cell is sized for two rows: a parent 416 pixels high gives cells (416 - 16) / 2
            // = 200 pixels high.
            grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (parent.getHeight() - 16) / 2));
            grid.setText(priceStrMap[position]);
            grid.setTextSize(14);
            grid.setTextColor(Color.BLACK);
            grid.setGravity(Gravity.CENTER);
            grid.setBackgroundResource(ResourceUtil.getResourceId(activity, "sf_price_unselected"));
            convertView = grid;
        }
        else
        {
            // A recycled view gets fresh layout params and text, but keeps the background, size
            // and color it was given when it was created.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (parent.getHeight() - 16) / 2));
            ((TextView) convertView).setText(priceStrMap[position]);
        }
        return convertView;
    }
}
