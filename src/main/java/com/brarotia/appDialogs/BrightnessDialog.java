/*
 * Shows a dialog listing five brightness choices and reports the tapped one to a registered
 * listener. The constructor sets the layout, then finds the views, sets the title and fills the
 * list. The steps run in that order because each later step uses views found in the first. Each
 * row pairs a repeated label resource with a percentage from brightnessValues, and an inner
 * BaseAdapter draws the rows. A tap passes the chosen Brightness to the listener and closes the
 * dialog; if no listener is set, taps do nothing.
 */
package com.brarotia.appDialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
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

public class BrightnessDialog extends Dialog implements AdapterView.OnItemClickListener {

    private ArrayList<Brightness> brightnessList;
    private TextView dialogTitle;
    private BrightnessListAdapter listAdapter;
    private ListView dialogListview;
    private Context mContext;
    private OnBrightDialogListClickListener mClicklistener;

    /**
     * Filled on each getBrightnessList call; every entry is the same brightness label.
     */
    private String brightnessNamelist[];
    /**
     * Row order follows this array; getBrightnessList reads one entry per label, so both arrays
     * must stay the same length.
     */
    private String brightnessValues[] = {"20%", "40%", "60%", "80%",
            "100%"};

    public BrightnessDialog(Context context) {
        super(context);
        this.mContext = context;
        // requestWindowFeature must be called before setContentView, or the framework throws an
        // exception.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.brightnessdialog_layout);
        AccessViews();
        setTexttoviews();
        // Needs the dialogListview found by AccessViews.
        manageList();

    }

    private void AccessViews() {
        dialogTitle = (TextView) findViewById(R.id.brightnessdialogtitle);
        dialogListview = (ListView) findViewById(R.id.brightnessdialoglist);


    }

    private ArrayList<Brightness> getBrightnessList() {
        // Five identical labels, one per value, so rows differ only in their value text.
        brightnessNamelist = new String[]{mContext.getString(R.string.brightness), mContext.getString(R.string.brightness),
                mContext.getString(R.string.brightness), mContext.getString(R.string.brightness), mContext.getString(R.string.brightness)};

        ArrayList<Brightness> mList = new ArrayList<Brightness>();
        for (int i = 0; i < brightnessNamelist.length; i++) {
            // Row i pairs label i with brightnessValues[i], so row 1 gets "40%".
            mList.add(new Brightness(brightnessNamelist[i], brightnessValues[i]));
        }
        return mList;
    }

    private void manageList() {
        brightnessList = getBrightnessList();
        listAdapter = new BrightnessListAdapter(mContext, brightnessList);
        dialogListview.setAdapter(listAdapter);
        // The dialog handles taps itself, in onItemClick.
        dialogListview.setOnItemClickListener(this);
    }


    private void setTexttoviews() {
        dialogTitle.setText(mContext.getString(R.string.set_screen_Brightness));

    }


    /**
     * Returns a 10 by 20 rounded rectangle with a radius of 4 on every corner, painted in the
     * parsed color; Color.parseColor throws IllegalArgumentException for an invalid color string.
     */
    public ShapeDrawable createUserDrawable(String color) {
        ShapeDrawable oval = new ShapeDrawable();
        oval.setBounds(0, 0, 10, 20);
        float[] outerR = new float[]{4, 4, 4, 4, 4, 4, 4, 4};
        RoundRectShape r = new RoundRectShape(outerR, new RectF(), outerR);
        oval.setShape(r);
        oval.getPaint().setColor(Color.parseColor(color));
        return oval;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Until a listener is set, taps are ignored and the dialog stays open.
        if (mClicklistener != null) {
            // position indexes brightnessList directly, the same list the adapter shows, so the
            // third row gives "60%".
            mClicklistener.onBrightnessListClick(brightnessList.get(position));
            this.dismiss();
            this.cancel();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns taps off again.
     */
    public void setOnBrigtnessClickLis(OnBrightDialogListClickListener l) {
        mClicklistener = l;
    }

    public interface OnBrightDialogListClickListener {
        public void onBrightnessListClick(Brightness mBrightnessItem);
    }

    /**
     * Holds the two text views of one row and is stored in the row's tag so the row can be reused.
     */
    private class ViewHolder {
        TextView brightnessNameView;
        TextView brightnessValueView;
    }

    private class BrightnessListAdapter extends BaseAdapter {
        private ArrayList<Brightness> brightnesslist;
        private LayoutInflater mInflater;
        private Context mContext;

        public BrightnessListAdapter(Context ctx, ArrayList<Brightness> list) {
            mContext = ctx;
            brightnesslist = list;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return brightnesslist.size();
        }

        @Override
        public Brightness getItem(int position) {
            return brightnesslist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so the five rows have ids 0 to 4.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Brightness mItem = getItem(position);
            final ViewHolder mHolder;
            // A row is inflated only when no recycled one is passed in; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = mInflater.inflate(
                        R.layout.brightnessdialog_list_row, null);

                mHolder.brightnessNameView = (TextView) convertView
                        .findViewById(R.id.colordialog_Colorname);
                // The percentage text is shown in the view with id color_shape.
                mHolder.brightnessValueView = (TextView) convertView
                        .findViewById(R.id.color_shape);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            mHolder.brightnessNameView.setText(mItem.getBrightness());
            mHolder.brightnessValueView.setText(mItem.getBrigtnessValue());
            return convertView;
        }

    }

}
