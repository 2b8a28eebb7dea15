package com.cydarix.pocketdoc.ws;

import java.io.Serializable;

/**
 * 调用端信息，随WSRequest一起传递
 */
public class WSClientInfo implements Serializable {
}
