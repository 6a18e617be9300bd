/*
 * Holds a check's outcome: original body, keywords with points, and whether to rewrite.
 */
package cn.weltedex.app.ui.session.message;

public class ReplaceGpsTextCheckResult {
    public String originalMsgBody;
    public ReplaceGpsData replaceGpsData;
    public boolean needReplace;
    public ReplaceGpsTextCheckResult() {}
}
