// Stands in for the 360-degree camera library's base response bean: a result code and its message.
package com.garsavex.medialib.net.bean;

import java.io.Serializable;

public class BasePageBean implements Serializable {
    /** 0 means success; anything else is a refusal or failure described by message. */
    public int ret;
    public String message;
}
