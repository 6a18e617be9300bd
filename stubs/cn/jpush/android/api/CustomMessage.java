// Stands in for the JPush pass-through (custom) message.
package cn.jpush.android.api;

public class CustomMessage {
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{extra=" + extra + "}";
    }
}
