package cn.weltedex.app.util;

/**
 * 资源引用
 */
public final class R {

  private R() {
  }
}
