/*
 * Adapts a list of Topics to chapter rows with an icon and a title, and animates each row as it is
 * shown. The bookmarked topic, whose id matches the stored bookmark, is drawn in a fixed dark
 * blue; every other row uses the stored font color. Font size and typeface come from AppSetting,
 * which is read once in the constructor. The bookmark is read from SettingDataManger on every
 * getView. The typeface is chosen by comparing the stored style name with four string resources.
 */
package com.brarotia.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotia.AbuDawood_arb_free.R;
import com.brarotia.objects.Topics;
import com.brarotia.ratesessions.AppSetting;
import com.brarotia.ratesessions.SettingDataManger;

import java.util.ArrayList;

public class TopicAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<Topics> topicArray;
    private SettingDataManger datamanager;
    private AppSetting appsetting;
    private String ClassName;

    public TopicAdapter(Context context, ArrayList<Topics> topic) {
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

        if (arg1 == null) {
            viewcontain = new MyViewContain();
            arg1 = mLayoutInflater.inflate(R.layout.bookchapterrow, null);
            viewcontain.titleView = (TextView) arg1
                    .findViewById(R.id.chapterortitlename);
            viewcontain.iconView = (ImageView) arg1.findViewById(R.id.lefticon);
            arg1.setTag(viewcontain);
        } else {
            viewcontain = (MyViewContain) arg1.getTag();
        }

        // Loaded and started on every getView, so push_left_in plays again each time a row is
        // redrawn or scrolled in.
        Animation animation = AnimationUtils.loadAnimation(mContext,
                R.anim.push_left_in);
        arg1.startAnimation(animation);
        viewcontain.titleView.setText(results.getTopic_name_topics().replace(
                ".txt", ""));

        // Set on every bind, so a recycled row always shows the same icon.
        viewcontain.iconView.setImageResource(R.drawable.topic_icon);
        // Highlight the bookmarked topic
        if (datamanager.getTopicBookMark() == Integer.parseInt(topicArray
                .get(arg0).getTopic_id_topics())) {

            // Chosen when the stored bookmark equals the parsed id, for example bookmark 12 and id
            // "12"; parseInt throws on an id that is not numeric.
            viewcontain.titleView.setTextColor(Color.parseColor("#003F60"));

        } else {

            // Every other row gets the color from the settings, which also removes the bookmark
            // color from a recycled row.
            viewcontain.titleView.setTextColor(Color.parseColor(appsetting
                    .getArabicFontColor()));
        }

        // The size is applied in every case, before the typeface choice can return early.
        viewcontain.titleView.setTextSize(appsetting.getArabicFont());
        // The four candidate style names come from string resources, and the stored style is
        // compared with them in order.
        String default_font = mContext.getResources().getString(
                R.string.default_font);
        String regular = mContext.getResources().getString(R.string.regular);
        String BComposet = mContext.getResources().getString(R.string.BComposet);
        String KacstBook = mContext.getResources()
                .getString(R.string.KacstBook);
        Typeface tf;
        // default_font matches regardless of case; the other three names must match exactly.
        if (default_font.equalsIgnoreCase(appsetting.getArabicFontStyle())) {
            tf = Typeface.createFromAsset(mContext.getAssets(),
                    "fonts/AdobeArabic-Regular234.otf");
        } else if (regular.equals(appsetting.getArabicFontStyle())) {
            tf = Typeface.createFromAsset(mContext.getAssets(),
                    "fonts/DroidNaskhRegular.ttf");
        } else if (BComposet.equals(appsetting.getArabicFontStyle())) {
            tf = Typeface.createFromAsset(mContext.getAssets(),
                    "fonts/BCompset.ttf");
        } else if (KacstBook.equals(appsetting.getArabicFontStyle())) {
            tf = Typeface.createFromAsset(mContext.getAssets(),
                    "fonts/KacstBook.ttf");
        } else {
            // An unmatched style returns the row without calling setTypeface, so a recycled row
            // keeps whatever typeface it had before.
            return arg1;
        }
        viewcontain.titleView.setTypeface(tf);

        return arg1;

    }

    private static class MyViewContain {
        ImageView iconView;
        TextView titleView;
    }

}
