/*
 * RecyclerView adapter that lists file paths chosen for upload. Each row shows the file's name and
 * an icon picked from its extension: a thumbnail for images, a PDF icon, or a generic document
 * icon. The adapter keeps the caller's list and reads from it on every bind. A tap on a row's
 * close icon passes that row's position to the shared Event callback.
 */
package quabelia.keolis.com.quabelia.adapterAndHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.interfaces.Event;

import java.io.File;
import java.util.ArrayList;

public class FileUploadAdapter extends RecyclerView.Adapter<FileUploadAdapter.FileUploadViewHolder> {
    /**
     * Edge length, in pixels, of the square thumbnail; extractThumbnail scales and center-crops
     * the decoded image to 96 x 96.
     */
    final int THUMBSIZE = 96;
    private Context context;
    private ArrayList<String> file;
    private Event event;

    public FileUploadAdapter(Context context, Event event, ArrayList<String> file) {
        this.context = context;
        this.file = file;
        this.event = event;
    }

    @NonNull
    @Override
    public FileUploadViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_file_upload, viewGroup, false);
        FileUploadAdapter.FileUploadViewHolder viewHolder = new FileUploadAdapter.FileUploadViewHolder(listItem, event);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FileUploadViewHolder holder, int position) {
        String fileName = "";
        try {
            // The name is the text after the last '/', so a path ending in /docs/scan.jpg gives
            // scan.jpg. A path with no '/' gives lastIndexOf -1, plus 1 is 0, so the whole string
            // is used.
            fileName = file.get(position).substring(file.get(position).lastIndexOf('/') + 1);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            fileName = file.get(position);
        }
        holder.textView_file_name.setText(fileName);

        String mimeType = "", fileExtenstion = "";
        try {
            File fileUri = new File(file.get(position));
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // The extension is everything after the last dot: scan.JPG gives JPG, which is
            // lowercased to jpg for the lookup. A name with no dot uses the whole name as the
            // extension.
            fileExtenstion = fileUri.getName().substring(fileUri.getName().lastIndexOf(".") + 1); // For getting any extension
            // An unknown extension gives null here, which then counts as no type and gets the
            // document icon.
            mimeType = mime.getMimeTypeFromExtension(fileExtenstion.toLowerCase());
            if (mimeType == null) mimeType = "";

            Log.e("mimeType", mimeType);
            if (mimeType.toLowerCase().contains("image")) {

                // decodeFile loads the full image at full size on every bind, and only then is it
                // scaled down to the thumbnail.
                Bitmap thumbImage = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(file.get(position)), THUMBSIZE, THUMBSIZE);

                holder.imageView_file.setImageBitmap(thumbImage);
            } else if (mimeType.toLowerCase().contains("pdf")) {
                holder.imageView_file.setImageDrawable(context.getResources().getDrawable(R.mipmap.pdf));
            }else{
                holder.imageView_file.setImageDrawable(context.getResources().getDrawable(R.mipmap.doc));
            }
        } catch (Exception e) {
            Log.e("FileUploadAdapter", e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return file.size();
    }

    /**
     * Holds the views of one row. Only the close icon is clickable. A tap passes
     * getAdapterPosition, which RecyclerView reports as NO_POSITION (-1) when the item has just
     * been removed.
     */
    public static class FileUploadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView_file;
        private TextView textView_file_name;
        private ImageView imageView_close;
        private Event event;

        public FileUploadViewHolder(View itemView, Event _event) {
            super(itemView);
            this.event = _event;
            imageView_file = (ImageView) itemView.findViewById(R.id.imageView_file);
            textView_file_name = (TextView) itemView.findViewById(R.id.textView_file_name);
            imageView_close = (ImageView) itemView.findViewById(R.id.imageView_close);
            imageView_close.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            event.onItemClick(getAdapterPosition());
        }
    }
}
