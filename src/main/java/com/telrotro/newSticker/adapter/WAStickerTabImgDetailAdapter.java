/*
 * Shows a grid of stickers, each loaded by Glide from its thumbnail path, and sends the tapped
 * sticker's file through the running input method. When the input method reports that the sticker
 * was not sent, the file goes to the system share flow instead. GIFs are shared as a fresh copy,
 * and other images through a chooser; both are exposed through the app's FileProvider. Every load
 * and share failure is caught and ignored.
 */
package com.telrotro.newSticker.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrotro.Utility.GifskeyUtils;
import com.telrotro.newSticker.model.WAStickerEmojiModel;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.service.SimpleIME;

import java.io.File;
import java.util.List;

public class WAStickerTabImgDetailAdapter extends RecyclerView.Adapter<WAStickerTabImgDetailAdapter.ViewHolder> {

    private final Context mContext;
    List<WAStickerEmojiModel> emojiModels;


    public WAStickerTabImgDetailAdapter(Context mContext, List<WAStickerEmojiModel> emojiModels) {
        this.mContext = mContext;
        this.emojiModels = emojiModels;
    }


    @NonNull
    @Override
    public WAStickerTabImgDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(StyleIds.ga_sticker_animated_share, parent, false);
        return new WAStickerTabImgDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        emojiModels.get(position).getName().split("\\.");
        try {

            // The extension is taken from the last dot, so the regex's leading dot meets that
            // literal dot, and only a lowercase .gif thumbnail is decoded as an animated GIF from
            // a file Uri. A path with no dot makes substring(-1) throw, and the catch leaves the
            // image unloaded.
            if (emojiModels.get(position).getThumb_path().substring(emojiModels.get(position).getThumb_path().lastIndexOf(".")).matches(".gif")) {
                Glide.with(mContext).asGif().load(Uri.fromFile(new File(emojiModels.get(position).getThumb_path()))).placeholder(DrawableIds.sticker_placeholder).into(holder.img_preview);
            } else {
                Glide.with(mContext).load(emojiModels.get(position).getThumb_path()).placeholder(DrawableIds.sticker_placeholder).into(holder.img_preview);
            }

        } catch (Exception ignored) {
        }
        // A tap puts the sticker into the field, or shares it when the field takes no such image.
        String path = emojiModels.get(position).getSdcard_path();
        // The display choice uses the thumbnail path, but sending and sharing use the
        // getSdcard_path value with a case-sensitive suffix test. SimpleIME.ims is cast, so it
        // must hold a SimpleIME when the tap arrives.
        holder.img_preview.setOnClickListener(v -> {
            if (!((SimpleIME) SimpleIME.ims).sendSticker(new File(path))) {
                if (path.endsWith(".gif")) shareGif(path); else ShareImage(path);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_preview;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_preview = itemView.findViewById(ResourceIds.img_preview);
        }
    }

    @Override
    public int getItemCount() {
        return emojiModels.size();
    }

    /**
     * Both intents carry FLAG_ACTIVITY_NEW_TASK because starting an activity from a non-Activity
     * context requires it. The read grant lets the receiving app open the content Uri. Any
     * exception, for example a path that FileProvider does not cover, is ignored.
     */
    private void ShareImage(String imagePath) {
        try {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setType("image/*");
            i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", new File(imagePath)));
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(i, mContext.getString(StringIds2.share_chooser_title));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(chooser);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets SystemDialogOpened to true before any step that can fail. It then copies the GIF into a
     * new .gif file made by GifskeyUtils and shares that copy rather than the source; if the copy
     * or the launch throws, the flag stays set and nothing is shown.
     */
    public void shareGif(String imagePath) {
        try {
            PreferenceManager.saveData(mContext, PreferenceKeys.SystemDialogOpened, true);
            File file = new File(imagePath);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/gif");

            File destDir = GifskeyUtils.makeDirectoryAndCreateFile(mContext, ".gif");
            GifskeyUtils.copyFile(file, destDir);

            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this.mContext, mContext.getPackageName() + ".provider", destDir));
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(shareIntent);
        } catch (Exception ignored) {
        }

    }


}
