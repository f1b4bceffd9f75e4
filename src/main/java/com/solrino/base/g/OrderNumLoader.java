package com.solrino.base.g;

import com.google.gson.reflect.TypeToken;
import com.solrino.base.pojo.OrderNumBean;
import com.solrino.library.http.NetworkCallback;
import java.util.ArrayList;

/**
 * Loads a list of OrderNumBean for the home model (notify id 16036).
 */
public class OrderNumLoader extends HomeLoader {
    public OrderNumLoader(NetworkCallback callback) {
        super(callback, "https://auction-api.example/home/orderNums", 16036, new TypeToken<ArrayList<OrderNumBean>>() {
        }.getType());
    }
}
