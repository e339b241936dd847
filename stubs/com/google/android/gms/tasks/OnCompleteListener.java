// Stand-in for Google Play services tasks (not served by a reachable registry): a task that is already complete.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
