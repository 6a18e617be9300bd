/*
 * Response holder whose result field starts at 2 until set.
 */
package cn.weltedex.app.utils.ftp;

public class FTPBaseResponse
{
    public int result = 2;
}
