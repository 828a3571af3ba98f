/*
 * Holds one customer record: text identifiers and contact details, a loosely typed notes list and
 * a numeric creation time. Every field is both exposed and renamed, and only createdAt differs
 * from its JSON key. The setters let other code change a record after it is read.
 */
package com.telrotro.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Customer record read from JSON; only fields marked Expose are mapped, under the names
 * given in SerializedName.
 */
@Keep
public class CustomerResponse {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("entity")
    private String entity;

    @SerializedName("name")
    @Expose
    private String name;

    @Expose
    @SerializedName("contact")
    private String contact;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("gstin")
    private String gstin;

    /**
     * Stays null when the JSON has no notes, so callers of getNotes must allow for null.
     */
    @Expose
    @SerializedName("notes")
    private List<Object> notes = null;

    /**
     * Boxed, so an absent value reads as null rather than 0.
     */
    @Expose
    @SerializedName("created_at")
    private Integer createdAt;

    public String getId() {
        return id;
    }

    public String getEntity() {
        return entity;
    }

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

    public String getGstin() {
        return gstin;
    }

    public List<Object> getNotes() {
        return notes;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGstin(String gstin) {
        this.gstin = gstin;
    }

    public void setNotes(List<Object> notes) {
        this.notes = notes;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }
}
