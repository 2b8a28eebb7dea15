/*
 * Identifies which screen sent the user to log in. Each enum constant pairs an int code with a
 * display label, and findById maps a code back to its constant by scanning the static list, which
 * is filled in declaration order. LoginActivity receives one as a serializable extra and hands it
 * back in its result.
 */
package com.cydarix.pocketpat.localenum;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoadWindowsType {
    public enum LoadWindowsTypeEnum {
        LoginForOrder(1, "订单"),
        LoginForMy(2, "我的"),
        LoginForMedicinalDishPay(3, "药膳支付"),
        LoginForCloudPay(4, "云订单支付"),
        LoginForAddressMangement(5, "地址管理"),
        LoginForAccout(6, "账户管理");
        private final int value;
        private final String displayName;
        /**
         * The initial capacity of 2 only sizes the backing array; the static block adds all six
         * constants, so getAll returns them in code order 1 to 6.
         */
        private static List<LoadWindowsTypeEnum> list = new ArrayList<LoadWindowsTypeEnum>(2);

        static {
            list.add(LoginForOrder);
            list.add(LoginForMy);
            list.add(LoginForMedicinalDishPay);
            list.add(LoginForCloudPay);
            list.add(LoginForAddressMangement);
            list.add(LoginForAccout);
        }

        private LoadWindowsTypeEnum(int value, String displayName) {
            this.value = value;
            this.displayName = displayName;
        }

        public static List<LoadWindowsTypeEnum> getAll() {
            return list;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan comparing id.intValue() with each code. An unmatched id such as 7 returns
         * null, and a null id throws NullPointerException at the unboxing.
         */
        public static LoadWindowsTypeEnum findById(Integer id) {
            LoadWindowsTypeEnum localWindowsTypeEnum = null;
            Iterator<LoadWindowsTypeEnum> localWindowsTypeIterator = getAll().iterator();
            while (localWindowsTypeIterator.hasNext()) {
                localWindowsTypeEnum = localWindowsTypeIterator.next();
                if (id.intValue() == localWindowsTypeEnum.getValue()) {
                    return localWindowsTypeEnum;
                }
            }
            return null;
        }

    }
}
