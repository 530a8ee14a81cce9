/* Stand-in for the Tapjoy SDK entry point: connect and a virtual "coins" balance, answered later on the main looper. */
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Hashtable;

public final class Tapjoy {
    private static int balance;

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener l) {
        post(l::onConnectSuccess);
        return true;
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener l) {
        post(() -> l.onGetCurrencyBalanceResponse("coins", balance));
    }

    public static void spendCurrency(int amount, TJSpendCurrencyListener l) {
        post(() -> {
            if (amount <= balance) {
                balance -= amount;
                l.onSpendCurrencyResponse("coins", balance);
            } else {
                l.onSpendCurrencyResponseFailure("Balance too low");
            }
        });
    }

    /** Test hook: adds to the balance (starts at 0). */
    public static void awardCurrencyForTest(int amount) {
        balance += amount;
    }

    /** Test hook. */
    public static int getBalanceForTest() {
        return balance;
    }
}
