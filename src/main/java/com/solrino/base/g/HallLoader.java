package com.solrino.base.g;

import com.solrino.library.http.NetworkCallback;

/**
 * Loads its data is kept as JSON text, which the model parses for the home model (notify id 13003).
 */
public class HallLoader extends HomeLoader {
    public HallLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/hall", 13003, String.class);
    }
}
