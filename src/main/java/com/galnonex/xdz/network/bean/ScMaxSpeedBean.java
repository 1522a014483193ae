/*
 * A single-field holder. maxSpeed stays text, so its unit and format are whatever the server
 * sends.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

/**
 * Max speed of a day's rides (device/getUserRunPointMaxSpeed), as text.
 */
public class ScMaxSpeedBean implements Serializable {

    private String maxSpeed;

    public String getMaxSpeed() {
        return maxSpeed;
    }
}
