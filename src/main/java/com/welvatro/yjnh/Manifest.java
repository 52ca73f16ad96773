/*
 * Holds one permission name string constant for this package.
 */
package com.welvatro.yjnh;

public final class Manifest {
    public final static class permission {
        public static final String yjnh = "getui.permission.GetuiService.com.welvatro.yjnh";
    }
}
