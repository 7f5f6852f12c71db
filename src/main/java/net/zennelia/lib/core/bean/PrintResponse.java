/*
 * A Response subtype whose auto_printer object Gson maps to Result, which holds the
 * next_print_times and time ints returned by its getters.
 */
package net.zennelia.lib.core.bean;

public class PrintResponse extends Response {

    /**
     * getResult returns null when the JSON has no auto_printer key.
     */
    public PrintResponse.Result auto_printer;


    public PrintResponse.Result getResult() {
        return auto_printer;
    }

    public static class Result {

        public int next_print_times;
        public int time;


        public int getNextPrintTimes() {
            return next_print_times;
        }

        public int getTime() {
            return time;
        }

    }
}
