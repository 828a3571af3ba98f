/*
 * Orders downloaded sticker packs. Null entries sort last. The rest sort by ascending index, with
 * packs at DEFAULT_INDEX after all others. Packs with equal index sort by their file's
 * modification time, newest first.
 */
package com.telrotro.newSticker;

import com.telrotro.newSticker.model.WAEmojiDownloadedDataModel;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class StickerAddOnComparator implements Serializable, Comparator<WAEmojiDownloadedDataModel> {
    static final long serialVersionUID = 1276823;

    public StickerAddOnComparator() {
        // Sets a process-wide system property on every construction, so it affects any sort in the
        // process that reads it, not only sorts that use this comparator.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
    }

    @Override
    public int compare(WAEmojiDownloadedDataModel model, WAEmojiDownloadedDataModel model2) {
        if (model == null && model2 == null) {
            return 0;
        }
        // A null first argument returns 1, so nulls end up after every real pack.
        if (model == null) {
            return 1;
        }
        if (model2 == null) {
            return -1;
        }
        if (model.getIndex() == model2.getIndex()) {
            // Newest pack first
            return Long.compare(new File(model2.getFile_path()).lastModified(), new File(model.getFile_path()).lastModified());
        } else if (model.getIndex() == WAEmojiDownloadedDataModel.DEFAULT_INDEX) {
            // The DEFAULT_INDEX pack goes after the other one.
            return 1;
        } else if (model2.getIndex() == WAEmojiDownloadedDataModel.DEFAULT_INDEX) {
            return -1;
        } else {
            // Example: indices 2 and 5 give -3, so the pack with index 2 comes first.
            return model.getIndex() - model2.getIndex();
        }
    }
}
