package net.zennelia.lib.core.api;

/**
 * Attribute and system settings. The attributes themselves are read and saved through
 * UserService (user/get_attr, user/set_attr); nothing calls this one yet.
 */
public interface AttributesService {
}
