/*
 * Adapts a list of Topics to search-result rows. Each row shows the topic name without its .txt
 * suffix above a book or chapter name, colored and sized from the stored app settings. AppSetting
 * is read once, in the constructor, so a setting changed later only shows up in a new adapter.
 * getView reuses rows through a holder kept in the view's tag.
 */
package com.brarotia.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarotia.AbuDawood_arb_free.R;
import com.brarotia.objects.Topics;
import com.brarotia.ratesessions.AppSetting;
import com.brarotia.ratesessions.SettingDataManger;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<Topics> topicArray;
    private SettingDataManger datamanager;
    private AppSetting appsetting;


    public SearchAdapter(Context context, ArrayList<Topics> topic) {
        mContext = context;
        this.topicArray = topic;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        datamanager = new SettingDataManger(context);
        appsetting = datamanager.getAppSetting();

    }

    @Override
    public int getCount() {
        return topicArray.size();
    }

    @Override
    public Topics getItem(int arg0) {
        return topicArray.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {

        Topics results = topicArray.get(arg0);
        MyViewContain viewcontain;

        // A row is inflated only when no recycled one is passed in; otherwise the holder stored in
        // its tag is reused.
        if (arg1 == null) {
            viewcontain = new MyViewContain();
            arg1 = mLayoutInflater.inflate(R.layout.searchrow, null);
            viewcontain.titleView = (TextView) arg1
                    .findViewById(R.id.chapterortitlename);
            viewcontain.bookNameView = (TextView) arg1
                    .findViewById(R.id.bookname);
            arg1.setTag(viewcontain);

        } else {
            viewcontain = (MyViewContain) arg1.getTag();

        }

        // Each ".txt" is removed wherever it appears, so "Prayer.txt" shows as "Prayer".
        viewcontain.titleView.setText(results.getTopic_name_topics().replace(
                ".txt", ""));

        // The comparison ignores case. If the chapter name matches the book name, the book name is
        // shown; otherwise the chapter name is shown, so book "A" with chapter "B" shows "B".
        if (results.getBooknamefav().equalsIgnoreCase(
                results.getChaptername_topics())) {
            viewcontain.bookNameView.setText(results.getBooknamefav());
        } else {
            viewcontain.bookNameView.setText(results.getChaptername_topics());
        }

        // Color.parseColor throws IllegalArgumentException if the stored color is not a valid
        // color string.
        viewcontain.bookNameView.setTextColor(Color.parseColor(appsetting
                .getArabicFontColor()));
        viewcontain.titleView.setTextColor(Color.parseColor(appsetting
                .getArabicFontColor()));

        // Only the title gets the stored size; the book name keeps the size set by the layout.
        viewcontain.titleView.setTextSize(appsetting.getArabicFont());

        return arg1;
    }

    private static class MyViewContain {
        TextView titleView;
        TextView bookNameView;
    }

}
