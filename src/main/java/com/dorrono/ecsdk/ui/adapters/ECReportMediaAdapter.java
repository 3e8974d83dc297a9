/*
 * Shows a list of ECMediaData items in a RecyclerView as thumbnails, each with a delete button and
 * a badge for video and audio. Rows are inflated from the given layout and their views are bound
 * by MediaHolder. onBindViewHolder sizes the icon from the dp target, then fills it with a
 * Picasso-loaded photo, a video frame or an audio drawable. When the delete button is clicked, the
 * adapter removes the item from the caller's own list in place and then posts ECAdapterUpdateEvent
 * on the default EventBus.
 */
package com.dorrono.ecsdk.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.R2;
import com.dorrono.ecsdk.ui.events.ECAdapterUpdateEvent;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ECReportMediaAdapter extends RecyclerView.Adapter<ECReportMediaAdapter.MediaHolder>{
    int layoutResourceId;
    Context context;
    List<ECMediaData> data;
    /**
     * These sizes are read as dp when the icon's layout is sized, but they are passed unchanged to
     * Picasso resize and createBitmap, where they count as pixels.
     */
    int targetWidth = 160;
    int targetHeight = 160;
    private LayoutInflater mInflater;

    /**
     * When false, the clear button is set to GONE on every bind.
     */
    boolean showDelete = true;

    public ECReportMediaAdapter(Context context, int layoutResourceId, List<ECMediaData> data, int targetWidth, int targetHeight, boolean showDelete) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;

        this.data = data;
        this.mInflater = LayoutInflater.from(context);
        this.targetHeight = targetHeight;
        this.targetWidth = targetWidth;
        this.showDelete = showDelete;
    }

    /**
     * getDimension returns pixels, so they are divided by the display density and rounded: the
     * target size is passed in dp, as onBindViewHolder reads it. The delete button is always shown
     * on this path.
     */
    public static ECReportMediaAdapter initialize(Context context, int layoutResourceId, @NonNull List<ECMediaData> data){
        float density = context.getResources().getDisplayMetrics().density;
        return new ECReportMediaAdapter(context, layoutResourceId, data, Math.round(context.getResources().getDimension(R.dimen.media_column_width) / density), Math.round(context.getResources().getDimension(R.dimen.media_column_height) / density), true);
    }

    /**
     * Draws the source into a new targetWidth by targetHeight ARGB bitmap clipped to a circle. The
     * source rect covers the whole source and the destination rect covers the whole target, so the
     * image is stretched and its aspect ratio is not kept. With 160 by 160, the circle is centred
     * at 79.5, 79.5 with radius 80.
     */
    public Bitmap getRoundedShape(Context context, Bitmap scaleBitmapImage) {
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                targetHeight,Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(targetBitmap);
        Path path = new Path();
        path.addCircle(((float) targetWidth - 1) / 2,
                ((float) targetHeight - 1) / 2,
                (Math.min(((float) targetWidth),
                        ((float) targetHeight)) / 2),
                Path.Direction.CCW);

        canvas.clipPath(path);
        Bitmap sourceBitmap = scaleBitmapImage;
        canvas.drawBitmap(sourceBitmap,
                new Rect(0, 0, sourceBitmap.getWidth(),
                        sourceBitmap.getHeight()),
                new Rect(0, 0, targetWidth,
                        targetHeight), null);
        return targetBitmap;
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can attach the view itself. The holder starts with
        // no media until onBindViewHolder sets it.
        View view = mInflater.inflate(this.layoutResourceId, parent,false);
        MediaHolder holder = new MediaHolder(view, null);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.hMediaIcon.getLayoutParams();
        // applyDimension turns the dp target into pixels, and the int cast truncates the result.
        // For example, 160 dp at density 2.0 gives 320 px.
        layoutParams.width = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                targetWidth,
                context.getResources().getDisplayMetrics()
        );
        layoutParams.height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                targetHeight,
                context.getResources().getDisplayMetrics()
        );
        holder.hMediaIcon.setLayoutParams(layoutParams);
        // Clicking the icon asks for a partial rebind of the position captured at bind time, with
        // the bound item as the payload.
        holder.hMediaIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder != null){
                    if (holder.hMedia != null){
                        notifyItemChanged(position,holder.hMedia);
                    }

                }
            }
        });
        // hMedia must be set here, because the delete listener and the image code below both read
        // it.
        holder.hMedia = data.get(position);

        holder.hClearMedia.setVisibility((showDelete)? View.VISIBLE : View.GONE);
        // The holder is stored in the tag so that the listener reads the holder's item at click
        // time.
        holder.hClearMedia.setTag(holder);

        holder.hClearMedia.setOnClickListener(v->{
            MediaHolder tmpHolder = (MediaHolder) v.getTag();
            if (tmpHolder != null){
                if (tmpHolder.hMedia != null){
                    // the bound position may be stale after earlier removals, so look up the current one
                    int removedPosition = data.indexOf(tmpHolder.hMedia);
                    // remove(Object) uses ECMediaData equality and drops the first match. If
                    // nothing matches, the list is unchanged, no removal is notified, and only the
                    // event is posted.
                    data.remove(tmpHolder.hMedia);
                    if (removedPosition >= 0) {
                        notifyItemRemoved(removedPosition);
                    }
                    EventBus.getDefault().post(new ECAdapterUpdateEvent());
                }
            }
        });

        // With neither a local path nor a remote url, the launcher icon is shown and no load is
        // started.
        if (holder.hMedia.localUrl == null && holder.hMedia.url == null) {
            holder.hMediaIcon.setImageResource(R.drawable.ic_launcher);
        } else {
            try {
                Boolean isLocal = true;

                // localUrl takes precedence over url when both are set, and isLocal then chooses
                // between File loading and string loading.
                String url = (holder.hMedia.localUrl != null) ?  holder.hMedia.localUrl : holder.hMedia.url;
                if (holder.hMedia.localUrl == null) {
                    isLocal = false;
                }

                // A null type throws here; the catch below logs it and falls back to the launcher
                // icon. A type other than photo, video or audio leaves the icon and the badge as
                // the view last had them.
                if (holder.hMedia.type.equalsIgnoreCase("photo")) {
                    if (isLocal){
                        // centerCrop fills the resized box and cuts off the longer side.
                        Picasso.get().load(new File(url)).resize(this.targetWidth, this.targetHeight).centerCrop().into(holder.hMediaIcon);
                    } else {
                        Picasso.get().load(url).resize(this.targetWidth, this.targetHeight).centerCrop().into(holder.hMediaIcon);
                    }
                    holder.hMediaTypeIcon.setVisibility(View.GONE);
                } else if (holder.hMedia.type.equalsIgnoreCase("video")) {
                    // Any photo load still pending for this reused view is cancelled, so it cannot
                    // later replace the video frame.
                    Picasso.get().cancelRequest(holder.hMediaIcon);
                    holder.hMediaTypeIcon.setVisibility(View.VISIBLE);
                    if (isLocal && url != null) {
                        Bitmap bitmap = null;
                        // The frame is read synchronously on the calling thread. A null result
                        // leaves the icon with no image.
                        bitmap = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Images.Thumbnails.MINI_KIND);
                        holder.hMediaIcon.setImageBitmap(bitmap);
                    } else {
                        holder.hMediaIcon.setVisibility(View.VISIBLE);
                    }

                    if (url != null && !isLocal) {
                        Bitmap bitmap = null;
                        bitmap = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Images.Thumbnails.MINI_KIND);
                        holder.hMediaIcon.setImageBitmap(bitmap);
                    }
                } else if (holder.hMedia.type.equalsIgnoreCase("audio")) {
                    holder.hMediaTypeIcon.setVisibility(View.VISIBLE);
                    // centerInside scales the drawable to fit entirely inside the target box.
                    Picasso.get().load(R.drawable.ic_media_audio).resize(this.targetWidth, this.targetHeight).centerInside().into(holder.hMediaIcon);
                }
            } catch (Exception ex) {
                // Any exception thrown in the branches above ends here, and the row then shows the
                // launcher icon.
                Timber.e(ex.getMessage());
                holder.hMediaIcon.setImageResource(R.drawable.ic_launcher);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the three views filled by ButterKnife and the item last bound to them. hMedia is
     * public so the click listeners can read it through the tag.
     */
    public static class MediaHolder extends RecyclerView.ViewHolder{
        @BindView(R2.id.mediaImageButton)
        ImageView hMediaIcon;

        @BindView(R2.id.clear_media)
        ImageView hClearMedia;

        @BindView(R2.id.media_type_icon)
        ImageView hMediaTypeIcon;

        public ECMediaData hMedia;

        public MediaHolder(@NonNull View itemView, ECMediaData media) {
            super(itemView);
            this.hMedia = media;

            // This call must run before onBindViewHolder touches the three view fields, since they
            // stay null until it fills them.
            ButterKnife.bind(this,itemView);

        }
    }

}
