/*
 * String keys for the identification template type stored in DataManager.
 */
package net.zennelia.admin.module.catchingeye;

public interface EyeType {
    String BASIC = "basic";
    String STANDARD = "standard";
    String TYPE_3D = "3D";
}
