/*
 * Identity parser: returns the raw response string unchanged as the result.
 */
package com.dortefen.lego.network;

public class DefultParser implements Parser<String> {
    public String parse(String result) throws Exception {
        return result;
    }
}
