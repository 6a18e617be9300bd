/*
 * Runs caller-supplied blocking work off the main thread with RxJava and hands its outcome back on
 * the Android main thread. Each method subscribes at once. The Action's onAction runs on the io
 * scheduler, then onSuccess or onError is called on the main thread, so callbacks may touch views.
 * createAsyncTask and createAction share one pattern, for Boolean and for any type. getImagesFrom
 * instead turns a returned FTPFile array into a list of FileBean entries and reports through
 * Action2 with a status string. No state is kept between calls.
 */
package cn.weltedex.app.utils.ftp;

import android.util.Log;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.net.ftp.FTPFile;

public class FTPService {

    private static final String TAG = "FTPService";

    public FTPService() {
    }

    /**
     * The value is held from onNext until onComplete, so onSuccess fires only once the emitter has
     * finished. An exception thrown by onAction, or a null result (which RxJava rejects), reaches
     * onError with its message, which may itself be null.
     */
    public void createAsyncTask(final Action<Boolean> action) {
        Observable
                .create((ObservableOnSubscribe<Boolean>) subscriber -> {
                    subscriber.onNext(action.onAction());
                    subscriber.onComplete();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {

                    private Disposable mDisposable;
                    private Boolean result;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable = disposable;
                        Log.i(TAG, "createAsyncTask: onSubscribe:");
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        Log.i(TAG, "createAsyncTask: onNext:" + aBoolean);
                        result = aBoolean;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "createAsyncTask: onError:" + e.getMessage());
                        action.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "createAsyncTask: onComplete");
                        action.onSuccess(result);
                    }


                });
    }


    /**
     * path is joined to each file name by plain concatenation, so it should end with a separator:
     * path "/img/" and file "a.jpg" give "/img/a.jpg". A null array from onAction fails the stream
     * and reaches onError; an empty array yields an empty list with CODE_SUCCESS.
     */
    public void getImagesFrom(final String path, final Action2<FTPFile[], List<FileBean>> action) {
        Observable
                .create((ObservableOnSubscribe<FTPFile[]>) emitter -> {
                    emitter.onNext(action.onAction());
                    emitter.onComplete();
                })
                .flatMap(Observable::fromArray)
                .filter(ftpFile -> ftpFile != null)
                .map(ftpFile -> {
                    String fileName = ftpFile.getName();
                    // Takes the text after the last dot; with no dot, lastIndexOf gives -1 and the
                    // whole name is used.
                    String suffix = fileName.substring(ftpFile.getName().lastIndexOf(".") + 1);
                    FileBean fileBean = new FileBean();
                    fileBean.setSize(ftpFile.getSize());
                    fileBean.setName(ftpFile.getName());
                    fileBean.setPath(path + ftpFile.getName());
                    if (ftpFile.getTimestamp() != null) {
                        // Timestamps are stored in whole seconds; entries without one leave the
                        // time unset.
                        fileBean.setTime(ftpFile.getTimestamp().getTimeInMillis() / 1000);
                    }
                    // Case-sensitive substring test on the suffix: "jpg" gives type 1 and "mp4"
                    // gives type 2, while "JPG" or any other suffix leaves the type unset.
                    if (suffix.contains("png") || suffix.contains("jpeg") || suffix.contains("jpg")) {
                        fileBean.setType(1);
                    } else if (suffix.contains("mp4")) {
                        fileBean.setType(2);
                    }

                    return fileBean;
                })
                .toList()

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<FileBean>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(List<FileBean> list) {
                        action.onSuccess(FTPCode.CODE_SUCCESS, list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures reuse onSuccess with the error message in the status slot and
                        // null data, so callers tell outcomes apart by comparing the first
                        // argument with FTPCode.CODE_SUCCESS.
                        action.onSuccess(e.getMessage(), null);
                    }
                });

    }

    /**
     * Same flow as createAsyncTask for any result type T; onSuccess receives the single value
     * onAction returned.
     */
    public <T> void createAction(final Action<T> action) {
        Observable
                .create((ObservableOnSubscribe<T>) subscriber -> {
                    subscriber.onNext(action.onAction());
                    subscriber.onComplete();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<T>() {

                    private Disposable mDisposable;
                    private T result;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable = disposable;
                        Log.i(TAG, "createAsyncTask: onSubscribe:");
                    }

                    @Override
                    public void onNext(T t) {
                        Log.i(TAG, "createAsyncTask: onNext:");
                        result = t;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "createAsyncTask: onError:" + e.getMessage());
                        action.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "createAsyncTask: onComplete");
                        action.onSuccess(result);
                    }


                });
    }

    /**
     * onAction runs on the io thread and may throw; onSuccess and onError are called on the main
     * thread.
     */
    public interface Action<P> {
        P onAction() throws Exception;

        void onSuccess(P data);

        void onError(String message);
    }

    /**
     * Used by getImagesFrom, whose onSuccess carries a status string for both success and failure.
     */
    public interface Action2<P, R> {

        P onAction() throws Exception;

        void onSuccess(String message, R data);
    }
}
