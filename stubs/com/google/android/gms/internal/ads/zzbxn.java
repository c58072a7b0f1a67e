// Stand-in for Google Mobile Ads (play-services-ads, not used here): its service client (shrunk name).
package com.google.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface zzbxn {
    void M0(ParcelFileDescriptor descriptor, zzbxu callback) throws RemoteException;

    void F(ParcelFileDescriptor descriptor) throws RemoteException;

    void B(Object error) throws RemoteException;
}
