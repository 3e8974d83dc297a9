package com.dorrono.ecsdk.api.model.organization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An organization the user can report to: its name and kind ("transit", "airport", ...), how
 * reports to it look (report), the numbers and texts it shows after a send, and the registration
 * fields a member fills in. Private organizations need an activation before a join takes effect.
 * Two organizations are the same when their ids match.
 */
public class ECOrganizationData implements Serializable {
    public int id;
    public String name;
    public String orgType;
    public String category;
    /** A language code the organization's screens are restricted to, or null. */
    public String language;
    public boolean isPrivate;
    public boolean allowAnonymous;
    public int mediaLimit;
    public String reportPlaceholderText;
    public String badgeImageUrl;
    public String backgroundImageUrl;
    public String eventDetailSuccessMessage;
    public String eventSuccessNumber;
    public String eventSuccessMessage;
    public String eventErrorNumber;
    public String eventErrorMessage;
    public List<ECRegistrationFieldData> registrationFields;
    public ECReportData report;

    /**
     * Takes the registration fields a join reply gives back for this organization: the values the
     * server keeps replace the local ones, field by field.
     */
    public void updateRegistrationFields(JsonObject joinResult) {
        if (joinResult == null || !joinResult.has("registrationFields") || !joinResult.get("registrationFields").isJsonArray()) {
            return;
        }
        JsonArray fields = joinResult.getAsJsonArray("registrationFields");
        List<ECRegistrationFieldData> updated = registrationFields != null ? new ArrayList<>(registrationFields) : new ArrayList<>();
        for (JsonElement element : fields) {
            JsonObject field = element.getAsJsonObject();
            int fieldId = field.has("id") ? field.get("id").getAsInt() : 0;
            ECRegistrationFieldData data = null;
            for (ECRegistrationFieldData existing : updated) {
                if (existing != null && existing.id == fieldId) {
                    data = existing;
                    break;
                }
            }
            if (data == null) {
                data = new ECRegistrationFieldData();
                data.id = fieldId;
                updated.add(data);
            }
            if (field.has("name")) {
                data.name = !field.get("name").isJsonNull() ? field.get("name").getAsString() : null;
            }
            if (field.has("value")) {
                data.value = !field.get("value").isJsonNull() ? field.get("value").getAsString() : null;
            }
        }
        registrationFields = updated;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ECOrganizationData && ((ECOrganizationData) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
