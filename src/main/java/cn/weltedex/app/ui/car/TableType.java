package cn.weltedex.app.ui.car;

/**
 * Selects which abbreviation list MakeOneTable lays out.
 */
public enum TableType {
    ALL, //All
    AToH, //A-H
    IToP, //I-P
    QToZ, //Q-Z
}
