/*
 * Base for callbacks that fill in a dialog's views through a ViewHolder; subclasses implement
 * convertView. It is Parcelable but carries no state: writeToParcel writes nothing, and CREATOR
 * rebuilds an instance whose convertView has an empty body, so subclass fields are not restored.
 */
package cn.weltedex.app.widget.dialogFragment;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ViewConvertListener implements Parcelable {

    public static final Creator<ViewConvertListener> CREATOR = new Creator<ViewConvertListener>() {
        @Override
        public ViewConvertListener createFromParcel(Parcel source) {
            return new ViewConvertListener(source) {
                @Override
                protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {

                }
            };
        }

        @Override
        public ViewConvertListener[] newArray(int size) {
            return new ViewConvertListener[size];
        }
    };

    public ViewConvertListener() {
    }

    protected abstract void convertView(ViewHolder viewHolder, final BaseNiceDialog dialog);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected ViewConvertListener(Parcel in) {

    }
}
