package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 功能描述：用户设置实体
 */
public class UserSetting extends PersonalSetting implements Serializable {
}
