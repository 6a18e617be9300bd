/*
 * Selects which province array MakeOneTable lays out in its grid.
 */
package cn.weltedex.app.car;

public enum TableType{
    ALL, AToH, IToP, QToZ
}
