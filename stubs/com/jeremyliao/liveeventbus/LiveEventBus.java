// Stand-in for LiveEventBus (com.jeremyliao, not served): an in-process bus of LiveData, one per key.
package com.jeremyliao.liveeventbus;

import androidx.lifecycle.MutableLiveData;

import com.jeremyliao.liveeventbus.core.Observable;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {
    private static final Map<String, MutableLiveData<Object>> BUS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key, Class<T> type) {
        MutableLiveData<Object> data = BUS.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            BUS.put(key, data);
        }
        return new Observable<>((MutableLiveData<T>) (MutableLiveData<?>) data);
    }
}
