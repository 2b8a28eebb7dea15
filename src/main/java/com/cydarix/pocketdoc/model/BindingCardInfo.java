package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 功能描述：绑定银行卡信息
 */
public class BindingCardInfo implements Serializable {
}
