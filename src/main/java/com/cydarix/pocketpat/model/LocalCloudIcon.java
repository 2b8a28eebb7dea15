/*
 * Mutable holder for one small icon: its visibility (false by default), identifying number,
 * position and linked introduction data. All fields are public.
 */
package com.cydarix.pocketpat.model;

import com.cydarix.pocketdoc.model.HomeCloudIntroduction;

public class LocalCloudIcon {
   public boolean isVisible=false;//是否可见 
   public int num;//小图标的标识
   public int index;//位置
   public HomeCloudIntroduction homeCloudIntroduction;//小图标对应的信息
}
