/*
 * Holds a name, address and phone as three Strings; setters assign the capitalized fields directly
 * because the lowercase parameters do not shadow them.
 */
package com.solrino.buyerphone.ui.bean;

public class RespEmissionDmvData {

    private String Name;
    private String Address;
    private String Phone;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
