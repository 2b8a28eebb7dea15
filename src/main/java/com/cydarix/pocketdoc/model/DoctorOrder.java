package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 功能描述：医生订单实体
 */
public class DoctorOrder implements Serializable {
}
