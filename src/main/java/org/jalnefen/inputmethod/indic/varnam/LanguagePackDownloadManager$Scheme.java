package org.jalnefen.inputmethod.indic.varnam;

import org.json.JSONObject;

public final class LanguagePackDownloadManager$Scheme {
    public final long size;
    public final String sha256;
    public final String lang;
    public final String name;
    public final String url;
    public final int version;
    public final boolean hasVarnam;

    /**
     * Missing keys yield empty strings or zero. id and description are read but not kept.
     */
    public LanguagePackDownloadManager$Scheme(JSONObject jSONObject) {
        jSONObject.optString("id");
        this.lang = jSONObject.optString("lang");
        this.name = jSONObject.optString("name");
        jSONObject.optString("description");
        this.url = jSONObject.optString("url");
        this.size = jSONObject.optLong("size");
        this.sha256 = jSONObject.optString("sha256");
        this.version = jSONObject.optInt("version");
        // An absent flag counts as true, so packs are imported.
        this.hasVarnam = jSONObject.optBoolean("has_varnam", true);
    }
}
