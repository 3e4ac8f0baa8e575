// Stand-in for the support library's FragmentManager, under the shortened name the app calls.
// It hands on to the framework's android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class l {

    private final FragmentManager manager;

    public l(FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction */
    public Transaction a() {
        return new Transaction(manager.beginTransaction());
    }

    public static class Transaction {

        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /** replace */
        public Transaction a(int containerId, g fragment) {
            transaction.replace(containerId, fragment);
            return this;
        }

        /** commit */
        public int b() {
            return transaction.commit();
        }
    }
}
