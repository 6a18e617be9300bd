/*
 * Response holder adding a FileBean list to the inherited result.
 */
package cn.weltedex.app.utils.ftp;

import java.util.List;

public class FTPListFilesResponse extends FTPBaseResponse
{
    public List<FileBean> list;
}
