package cn.weltedex.app.ui.webview.data;

public class MutualAidData {

    /**
     * apply_id : 互助ID
     * reapply : 1-重新互助 0-即时互助
     */

    public String apply_id;
    public String reapply;
}
