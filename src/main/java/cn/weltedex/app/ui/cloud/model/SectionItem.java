/*
 * A header row placed among CloudItem entries that carries only a date. Other accessors return 0
 * or empty strings, and the setters do nothing.
 */
package cn.weltedex.app.ui.cloud.model;

public class SectionItem<T> extends CloudItem {

    private String date;
    /**
     * This field hides CloudItem.position, so which value is read depends on the reference's
     * declared type.
     */
    public int position;

    public void setDate(String date) {
        this.date = date;
    }

    public SectionItem() {
    }

    @Override
    public int getCam() {
        return 0;
    }

    @Override
    public void setCam(int cam) {

    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public String getFileName() {
        // With an empty name, getHMS finds no stamp and parses the date as a number.
        return "";
    }

    @Override
    public String getFileAddress() {
        return "";
    }

    @Override
    public String getAddress() {
        return "";
    }

    @Override
    public void setAddress(String address) {

    }

}
