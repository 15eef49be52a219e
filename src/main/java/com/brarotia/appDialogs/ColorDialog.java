/*
 * Shows a dialog listing eleven font colors, each with its name and a color swatch, and passes the
 * tapped FontColor to a registered listener. The constructor sets the layout, then finds the
 * views, sets the title and fills the list; each step relies on the views found earlier. Names
 * come from string resources and are paired by index with the hex codes in colorCodes. An inner
 * BaseAdapter draws the rows. A tap reports the chosen color and closes the dialog only when a
 * listener is set.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotia.AbuDawood_arb_free.R;

import java.util.ArrayList;

public class ColorDialog extends Dialog implements AdapterView.OnItemClickListener {

    private ArrayList<FontColor> colorList;
    private TextView dialogTitle;
    private ColorListAdapter listAdapter;
    private ListView dialogListview;
    private Context mContext;
    private OnColorDialogListClickListener mClicklistener;

    /**
     * Rebuilt from string resources on each getColorList call.
     */
    private String colorNamelist[];
    /**
     * Row order follows this array; getColorList reads one code per name, so both arrays must hold
     * eleven entries.
     */
    private String colorCodes[] = {"#fd0000", "#fd0089", "#be00fd", "#060057",
            "#0084ff", "#0b7906", "#fffc00", "#ffd200",
            "#ff9000", "#000000", "#6f6f6f"};

    public ColorDialog(Context context) {
        super(context);
        this.mContext = context;
        // requestWindowFeature must be called before setContentView, or the framework throws an
        // exception.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.colordialog_layout);
        AccessViews();
        setTexttoviews();
        manageList();

    }

    private void AccessViews() {
        dialogTitle = (TextView) findViewById(R.id.colordialog_title);
        dialogListview = (ListView) findViewById(R.id.colordialog_listview);

    }

    private ArrayList<FontColor> getColorList() {
        colorNamelist = new String[]{mContext.getString(R.string.red), mContext.getString(R.string.pink),
                mContext.getString(R.string.purple), mContext.getString(R.string.dark_blue), mContext.getString(R.string.light_blue), mContext.getString(R.string.dark_green), mContext.getString(R.string.yellow), mContext.getString(R.string.golden),
                mContext.getString(R.string.orange), mContext.getString(R.string.black), mContext.getString(R.string.gray)};

        ArrayList<FontColor> mList = new ArrayList<FontColor>();
        for (int i = 0; i < colorNamelist.length; i++) {
            // Name i is paired with colorCodes[i], so index 0 pairs the red label with "#fd0000".
            mList.add(new FontColor(colorNamelist[i], colorCodes[i]));
        }

        return mList;
    }

    private void manageList() {
        colorList = getColorList();
        listAdapter = new ColorListAdapter(mContext, colorList);
        dialogListview.setAdapter(listAdapter);
        dialogListview.setOnItemClickListener(this);
    }

    private void setTexttoviews() {
        dialogTitle.setText(mContext.getString(R.string.slect_font_color));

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
            mClicklistener.onColorListClick(colorList.get(position));
            this.dismiss();
            this.cancel();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns taps off again.
     */
    public void setOnColorListClickListener(OnColorDialogListClickListener l) {
        mClicklistener = l;
    }

    public interface OnColorDialogListClickListener {
        public void onColorListClick(FontColor mColorItem);
    }

    /**
     * Holds the name view and swatch button of one row and is stored in the row's tag so the row
     * can be reused.
     */
    private class ViewHolder {
        TextView colorNameView;
        Button colorButton;
    }

    private class ColorListAdapter extends BaseAdapter {
        private ArrayList<FontColor> colorlist;
        private LayoutInflater mInflater;
        private Context mContext;

        public ColorListAdapter(Context ctx, ArrayList<FontColor> list) {
            mContext = ctx;
            colorlist = list;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return colorlist.size();
        }

        @Override
        public FontColor getItem(int position) {
            return colorlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so the eleven rows have ids 0 to 10.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FontColor mItem = getItem(position);
            final ViewHolder mHolder;
            // A row is inflated only when no recycled one is passed in; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = mInflater.inflate(
                        R.layout.colordialog_list_row, null);

                mHolder.colorNameView = (TextView) convertView
                        .findViewById(R.id.colordialog_Colorname);
                mHolder.colorButton = (Button) convertView
                        .findViewById(R.id.color_shape);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            mHolder.colorNameView.setText(mItem.getColorName());
            // Parses the six-digit hex code, for example "#0084ff", into the swatch color; a code
            // that is not a valid color string throws IllegalArgumentException.
            mHolder.colorButton.setBackgroundColor(Color.parseColor(mItem.getColorCode()));
            return convertView;
        }

    }

}
