package net.zennelia.lib.core.bean;

public class PasswordResponse extends Response {
    public String password;

    public String getPassword() {
        return password;
    }
}
