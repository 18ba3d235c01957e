/*
 * Holds shared integer constants: two encryption types, the normal (0) and forced (1) device-add
 * types, and status flags. The flag values 1, 2, 4 and 8 are distinct single bits, so several can
 * be combined in one int with | and tested with &.
 */
package com.ralvalor.safekeyservice.jarv2;

public class SecurityConstants {

    public static final int ENCRYPT_TYPE_LIGHT = -28754;
    public static final int ENCRYPT_TYPE_STANDARD = -28770;
    /**
     * Entity添加设备类型:正常
     */
    public static final int DEV_ADD_TYPE_NORMAL = 0;
    /**
     * Entity添加设备类型:强制
     */
    public static final int DEV_ADD_TYPE_FORCIBLE = 1;

    /**
     * 标识   v1
     */
    public static final int FLAG_VERSION = 1;
    /**
     * 标识   v2
     */
    public static final int FLAG_NEW_VERSION = 2;
    /**
     * 标识   正常
     */
    public static final int FLAG_IS_OK = 4;
    /**
     * 标识  安全芯片存在
     */
    public static final int FLAG_IS_SAFE_CHIP_EXIST = 8;

}
