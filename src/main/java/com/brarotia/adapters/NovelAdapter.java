/*
 * Lists other apps as animated rows, each with a title and an icon loaded by Picasso, and on a tap
 * sends a tracking request and opens that app's store page. onBindViewHolder fills a row from the
 * Novel_Model at its position and sets a click listener on it. The listener writes the shared
 * pkg_name field, then starts a NovelsAdsTracking task, which reads pkg_name when it is created
 * and posts it through ServiceHandler on a background thread. Binding and the task both use the
 * Context held in a static field, which the constructor sets.
 */
package com.brarotia.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotia.AbuDawood_arb_free.R;
import com.brarotia.internet.ServiceHandler;
import com.brarotia.objects.Novel_Model;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NovelAdapter extends RecyclerView.Adapter<NovelAdapter.ViewHolder> {
    /**
     * Held as passed in; its size is the row count.
     */
    ArrayList<Novel_Model> novels;

    /**
     * Written on each click just before a tracking task is created, because the task's field
     * initializer reads it.
     */
    public String pkg_name;
    /**
     * Each bind overwrites these fields, so they hold only the values of the row bound last.
     */
    public String title, url;
    private ServiceHandler service_handler;
    /**
     * Static, so each new adapter replaces the Context that every instance and every
     * NovelsAdsTracking task uses.
     */
    private static Context context;
    /**
     * The endpoint that receives the POSTed click data.
     */
    private static String tracking_url = "http://www.appsvendor.example/admin/our_other_apps/our_other_apps_process.php";


    public NovelAdapter(Context con, ArrayList<Novel_Model> noveltype) {
        novels = noveltype;
        this.context = con;
        // On a click, used to check connectivity; the tracking task also uses it to send the POST.
        service_handler = new ServiceHandler(con);

    }

    @Override
    public int getItemCount() {
        return novels.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final int position) {

        title = novels.get(position).getTitle();
        vh.novel_name.setText(title);

        url = novels.get(position).getIcon();
        // The placeholder drawable stays in the recycled ImageView until the icon at url has
        // loaded.
        Picasso.get().load(url).placeholder(R.drawable.exit_ad_dummy).into(vh.imgViewIcon);

        // Both animations are loaded on each bind and one is started: position 0 slides in from
        // the left, 1 from the right, 2 from the left again.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);

        // Alternate slide direction for even and odd rows
        if (position % 2 == 0) {
            vh.itemView.startAnimation(animation);
        } else {
            vh.itemView.startAnimation(animation1);

        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time from the position captured when the row was bound; each
                // tracking task keeps its own copy of it.
                pkg_name = novels.get(position).getPkgName();

                // Tracking is sent only when the device is online; the store page opens either
                // way.
                if (service_handler.isOnline()) {
                    // A new task is created for each click, because an AsyncTask instance can be
                    // executed only once.
                    new NovelsAdsTracking().execute();
                    // Rebinds every visible row, which starts each row's slide animation again.
                    notifyDataSetChanged();
                }

                Intent i = new Intent(Intent.ACTION_VIEW);
                // The market scheme is only handled when a store app is installed; with none,
                // nothing opens.
                i.setData(Uri.parse("market://details?id=" + pkg_name));
                try {
                    context.startActivity(i);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup vg, int viewType) {

        View itemView = LayoutInflater.from(vg.getContext())
                .inflate(R.layout.novel_list_row, vg, false);

        return new ViewHolder(itemView);
    }

    /**
     * Keeps the title and icon views of a row so that binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView novel_name;
        public ImageView imgViewIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            novel_name = itemView.findViewById(R.id.novel_name);
            imgViewIcon = itemView.findViewById(R.id.img);
        }

    }

    /**
     * Posts one click event off the UI thread; a new instance is created for each click.
     */
    private class NovelsAdsTracking extends AsyncTask<Void, Void, Void> {

        /**
         * Belongs to this task, so parameters never build up across clicks.
         */
        List<NameValuePair> trackingParams = new ArrayList<NameValuePair>();
        /** The package clicked, taken when the task is made on the click. */
        String click = pkg_name;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            return sendTracking(arg0);
        }

        /**
         * Sends action, source (this app's package) and click as POST fields; the response is
         * discarded and null is returned.
         */
        protected Void sendTracking(Void... arg0) {

            trackingParams.add(new BasicNameValuePair("action", "adsTracking"));
            trackingParams.add(new BasicNameValuePair("source", context.getPackageName()));
            trackingParams.add(new BasicNameValuePair("click", click));

            service_handler.makeServiceCall(tracking_url, ServiceHandler.POST, trackingParams);
            return null;
        }

        /**
         * Only calls the base onPostExecute; no work is done on the UI thread after the POST.
         */
        protected void finishTracking(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPostExecute(Void result) {
            finishTracking(result);
        }

    }
}
