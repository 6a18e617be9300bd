/*
 * Gives process-wide access to the stored login account. One instance is created lazily from the
 * application context. Reads go through getLoginedAccount, which hides any account not marked as
 * logged in, so the user and session getters return null when nobody is logged in.
 */
package cn.weltedex.app.common;

import android.content.Context;

import cn.weltedex.app.data.model.Account;
import cn.weltedex.app.data.utils.RealmDbUtils;
import cn.weltedex.app.utils.MyTextUtils;

public final class AccountData {
    private static volatile AccountData sInstance = null;

    private final Context mContext;

    private AccountData(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; holding the
     * application context keeps no activity alive.
     */
    public static synchronized AccountData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AccountData(context.getApplicationContext());
        }

        return sInstance;
    }

    public String getUserId() {
        Account account = getLoginedAccount();
        return account == null ? null : account.getUid();
    }

    public String getSessionId() {
        Account account = getLoginedAccount();
        return account == null ? null : account.getSid();
    }

    void save(Account account) {
        // An account with a blank uid or sid is dropped without any error.
        if (account != null && !MyTextUtils.isBlank(account.getUid()) && !MyTextUtils.isBlank(account.getSid())) {
            account.setStatus(Account.VALUE_LOGIN_STATUS_IN);
            RealmDbUtils.insertOrUpdate(account);
        }
    }

    void clear() {
        Account.deleteAllAccount();
    }

    public Account getLoginedAccount() {
        // Only an account whose isLogined reports true counts.
        Account account = Account.getLoggedInAccount();
        return account == null || !account.isLogined() ? null : account;
    }
}
