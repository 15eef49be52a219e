/*
 * Shows a title-less dialog whose list offers nine text sizes, 14 to 30 sp in steps of 2, with
 * each row drawing the same sample text at its own size. The constructor inflates the layout and
 * finds the list, then calls manageList. manageList builds the FontSize items and attaches both
 * the inner adapter and the dialog itself as the click handler. A tap passes the tapped item to
 * the listener set through setOnFontSizelistClickListener and then dismisses the dialog.
 */
package com.brarotia.appDialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotia.AbuDawood_arb_free.R;

import java.util.ArrayList;

/**
 * Dialog listing font sizes, each row showing a sample at its size; picking one hands its FontSize
 * to the listener, then closes the dialog.
 */
public class FontSizeDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Built once by manageList and handed to the adapter as the same list object, so a click
     * position indexes the adapter's rows and this list alike.
     */
    private ArrayList<FontSize> sizeList;
    private ListView dialogListview;
    private Context mContext;
    private OnFontSizeListClickListener mClicklistener;

    /**
     * Sizes in sp, in display order: position 0 is 14 and position 8 is 30.
     */
    private int fontSizes[] = {14, 16, 18, 20, 22, 24, 26, 28, 30};

    private String sampleText = "\u0628\u0633\u0645 \u0627\u0644\u0644\u0647 \u0627\u0644\u0631\u062d\u0645\u0646 \u0627\u0644\u0631\u062d\u064a\u0645";

    public FontSizeDialog(Context context) {
        super(context);
        this.mContext = context;
        // The window feature has to be requested before setContentView, because Android refuses
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.fontsizedialog_layout);
        dialogListview = (ListView) findViewById(R.id.fontsizedialog_listview);
        // Must run after dialogListview is found, because manageList sets the adapter and click
        // handler on it.
        manageList();

    }

    /**
     * Builds one FontSize per entry of fontSizes, in the same order, all sharing the one sample
     * string.
     */
    private ArrayList<FontSize> getSizeList() {
        ArrayList<FontSize> mList = new ArrayList<FontSize>();
        for (int i = 0; i < fontSizes.length; i++) {
            FontSize size = new FontSize();
            size.setFontsize(fontSizes[i]);
            size.setFontsample(sampleText);
            mList.add(size);
        }
        return mList;
    }

    private void manageList() {
        sizeList = getSizeList();
        dialogListview.setAdapter(new FontSizeListAdapter(mContext, sizeList));
        dialogListview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, a tap is ignored and the dialog stays open, so the listener has to
        // be set before the user picks.
        if (mClicklistener != null) {
            mClicklistener.onFontSizeListclick(sizeList.get(position));
            this.dismiss();
        }
    }

    public void setOnFontSizelistClickListener(OnFontSizeListClickListener l) {
        mClicklistener = l;
    }

    public interface OnFontSizeListClickListener {
        public void onFontSizeListclick(FontSize mSizeItem);
    }

    /**
     * Reads the dialog's list by position; an item's id is simply its position.
     */
    private class FontSizeListAdapter extends BaseAdapter {
        private ArrayList<FontSize> sizelist;
        private LayoutInflater mInflater;

        public FontSizeListAdapter(Context ctx, ArrayList<FontSize> list) {
            sizelist = list;
            mInflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return sizelist.size();
        }

        @Override
        public FontSize getItem(int position) {
            return sizelist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FontSize mItem = getItem(position);
            // Recycled rows are reused as they are; only a missing row is inflated, with no
            // parent.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.fontsizedialog_list_row, null);
            }
            TextView sample = (TextView) convertView.findViewById(R.id.fontsize_sample);
            // The label is the size number, two spaces, then the sample, for example "18  "
            // followed by the sample; the text is then drawn at 18 sp.
            sample.setText(mItem.getFontsize() + "  " + mItem.getFontsample());
            sample.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItem.getFontsize());
            return convertView;
        }

    }

}
