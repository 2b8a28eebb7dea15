/*
 * Callback for clinic order actions that passes the chosen OperateMenu value.
 */
package com.cydarix.pocketpat.interfaces;

import com.cydarix.pocketpat.clinic.other.OperateMenu;

/**
 * Description: 床位预约Adapter和底部操作菜单onClick回调
 */
public interface OrderInterface {
    public void OnClick(OperateMenu menu);
}
