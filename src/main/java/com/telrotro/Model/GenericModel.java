/*
 * Read-only contract for items that expose a background, category name, name, preview, type and
 * VIP marker, all as strings.
 */
package com.telrotro.Model;

public interface GenericModel {
    String getBackground();

    String getCat_name();

    String getName();

    String getPreview();

    String getType();

    String getisVip();
}
