/*
 * RecyclerView adapter that shows each AppInfo as a cell with its name and a Glide-loaded icon,
 * and opens the app's link when the cell is tapped. It works on the very list passed in, so later
 * changes to that list show only once the adapter is notified or replaced, as AppsResponseListener
 * does by building a new adapter per reply.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import hotvideo.videochat.video.downloader.videodownloader.hd.R;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ItemViewHolder> {
    private LayoutInflater inflater;
    Context context;
    /**
     * Same list instance as LetsGoActivity.appList; ItemClickListener reads it at click time.
     */
    ArrayList<AppInfo> apps;
    /**
     * Holds the most recently inflated cell view.
     */
    View view;
    private ProgressDialog progressDialog;

    public MoreAppsAdapter(FragmentActivity context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
        inflater = LayoutInflater.from(this.context);
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Signing..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself is used as the item id.
        return position;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {

        itemViewHolder.titleView.setText(apps.get(position).getAppName());
        // The image string is handed to Glide as is; the load drawable shows until the image
        // arrives.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(apps.get(position).getAppImage());
        requestBuilder.apply(new RequestOptions().placeholder(R.drawable.load));
        requestBuilder.into(itemViewHolder.imageView);
        // A new listener per bind captures this position, so a recycled cell opens the entry it
        // currently shows.
        itemViewHolder.container.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated with attachToRoot false because RecyclerView adds the view to the parent
        // itself.
        view = inflater.inflate(R.layout.more_apps_recycler_list_item, viewGroup, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView imageView;
        FrameLayout container;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            // The title is put in the selected state, which a TextView needs for marquee scrolling
            // if its layout enables it.
            titleView.setSelected(true);
            imageView = itemView.findViewById(R.id.img_logo);
            container = itemView.findViewById(R.id.container);
        }
    }
}
