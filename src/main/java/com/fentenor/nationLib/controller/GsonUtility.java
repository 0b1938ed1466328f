package com.fentenor.nationLib.controller;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.json.JSONException;

public class GsonUtility {

    private final Gson gson = new Gson();

    public String toJson(Object model) throws JSONException {
        return gson.toJson(model);
    }

    /**
     * Reads the JSON object text into a new object of the model's class; fields the text lacks
     * keep the class's defaults. Text that isn't a JSON object throws JSONException.
     */
    public Object fromJson(String json, Object model) throws JSONException {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                return gson.fromJson(element, model.getClass());
            }
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        }
        throw new JSONException("Not a JSON object: " + json);
    }
}
