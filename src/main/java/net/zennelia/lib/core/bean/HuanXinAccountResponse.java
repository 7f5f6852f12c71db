package net.zennelia.lib.core.bean;

public class HuanXinAccountResponse extends Response {
    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        public String hx_username;
        public String password;
    }
}
