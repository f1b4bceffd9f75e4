package com.solrino.buyerphone.dao;

/**
 * One saved violation query (table LLLEGAL, mapped by LllegalNew): the car asked about and what the query found.
 */
public class Lllegal {
    private Long id;
    private String userid;  // the buyer who asked
    private String carNo;  // the plate number
    private String carCity;  // the plate's city
    private String carEngine;  // the engine number
    private String carVin;  // the VIN
    private String score;  // penalty points of the open violations
    private String fine;  // the fines, in yuan
    private String count;  // open violations
    private String time;  // when the query ran
    private String carCityNo;  // the plate city's code
    private String from;  // the screen the query came from

    public Lllegal() {
    }

    public Lllegal(Long id, String userid, String carNo, String carCity, String carEngine, String carVin, String score, String fine, String count, String time, String carCityNo, String from) {
        this.id = id;
        this.userid = userid;
        this.carNo = carNo;
        this.carCity = carCity;
        this.carEngine = carEngine;
        this.carVin = carVin;
        this.score = score;
        this.fine = fine;
        this.count = count;
        this.time = time;
        this.carCityNo = carCityNo;
        this.from = from;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarCity() {
        return carCity;
    }

    public void setCarCity(String carCity) {
        this.carCity = carCity;
    }

    public String getCarEngine() {
        return carEngine;
    }

    public void setCarEngine(String carEngine) {
        this.carEngine = carEngine;
    }

    public String getCarVin() {
        return carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCarCityNo() {
        return carCityNo;
    }

    public void setCarCityNo(String carCityNo) {
        this.carCityNo = carCityNo;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
