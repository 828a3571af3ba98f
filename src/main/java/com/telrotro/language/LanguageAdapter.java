/*
 * RecyclerView adapter that shows AppLanguageModel rows, each with a translated name, an optional
 * flag bitmap and a selected or unselected icon. The adapter holds a single current selection.
 * Tapping a row replaces that selection, rebinds every row so only the matching language code
 * shows the selected icon, then runs the callback so the caller can read getSelectedLanguage.
 * setLanguages swaps in a new backing list and rebinds everything.
 */
package com.telrotro.language;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltebex.AppLanguageModel;
import com.telrotro.databinding.ItemLanguageBinding;
import com.telrotro.resources.DrawableIds;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class LanguageAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Raw list of AppLanguageModel indexed directly by adapter position; the list passed in is
     * stored by reference.
     */
    private ArrayList languages;
    private final Function0 onSelectionChanged;
    /**
     * May start as null, because the constructor does not check it; a click always sets it to an
     * element of the list.
     */
    private AppLanguageModel selectedLanguage;

    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        private final ItemLanguageBinding binding;

        public LanguageViewHolder(ItemLanguageBinding itemLanguageBinding) {
            super(itemLanguageBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemLanguageBinding, "binding");
            this.binding = itemLanguageBinding;
        }

        public final ItemLanguageBinding getBinding() {
            return this.binding;
        }
    }

    public LanguageAdapter(Context context, ArrayList arrayList, AppLanguageModel appLanguageModel, Function0 function0) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(arrayList, "defaultLanguageList");
        Intrinsics.checkNotNullParameter(function0, "mCallback");
        this.languages = arrayList;
        this.selectedLanguage = appLanguageModel;
        this.onSelectionChanged = function0;
        this.context = context;
    }

    /**
     * The order matters: the selection is set and all rows are rebound before the callback runs,
     * so the callback sees the new value and the icons already reflect it.
     */
    private static final void onItemClick(LanguageAdapter languageAdapter, int i, View view) {
        Intrinsics.checkNotNullParameter(languageAdapter, "this$0");
        languageAdapter.selectedLanguage = (AppLanguageModel) languageAdapter.languages.get(i);
        languageAdapter.notifyDataSetChanged();
        languageAdapter.onSelectionChanged.invoke();
    }

    public final AppLanguageModel getSelectedLanguage() {
        return this.selectedLanguage;
    }

    public void onBindViewHolder(LanguageViewHolder languageViewHolder, int i) {
        Intrinsics.checkNotNullParameter(languageViewHolder, "holder");
        Object obj = this.languages.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        AppLanguageModel appLanguageModel = (AppLanguageModel) obj;
        ItemLanguageBinding binding = languageViewHolder.getBinding();
        AppCompatImageView appCompatImageView = binding.selectionIcon;
        String languageCode = appLanguageModel.getLanguageCode();
        // Selection is matched by language code, not by object identity. A row with code fr gets
        // the selected icon whenever selectedLanguage also has code fr, even if they are different
        // objects. A row whose code is null always keeps the unselected icon.
        int iconRes = DrawableIds.languageUnselected;
        if (languageCode != null) {
            AppLanguageModel appLanguageModel2 = this.selectedLanguage;
            if (languageCode.equals(String.valueOf(appLanguageModel2 != null ? appLanguageModel2.getLanguageCode() : null))) {
                iconRes = DrawableIds.languageSelected;
            }
        }
        appCompatImageView.setImageResource(iconRes);
        binding.languageName.setText(String.valueOf(appLanguageModel.getLanguageTranslatedName()));
        Log.d("TAG", "onBindViewHolder=====: " + appLanguageModel.getFlag());
        Bitmap flag = appLanguageModel.getFlag();
        // A null flag leaves the flag image view as it is instead of clearing it.
        if (flag != null) {
            binding.flagImage.setImageBitmap(flag);
        }
        // Each bind attaches a fresh listener, which replaces the recycled view's old one and
        // captures this bind's position.
        languageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onItemClick(LanguageAdapter.this, i, view);
            }
        });
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ItemLanguageBinding binding = ItemLanguageBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new LanguageViewHolder(binding);
    }

    /**
     * The new list is stored by reference, and a full rebind follows so the row count and icons
     * match it.
     */
    public final void setLanguages(ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "list");
        this.languages = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.languages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        onBindViewHolder((LanguageViewHolder) viewHolder, i);
    }
}
