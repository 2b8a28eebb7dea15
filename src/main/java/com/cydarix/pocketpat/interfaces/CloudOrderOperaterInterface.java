/*
 * Callback for cloud order actions, passing a CloudOperateMenu value instead of an int.
 */
package com.cydarix.pocketpat.interfaces;

import com.cydarix.pocketpat.cloud.other.CloudOperateMenu;

public interface CloudOrderOperaterInterface {

    public void OnClick(CloudOperateMenu menu);

}
