package com.zaldevan.rrclog.model;

import java.io.Serializable;

public class RrcLogResponse implements Serializable {
}
