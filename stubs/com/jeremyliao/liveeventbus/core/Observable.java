// Stand-in for LiveEventBus (com.jeremyliao, not served): the channel of one key.
package com.jeremyliao.liveeventbus.core;

import androidx.lifecycle.MutableLiveData;

public final class Observable<T> {
    private final MutableLiveData<T> data;

    public Observable(MutableLiveData<T> data) {
        this.data = data;
    }

    public void post(T value) {
        data.postValue(value);
    }

    public void postValue(T value) {
        data.postValue(value);
    }
}
