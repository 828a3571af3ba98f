/*
 * Builds the list in code on each onCreateView. It queries MediaStore image paths newest first,
 * groups them by bucket name in first-seen order, and shows each album with its photo count. The
 * click handler relies on the map keeping the same order as the adapter rows. The chosen album's
 * paths travel through the static EditorState list; only the album name goes in the Intent.
 */
package com.telrotro.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.telrotro.editor.EditorState;
import com.zenneZa.library_gallery.GalleryAlbumActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The album list of the in-app gallery: the device's photo folders. A tap puts the album's photos
 * in EditorState.albumImages and opens GalleryAlbumActivity (request 101 of GalleryActivity).
 */
public class FragmentFactory extends Fragment {
    /**
     * LinkedHashMap keeps insertion order, so with DATE_ADDED DESC the album holding the newest
     * photo comes first.
     */
    private final LinkedHashMap<String, ArrayList<String>> albums = new LinkedHashMap<>();

    public static Fragment newInstance() {
        return new FragmentFactory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        // Cleared because onCreateView can run again for the same fragment when its view is
        // recreated.
        albums.clear();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // query may return null, and the null check then ends the loop at once.
            while (cursor != null && cursor.moveToNext()) {
                // Images with no bucket name are grouped under a shared "Photos" album.
                String album = cursor.getString(1) == null ? "Photos" : cursor.getString(1);
                if (!albums.containsKey(album)) albums.put(album, new ArrayList<>());
                albums.get(album).add(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            // No readable media: the list stays empty.
        }
        ArrayList<String> names = new ArrayList<>();
        for (String album : albums.keySet()) names.add(album + " (" + albums.get(album).size() + ")");
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Turns the row position back into an album name: row n is the nth key of the map.
            String album = new ArrayList<>(albums.keySet()).get(position);
            EditorState.albumImages.clear();
            EditorState.albumImages.addAll(albums.get(album));
            // Started from the activity, not the fragment, so the result for request code 101 goes
            // to the activity's onActivityResult.
            getActivity().startActivityForResult(new Intent(getActivity(), GalleryAlbumActivity.class)
                    .putExtra("album_name", album), 101);
        });
        return list;
    }
}
