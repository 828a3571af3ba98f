/*
 * Shows two tabs of three-column sticker grids. The first lists pack names read from the user's
 * packs folder, with a "New Pack" entry at the top; the second lists favourites from EmojiStore.
 * onViewCreated binds the views and click listeners. Each onResume then calls initData, which
 * rebuilds the store and both adapters and returns to the first tab. The import button asks for
 * storage permissions through Dexter and, once they are granted, starts a chain of screens:
 * gallery, crop, eraser and pack selection, linked by request codes in onActivityResult.
 */
package com.telrotro.emoji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenneZa.library_eraser.EraserErrorActivity;
import com.zenneZa.library_gallery.GalleryActivity;
import com.dalnevan.keyboard.in.keyboard.activity.PackSelectionActivity;
import com.dalnevan.keyboard.in.keyboard.activity.WAStickersActivity;
import com.dalnevan.keyboard.in.keyboard.library_image_crop.ImageCropActivity;
import com.telrotro.adapters.StickerAdapter;
import com.telrotro.pack.EmojiStore;
import com.telrotro.pack.ItemSelectListener;
import com.telrotro.pack.PackStorage;
import com.telrotro.eraser.EraseCanvasView;
import com.telrotro.permissions.PermissionHelper;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StringIds2;
import com.telrotro.resources.StyleIds;
import com.telrotro.util.WhatsAppFileListing;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerSelectionFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "c";



    /**
     * Created anew on every resume; switchTab reads favourites from it each time the second tab
     * opens.
     */
    public EmojiStore sourceHelper;

    public String firstArgument;

    public String secondArgument;
    /**
     * Set in onViewCreated and used as the context for layout managers, adapters, permission
     * checks and intents.
     */
    public Activity activity;
    public RecyclerView packRecyclerView;
    public RecyclerView selectedRecyclerView;
    public ImageView firstTab;
    public ImageView secondTab;
    public TextView emptyText;

    public ImageView importButton;
    /**
     * Replaced on every resume, together with selectedAdapter.
     */
    public StickerAdapter packAdapter;

    public StickerAdapter selectedAdapter;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.firstArgument = getArguments().getString("param1");
            this.secondArgument = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(StyleIds.fragmentStickerSelection, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here re-reads the pack folder and favourites each time the fragment returns
        // to the foreground, and resets the view to the first tab. It relies on onViewCreated
        // having bound the views first.
        initData();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // This must be set before bindViews, because the layout managers are built with it.
        this.activity = getActivity();
        bindViews(view);
        setClickListeners();
    }
    private void requestGalleryPermission() {
        Dexter.withContext(activity).withPermissions(PermissionHelper.storagePermissions()).withListener(new MultiplePermissionsListener() {
            @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // Code 101 is picked up by onActivityResult, which continues to the crop screen.
                if (report.areAllPermissionsGranted()) {
                    StickerSelectionFragment.this.startActivityForResult(new Intent(StickerSelectionFragment.this.activity, GalleryActivity.class), 101);
                } else if (report.isAnyPermissionPermanentlyDenied()) {
                    PermissionHelper.showSettingsDialog(StickerSelectionFragment.this.activity);
                } else {
                    Toast.makeText(StickerSelectionFragment.this.activity, "Storage Permission not granted..", Toast.LENGTH_SHORT).show();
                }
            }

            @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continues straight to the system prompt, with no rationale UI of its own.
                permissionToken.continuePermissionRequest();
            }
        }).check();
    }

    private void setClickListeners() {
        // All three views route to onClick, which tells them apart by id.
        this.firstTab.setOnClickListener(this);
        this.secondTab.setOnClickListener(this);

        this.importButton.setOnClickListener(this);
    }

    private void bindViews(View view) {
        this.firstTab = (ImageView) view.findViewById(ResourceIds.firstTab);
        this.secondTab = (ImageView) view.findViewById(ResourceIds.secondTab);
        this.packRecyclerView = (RecyclerView) view.findViewById(ResourceIds.packRecyclerView);
        this.selectedRecyclerView = (RecyclerView) view.findViewById(ResourceIds.selectedRecyclerView);
        this.progressBar = (ProgressBar) view.findViewById(ResourceIds.progressBar);
        this.importButton = (ImageView) view.findViewById(ResourceIds.importButton);
        this.emptyText = (TextView) view.findViewById(ResourceIds.emptyText);
        // Each RecyclerView needs its own layout manager, because RecyclerView rejects one already
        // attached to another view.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 3);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this.activity, 3);
        this.packRecyclerView.setLayoutManager(gridLayoutManager);
        this.selectedRecyclerView.setLayoutManager(gridLayoutManager2);
    }

    private void switchTab(View view) {
        // Any view that is not firstTab selects the second tab.
        if (view.getId() == ResourceIds.firstTab) {
            this.firstTab.setImageResource(DrawableIds.firstTabSelected);
            this.secondTab.setImageResource(DrawableIds.secondTabUnselected);
            this.emptyText.setVisibility(View.GONE);
            this.packRecyclerView.setVisibility(View.VISIBLE);
            this.selectedRecyclerView.setVisibility(View.GONE);
            this.packAdapter.notifyDataSetChanged();
            return;
        }
        this.firstTab.setImageResource(DrawableIds.firstTabUnselected);
        this.secondTab.setImageResource(DrawableIds.secondTabSelected);
        this.packRecyclerView.setVisibility(View.GONE);
        this.selectedRecyclerView.setVisibility(View.VISIBLE);
        // Favourites are re-read on every switch, so changes made elsewhere show up here.
        ArrayList selectedEmojiCategory = this.sourceHelper.getAllFavourites();
        this.selectedAdapter.setPaths(selectedEmojiCategory);
        Log.i(TAG, "setSelection: " + selectedEmojiCategory.size());
        this.selectedAdapter.notifyDataSetChanged();
        // The empty message appears only when there are no favourites; the first tab always hides
        // it.
        if (this.selectedAdapter.getItemCount() > 0) {
            this.emptyText.setVisibility(View.GONE);
        } else {
            this.emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        this.sourceHelper = new EmojiStore(this.activity);
        // Example: two packs on disk give a list of three after the insert below, and the log
        // prints 3.
        ArrayList<String> stickerPacks = WhatsAppFileListing.listPackNames(PackStorage.getMyPacksPath(this.activity));
        Boolean bool = false;
        // Index 0 is the "New Pack" entry; a tap on it reaches the OnFirstItemClickListener set
        // below.
        stickerPacks.add(0, "New Pack");
        Log.i(TAG, "initData: " + stickerPacks.size());
        // The two adapters differ only in their first flag (false here, true for selectedAdapter)
        // and in their list. Both item-select callbacks do nothing.
        this.packAdapter = new StickerAdapter(this.activity, bool, bool, new ItemSelectListener() {
            @Override // com.telrotro.pack.ItemSelectListener
            public void onItemSelected(int i) {

            }
        });
        this.packAdapter.setPaths(stickerPacks);
        this.packAdapter.setListener(new StickerAdapter.OnFirstItemClickListener() {
            @Override // com.telrotro.adapters.StickerAdapter.OnFirstItemClickListener
            public void onFirstItemClick() {
                // The static EraseCanvasView.reset() runs before WAStickersActivity starts with
                // flags false and true and the literal string "null".
                EraseCanvasView.reset();
                Activity activity = StickerSelectionFragment.this.activity;
                Log.e("------>", "onPostExecute: 4");
                activity.startActivity(WAStickersActivity.newIntent(activity, false, true, "null"));
            }
        });
        StickerSelectionFragment.this.packRecyclerView.setAdapter(this.packAdapter);
        this.selectedAdapter = new StickerAdapter(this.activity, true, bool, new ItemSelectListener() {
            @Override // com.telrotro.pack.ItemSelectListener
            public void onItemSelected(int i) {

            }
        });
        this.selectedRecyclerView.setAdapter(this.selectedAdapter);
        // Passing the tab view itself goes through the same path as a click on the first tab.
        switchTab(this.firstTab);
    }

    /**
     * Each step starts the next when it returns RESULT_OK: gallery 101, crop 102, eraser 103,
     * then pack selection. RESULT_CANCELED stops quietly, and any other code shows the failure
     * toast.
     */
    @Override
    // androidx.fragment.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                // The path part of the returned Uri is used as a file path and passed to the crop
                // screen under "selected_phone_image".
                File file = new File(data.getData().getPath());
                Log.i(TAG, "onActivityResult: " + file);
                Intent cropIntent = new Intent(this.activity, ImageCropActivity.class);
                cropIntent.putExtra("selected_phone_image", file.getPath());
                startActivityForResult(cropIntent, 102);
            } else if (resultCode != Activity.RESULT_CANCELED) {
                Toast.makeText(this.activity, StringIds2.operationFailed, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                // The eraser screen starts with no extras.
                startActivityForResult(new Intent(this.activity, EraserErrorActivity.class), 103);
            } else if (resultCode != Activity.RESULT_CANCELED) {
                Toast.makeText(this.activity, StringIds2.operationFailed, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {
                // Started without a request code, so no result comes back and the chain ends here.
                startActivity(new Intent(this.activity, PackSelectionActivity.class));
            } else if (resultCode != Activity.RESULT_CANCELED) {
                Toast.makeText(this.activity, StringIds2.operationFailed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Either tab switches the shown list; any other click falls to the last branch and does nothing.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Import only starts the permission check; the gallery opens from its callback.
        if (view.getId() == ResourceIds.importButton) {
            requestGalleryPermission();
        } else if (view.getId() == ResourceIds.firstTab || view.getId() == ResourceIds.secondTab) {
            switchTab(view);
        } else {
            int id = view.getId();

        }
    }
}
