package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * One city's emission rule for cars moved in.
 */
public class RespEmissionNoMoveCitysDatas implements Serializable {
}
