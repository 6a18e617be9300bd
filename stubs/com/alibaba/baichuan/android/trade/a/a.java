// Stands in for the Alibaba Baichuan trade SDK's error holder read by trade.a.c: an error code and message.
package com.alibaba.baichuan.android.trade.a;

public class a {

    public static class a_2 {
        public int a_4;
        public String c;

        public a_2(int code, String msg) {
            a_4 = code;
            c = msg;
        }
    }
}
