package com.solrino.base.g;

import com.solrino.library.http.NetworkCallback;

/**
 * Loads its data is kept as JSON text, which the model parses for the home model (notify id 13001).
 */
public class PersonCenterLoader extends HomeLoader {
    public PersonCenterLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/personCenter", 13001, String.class);
    }
}
