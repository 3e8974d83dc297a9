/*
 * Adapter over a caller-owned media list, held rather than copied, so changes to that list show on
 * the next refresh. A row is inflated once and reused through the MediaHolder stored as its tag.
 * The holder also keeps the bound media item in its public field.
 */
package com.dorrono.ecsdk.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.ui.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * The media of an event as list rows (photos as pictures, other media as their type's icon); each
 * row's tag is its {@link MediaHolder}.
 */
public class ECDetailMediaAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ECMediaData> mMedia;

    public ECDetailMediaAdapter(Context context, List<ECMediaData> media) {
        mContext = context;
        mMedia = media;
    }

    @Override
    public int getCount() {
        // The list has to be non-null, since its size is read directly.
        return mMedia.size();
    }

    @Override
    public ECMediaData getItem(int position) {
        return mMedia.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Media items are identified by position only.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        MediaHolder holder;
        // A recycled row already carries its holder in the tag, so only a new row is inflated and
        // has its image view looked up.
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.view_ecdetail_media_item, parent, false);
            holder = new MediaHolder();
            holder.hImage = row.findViewById(R.id.detail_media_item_image);
            row.setTag(holder);
        } else {
            holder = (MediaHolder) row.getTag();
        }
        holder.hMedia = getItem(position);
        // A photo with a local path loads from the file even if it also has a url. fit and
        // centerCrop size the picture to the image view.
        if ("photo".equals(holder.hMedia.type) && holder.hMedia.localUrl != null) {
            Picasso.get().load(new File(holder.hMedia.localUrl)).fit().centerCrop().into(holder.hImage);
        } else if ("photo".equals(holder.hMedia.type) && holder.hMedia.url != null) {
            Picasso.get().load(holder.hMedia.url).fit().centerCrop().into(holder.hImage);
        } else {
            // The row may be recycled from a photo, so any load still pending for this image view
            // is cancelled before it can overwrite the icon. Audio gets the audio icon; every
            // other case gets the video icon, including a photo with neither path nor url.
            Picasso.get().cancelRequest(holder.hImage);
            holder.hImage.setImageResource("audio".equals(holder.hMedia.type) ? R.drawable.ic_media_audio : R.drawable.ic_media_video);
        }
        return row;
    }

    public static class MediaHolder {
        public ECMediaData hMedia;
        ImageView hImage;
    }
}
