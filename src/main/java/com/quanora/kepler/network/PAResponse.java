/*
 * Outcome of PAS.executeAndWait. PAS builds it with either a parsed JSON object or an error and
 * leaves the other null, so callers check getError first.
 */
package com.quanora.kepler.network;

import com.quanora.kepler.exception.KeplerException;

import org.json.JSONObject;

/**
 * Result of a PAS request: the parsed JSON body, or the error that stopped it.
 */
public class PAResponse {
    private final JSONObject jsonObject;
    private final KeplerException error;

    PAResponse(JSONObject jsonObject, KeplerException error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public KeplerException getError() {
        return error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
