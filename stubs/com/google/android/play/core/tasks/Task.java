// Stand-in for the store's in-app updates library: a task that already has its result and hands
// it to each success listener on the main thread, as the store's answers arrive.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
