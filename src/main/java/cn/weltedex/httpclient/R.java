package cn.weltedex.httpclient;

public final class R {
    private R() {

    }
}
