package com.solrino.base.g;

import com.google.gson.reflect.TypeToken;
import com.solrino.library.http.NetworkCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads a list of keywords for the home model (notify id 16041).
 */
public class SearchFiltersLoader extends HomeLoader {
    public SearchFiltersLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/searchKeywords", 16041, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public void loadData(String searchValue) {
        Map<String, String> params = new HashMap<>();
        params.put("searchValue", searchValue);
        load(params);
    }
}
